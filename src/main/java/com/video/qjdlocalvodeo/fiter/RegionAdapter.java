/*
 * Binds RegionsBean names into RecyclerView rows, coloring the row at pos with the theme color and
 * the rest with the tab color. A tap on a non-selected row calls clickListener with that position;
 * the adapter does not move the highlight itself, setPos does so and refreshes both affected rows.
 * getTitle and getRegionId report the selected region.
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
import com.video.qjdlocalvodeo.beans.RegionsBean;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.ViewHolder> {


    private Context context;
    private List<RegionsBean> list;

    private int pos = 0;
    /**
     * First position given to setPos, or 0 if none was given yet.
     */
    public int getDefPos(){
        return defPos==-1?0:defPos;
    }
    /**
     * Stays -1 until the first setPos call and is not changed by later calls.
     */
    private int defPos = -1;
    private int lastPos = 0;

    private boolean hol = false;
    private String name;

    public void setName(String name) {
        this.name = name;

    }
    public String getTitle(){
        try {
            // Returns "" after printing the exception when pos is out of range, including on an
            // empty list.
            return list.get(pos).getRegionName();
        }catch (Exception e){
            e.printStackTrace();
        }

     return  "";
    }
    public String getRegionId(){
        try {
            // Concatenation with "" makes the id a string, so 4 becomes "4".
            return list.get(pos).getRegionId()+"";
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
        pos = posi;
        // Rebinding the old row clears its highlight and rebinding the new row applies it; if posi
        // equals pos the row is refreshed twice.
        notifyItemChanged(lastPos);
        notifyItemChanged(pos);


    }

    public RegionAdapter(Context context, List<RegionsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RegionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.genre_item, null));
    }

    public int getPos() {
        return pos;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getRegionName());
        if (pos == position){
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.theme));

        }else {
            holder.textView.setBackground(null);
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.tab_nor_color));
        }



        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the current selection is swallowed.
                if (pos == holder.getAdapterPosition()){
                    return;
                }
                if (mListener!=null) {
                    mListener.click(holder.getAdapterPosition());
                }
            }
        });
        // hol adds 15dp left padding to the first row and 15dp right padding to the last; one row
        // alone gets only the left padding.
        if (hol) {
            if (position == 0)
                holder.itemView.setPadding(dp2px(App.getContext(), 15), 0, 0, 0);
            else if (position == getItemCount() - 1)
                holder.itemView.setPadding(0, 0, dp2px(App.getContext(), 15), 0);
            else holder.itemView.setPadding(0,0,0,0);
        }else {
            // Explicit zero padding undoes padding left on a recycled view.
            holder.itemView.setPadding(0,0,0,0);
        }

    }

    public static int dp2px(Context context, float dpValue) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());

    }

    @Override
    public int getItemCount() {
        // Reads the list live, so changes made through the caller's reference count after a notify
        // call.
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
