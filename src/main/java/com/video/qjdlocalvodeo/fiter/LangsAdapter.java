/*
 * Shows language names from LangsBean entries in a RecyclerView; the entry at pos is drawn in the
 * theme color, all others in the tab color. Taps on other rows go to clickListener as positions,
 * and selection changes only through setPos, which refreshes the previously and newly selected
 * rows. getTitle and getLangId give the selected entry's name and id as text.
 */
package com.video.qjdlocalvodeo.fiter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.App;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.LangsBean;

import java.util.List;

public class LangsAdapter extends RecyclerView.Adapter<LangsAdapter.ViewHolder> {


    private Context context;
    private List<LangsBean> list;

    private int pos = 0;
    /**
     * Returns the position from the first setPos call, falling back to 0 while defPos is still -1.
     */
    public int getDefPos(){
        return defPos==-1?0:defPos;
    }
    private int defPos = -1;
    /**
     * Previous selection, kept so setPos can refresh that row.
     */
    private int lastPos = 0;

    private boolean hol = false;
    private String name;

    public void setName(String name) {
        this.name = name;

    }
    public String getTitle(){
        try {
            // Fails on an empty list or bad pos; the exception is printed and "" returned.
            return list.get(pos).getLangName();
        }catch (Exception e){
            e.printStackTrace();
        }

     return  "";
    }
    public String getLangId(){
        try {
            // The id is joined with "" to form a string, e.g. 7 gives "7".
            return list.get(pos).getLangId()+"";
        }catch (Exception e){
            e.printStackTrace();
        }

        return  "";
    }

    public void setPos(int posi) {

        if (defPos == -1){
            defPos = posi;

        }
        lastPos = pos;
        // pos changes before both notifications so each rebinding sees the new selection; posi is
        // not checked against the list size.
        pos = posi;
        notifyItemChanged(lastPos);
        notifyItemChanged(pos);


    }

    public LangsAdapter(Context context, List<LangsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public LangsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.genre_item, null));
    }

    public int getPos() {
        return pos;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getLangName());
        if (pos == position){
            // Both branches set a color because holders are reused across positions.
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.theme));

        }else {
            holder.textView.setBackground(null);
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.tab_nor_color));
        }



        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pos == holder.getAdapterPosition()){
                    // Ignores taps on the row that is already selected.
                    return;
                }
                if (mListener!=null) {
                    // The position is reported, not applied; the row stays unhighlighted until
                    // setPos runs.
                    mListener.click(holder.getAdapterPosition());
                }
            }
        });
        if (hol) {
            // With hol set, 15dp goes on the left of the first row and on the right of the last;
            // middle rows get none.
            if (position == 0)
                holder.itemView.setPadding(dp2px(App.getContext(), 15), 0, 0, 0);
            else if (position == getItemCount() - 1)
                holder.itemView.setPadding(0, 0, dp2px(App.getContext(), 15), 0);
            else holder.itemView.setPadding(0,0,0,0);
        }else {
            holder.itemView.setPadding(0,0,0,0);
        }

    }

    public static int dp2px(Context context, float dpValue) {

        // Scales dp by display density; the cast drops the fraction, so 15dp at density 2.0 is 30
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }

    private clickListener mListener;

    public void setmListener(clickListener mListener) {
        this.mListener = mListener;
    }
    public void setHol(boolean hol){
        this.hol=hol;
    }

    public interface clickListener{
        void click(int position);
    }

}
