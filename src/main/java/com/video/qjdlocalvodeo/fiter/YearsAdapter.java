/*
 * Lists YearsBean names as selectable rows; the row at pos is drawn in the theme color and the
 * rest in the tab color. Taps on other rows are passed to clickListener as positions, and only
 * setPos changes the selection, refreshing the previous and new rows. getTitle returns the
 * selected name and getYearId its code.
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
import com.video.qjdlocalvodeo.beans.YearsBean;

import java.util.List;

public class YearsAdapter extends RecyclerView.Adapter<YearsAdapter.ViewHolder> {


    private Context context;
    private List<YearsBean> list;

    private int pos = 0;
    /**
     * Returns the position from the first setPos call, or 0 when there has been none.
     */
    public int getDefPos(){
        return defPos==-1?0:defPos;
    }
    private int defPos = -1;
    private int lastPos = 0;

    private boolean hol = false;
    private String name;

    public void setName(String name) {
        this.name = name;

    }
    public String getTitle(){
        try {
            // On an empty list or out-of-range pos the exception is printed and "" returned.
            return list.get(pos).getName();
        }catch (Exception e){
            e.printStackTrace();
        }

     return  "";
    }
    public String getYearId(){
        try {
            // Unlike the other id getters, the code is returned as is rather than joined with "",
            // so it is whatever getCode gives; "" comes only from an exception.
            return list.get(pos).getCode();
        }catch (Exception e){
            e.printStackTrace();
        }

        return  "";
    }

    public void setPos(int posi) {

        // The first setPos call fixes defPos for the adapter's lifetime.
        if (defPos == -1){
            defPos = posi;

        }
        lastPos = pos;
        pos = posi;
        notifyItemChanged(lastPos);
        // The new row is rebound with the theme color, the old one with the tab color.
        notifyItemChanged(pos);


    }

    public YearsAdapter(Context context, List<YearsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public YearsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.genre_item, null));
    }

    public int getPos() {
        return pos;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getName());
        if (pos == position){
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.theme));

        }else {
            holder.textView.setBackground(null);
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.tab_nor_color));
        }



        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens for a tap on the selected row.
                if (pos == holder.getAdapterPosition()){
                    return;
                }
                if (mListener!=null) {
                    mListener.click(holder.getAdapterPosition());
                }
            }
        });
        // When hol is true the first row gets 15dp left padding and the last 15dp right padding;
        // with one row only the left applies.
        if (hol) {
            if (position == 0)
                holder.itemView.setPadding(dp2px(App.getContext(), 15), 0, 0, 0);
            else if (position == getItemCount() - 1)
                holder.itemView.setPadding(0, 0, dp2px(App.getContext(), 15), 0);
            else holder.itemView.setPadding(0,0,0,0);
        }else {
            // Zero padding here clears edge padding carried by a recycled view.
            holder.itemView.setPadding(0,0,0,0);
        }

    }

    public static int dp2px(Context context, float dpValue) {

        // dp scaled by density and truncated: 15dp at 1.5 is 22 pixels.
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
