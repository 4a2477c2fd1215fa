/*
 * PopupWindow listing episodes in a vertical RecyclerView. The row at index selected gets the
 * checked background and is scrolled into view when the popup opens. The constructor fixes the
 * size, focus and transparent background. A row tap passes the episode and its current adapter
 * position to the listener, if one was set through setEpisondeClickListener, and then dismisses
 * the popup.
 */
package com.video.qjdlocalvodeo.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.PlayListBean;
import com.video.qjdlocalvodeo.databinding.ItemVideoEpisodeBinding;

import java.util.List;

/**
 * Episode list shown over the player, a third of the screen wide and full height. A tap on a row
 * reports the episode and closes the popup; a touch outside closes it too.
 */
public class VideoEpisodePopup extends PopupWindow {
    /**
     * Stored as passed. A null list shows no rows.
     */
    private final List<PlayListBean.ListBean> mData;
    /**
     * Fixed for the popup's life. It only chooses the checked background and the starting scroll
     * position.
     */
    private final int selected;
    private EpisodeClickListener mListener;

    public interface EpisodeClickListener {
        void onEpisodeClickListener(PlayListBean.ListBean entity, int position);
    }

    public VideoEpisodePopup(Context context, List<PlayListBean.ListBean> data, int selected) {
        super(context);
        this.mData = data;
        this.selected = selected;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_video_episode, null);
        RecyclerView recyclerView = view.findViewById(R.id.video_episode);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new EpisodeAdapter());
        // Brings the current episode into view when the popup opens.
        recyclerView.scrollToPosition(selected);
        setContentView(view);
        // Integer division. For example, a screen 1080 pixels wide gives a popup 360 pixels wide.
        setWidth(context.getResources().getDisplayMetrics().widthPixels / 3);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives touches and the back key while open.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setEpisondeClickListener(EpisodeClickListener listener) {
        this.mListener = listener;
    }

    private class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemVideoEpisodeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.binding.itemEpisodeNum.setText(mData.get(position).getEpisodeName());
            holder.binding.itemEpisodeNum.setBackgroundResource(position == selected ? R.drawable.bg_video_episodes_check : R.drawable.bg_video_episodes_uncheck);
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the bound position can go stale.
                    // NO_POSITION means the holder is no longer in the list, so the tap is
                    // ignored.
                    int pos = holder.getBindingAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    if (mListener != null) {
                        mListener.onEpisodeClickListener(mData.get(pos), pos);
                    }
                    // The popup is dismissed even when no listener is set.
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null data gives zero rows instead of an exception.
            return mData == null ? 0 : mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ItemVideoEpisodeBinding binding;

            ViewHolder(ItemVideoEpisodeBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
