/*
 * Shows TypesMapBean type names as selectable rows, with the row at pos in the theme color and
 * others in the tab color. Taps on non-selected rows go to clickListener as positions; setPos
 * moves the highlight and redraws the two affected rows. setData swaps in new entries and resets
 * the selection to the first row, and getTitle and getTypeId read the selected entry.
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
import com.video.qjdlocalvodeo.beans.TypesMapBean;

import java.util.List;

public class TypesMapAdapter extends RecyclerView.Adapter<TypesMapAdapter.ViewHolder> {


    private Context context;
    private List<TypesMapBean> list;

    private int pos = 0;
    /**
     * First position passed to setPos, or 0 before any call; setData does not reset it.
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
            // Prints and returns "" when the lookup fails, such as on an empty list.
            return list.get(pos).getShowTypeName();
        }catch (Exception e){
            e.printStackTrace();
        }

     return  "";
    }
    public String getTypeId(){
        try {
            // Joining the type id with "" yields text, e.g. 5 gives "5".
            return list.get(pos).getShowTypeId()+"";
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
        // No bounds check on posi; both old and new rows are rebound so the colors swap.
        pos = posi;
        notifyItemChanged(lastPos);
        notifyItemChanged(pos);


    }

    public TypesMapAdapter(Context context, List<TypesMapBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public TypesMapAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.genre_item, null));
    }

    public int getPos() {
        return pos;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getShowTypeName());
        if (pos == position){
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.theme));

        }else {
            holder.textView.setBackground(null);
            holder.textView.setTextColor(App.getContext().getResources().getColor(R.color.tab_nor_color));
        }



        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-tapping the selected row is ignored.
                if (pos == holder.getAdapterPosition()){
                    return;
                }
                if (mListener!=null) {
                    mListener.click(holder.getAdapterPosition());
                }
            }
        });
        // 15dp left padding on the first row, 15dp right padding on the last, and zero on others;
        // a one-row list gets only left padding.
        if (hol) {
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

        // Converts dp to whole pixels by density; 10dp at 1.5 is 15 pixels.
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

    /**
     * Refills the list object given to the constructor in place, so the caller's list changes too.
     */
    public void setData(List<TypesMapBean> typesMapBeans) {
        list.clear();
        list.addAll(typesMapBeans);
        // Selection returns to the first row, but defPos and lastPos keep their old values.
        pos = 0;
        // A full refresh is used since both the contents and the highlight may have changed.
        notifyDataSetChanged();
    }

    public interface clickListener{
        void click(int position);
    }

}
