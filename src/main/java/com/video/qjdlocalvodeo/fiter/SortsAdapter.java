/*
 * Renders SortsBeans titles as a selectable row list; the entry at pos uses the theme color and
 * the rest the tab color. Taps on other rows are forwarded to clickListener as positions, while
 * setPos is what moves the selection and refreshes the two rows involved. getTitle and getSortBy
 * return the selected entry's title and id.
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
import com.video.qjdlocalvodeo.beans.SortsBeans;

import java.util.List;

public class SortsAdapter extends RecyclerView.Adapter<SortsAdapter.ViewHolder> {


    private Context context;
    private List<SortsBeans> list;

    private int pos = 0;
    /**
     * Reports the position of the earliest setPos call, 0 if there was none.
     */
    public int getDefPos(){
        return defPos==-1?0:defPos;
    }
    private int defPos = -1;
    /**
     * Set by setPos to the old selection so that row can be redrawn.
     */
    private int lastPos = 0;

    private boolean hol = false;
    private String name;

    public void setName(String name) {
        this.name = name;

    }
    public String getTitle(){
        try {
            // Any exception, such as from an empty list, is printed and "" is returned.
            return list.get(pos).getTitle();
        }catch (Exception e){
            e.printStackTrace();
        }

     return  "";
    }
    public String getSortBy(){
        try {
            // The sort value is the selected entry's id made into text, e.g. 2 becomes "2", or ""
            // if reading it fails.
            return list.get(pos).getId()+"";
        }catch (Exception e){
            e.printStackTrace();
        }

        return  "";
    }

    public void setPos(int posi) {

        // Only the first call records defPos; later calls leave it alone.
        if (defPos == -1){
            defPos = posi;

        }
        lastPos = pos;
        pos = posi;
        notifyItemChanged(lastPos);
        notifyItemChanged(pos);


    }

    public SortsAdapter(Context context, List<SortsBeans> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SortsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.genre_item, null));
    }

    public int getPos() {
        return pos;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getTitle());
        if (pos == position){
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.theme));

        }else {
            holder.textView.setBackground(null);
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.tab_nor_color));
        }



        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returning here skips the listener when the tapped row is already selected.
                if (pos == holder.getAdapterPosition()){
                    return;
                }
                if (mListener!=null) {
                    // getAdapterPosition gives the row's current position at tap time, not the one
                    // captured at bind time.
                    mListener.click(holder.getAdapterPosition());
                }
            }
        });
        // Edge padding: 15dp before the first row and 15dp after the last, none on middle rows.
        if (hol) {
            if (position == 0)
                holder.itemView.setPadding(dp2px(App.getContext(), 15), 0, 0, 0);
            else if (position == getItemCount() - 1)
                holder.itemView.setPadding(0, 0, dp2px(App.getContext(), 15), 0);
            else holder.itemView.setPadding(0,0,0,0);
        }else {
            // Reset because recycled holders keep padding from a prior bind.
            holder.itemView.setPadding(0,0,0,0);
        }

    }

    public static int dp2px(Context context, float dpValue) {

        // dp times density, truncated; 15dp at density 3.0 is 45 pixels.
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
