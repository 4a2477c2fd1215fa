/*
 * Lists the episodes of a play list as selectable items and highlights the one at index selected.
 * A tap does not change the selection; it only passes the tapped episode's play id code and
 * position to Listener.selectUrl. The selection changes only through setSelected(), which redraws
 * every item. getUrl() and getName() read the selected entry, clamped to the last one.
 */
package com.video.qjdlocalvodeo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.PlayListBean;

import java.util.List;

public class PlayerUrlAdapter extends RecyclerView.Adapter<PlayerUrlAdapter.ViewHolder> {

    private List<PlayListBean.ListBean> mData;
    private Context mContext;
    /**
     * May point past the end of the list. getUrl() and getName() clamp it, and binding then
     * highlights no item.
     */
    private int selected;
    private Listener mListener;

    public PlayerUrlAdapter(Context mContext, List<PlayListBean.ListBean> data, int defaultSelected, Listener listener) {
        this.mData = data;
        this.mContext = mContext;
        this.selected = defaultSelected;
        this.mListener = listener;

    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    public String getUrl() {
        // Example: with 10 episodes and selected at 12, 12 >= 9, so entry 9, the last, is used. A
        // negative index is not clamped, and with an empty list size()-1 is -1, so get() throws.
        if (selected >= mData.size() - 1) {
            return mData.get(mData.size() - 1).getPlayIdCode();
        }

        return mData.get(selected).getPlayIdCode();
    }

    public String getName() {
        if (selected >= mData.size() - 1) {
            return mData.get(mData.size() - 1).getEpisodeName();
        }

        return mData.get(selected).getEpisodeName();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.player_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder helper, final int position) {
        helper.xianlu.setText(mData.get(position).getEpisodeName());
        if (position == selected) {
            // Items that are not selected get an explicit background and text color, so a reused
            // view does not keep the highlight.
            helper.xianlu.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.area_bg));
            helper.xianlu.setTextColor(mContext.getResources().getColor(R.color.theme));
        } else {
            helper.xianlu.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            helper.xianlu.setTextColor(mContext.getResources().getColor(R.color.tab_nor_color));

        }


        helper.xianlu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception from the listener call, including one from a null listener, is
                // swallowed, so a failed selection does nothing visible.
                try {
                    mListener.selectUrl(mData.get(position).getPlayIdCode(), position);

                } catch (Exception e) {

                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView xianlu;

        public ViewHolder(View view) {
            super(view);
            xianlu = view.findViewById(R.id.xianlu);
        }
    }

    public interface Listener {

        void selectUrl(String playUrl, int position);
    }
}
