/*
 * Lists channel names from ChannelListBean entries, drawing the entry at index pos in the theme
 * color and the others in the tab color. A tap on an unselected row is passed to clickListener
 * with its position, but the highlight moves only when setPos is called, which redraws the old and
 * new rows. getTitle and getChannelId read the selected entry.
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
import com.video.qjdlocalvodeo.beans.ChannelListBean;

import java.util.List;

public class ChannelHeadAdapter extends RecyclerView.Adapter<ChannelHeadAdapter.ViewHolder> {


    private Context context;
    private List<ChannelListBean> list;

    private int pos = 0;
    /**
     * Gives the first position ever passed to setPos, or 0 before any call; setPos(3) then
     * setPos(5) still gives 3.
     */
    public int getDefPos(){
        return defPos==-1?0:defPos;
    }
    /**
     * -1 means setPos has not been called yet.
     */
    private int defPos = -1;
    private int lastPos = 0;

    private boolean hol = false;
    private String name;

    public void setName(String name) {
        this.name = name;

    }
    /**
     * An empty list or out-of-range pos throws, which is printed and yields an empty string.
     */
    public String getTitle(){
        try {
            return list.get(pos).getChannelName();
        }catch (Exception e){
            e.printStackTrace();
        }

     return  "";
    }
    public String getChannelId(){
        try {
            // Adding "" turns the id into text, so 12 becomes "12".
            return list.get(pos).getChannelId()+"";
        }catch (Exception e){
            e.printStackTrace();
        }

        return  "";
    }

    /**
     * Notifying both rows redraws the old one in the normal color and the new one highlighted; no
     * range check is made.
     */
    public void setPos(int posi) {

        if (defPos == -1){
            defPos = posi;

        }
        lastPos = pos;
        pos = posi;
        notifyItemChanged(lastPos);
        notifyItemChanged(pos);


    }

    public ChannelHeadAdapter(Context context, List<ChannelListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ChannelHeadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.genre_item, null));
    }

    public int getPos() {
        return pos;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getChannelName());
        if (pos == position){
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.theme));

        }else {
            holder.textView.setBackground(null);
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.tab_nor_color));
        }



        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the selected row does nothing.
                if (pos == holder.getAdapterPosition()){
                    return;
                }
                if (mListener!=null) {
                    mListener.click(holder.getAdapterPosition());
                }
            }
        });
        // The first row gets 15dp left padding and the last 15dp right padding; a single row gets
        // only the left, since position 0 is tested first.
        if (hol) {
            if (position == 0)
                holder.itemView.setPadding(dp2px(App.getContext(), 15), 0, 0, 0);
            else if (position == getItemCount() - 1)
                holder.itemView.setPadding(0, 0, dp2px(App.getContext(), 15), 0);
            else holder.itemView.setPadding(0,0,0,0);
        }else {
            // Recycled views may carry edge padding from an earlier bind, so it is reset.
            holder.itemView.setPadding(0,0,0,0);
        }

    }

    public static int dp2px(Context context, float dpValue) {

        // Multiplies by screen density and truncates: at density 1.5, 15dp gives 22.5, so 22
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
