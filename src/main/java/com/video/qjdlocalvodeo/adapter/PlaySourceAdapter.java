/*
 * Shows a row of play sources, labelling index 0 as the main source and later ones as backups. The
 * selected source is drawn in the theme color, and failed ones show a warning icon. mSelected is
 * shared by binding, taps, onSourceFailed() and getPlaySourceBean(). When the current source
 * fails, onSourceFailed() marks it failed, moves to the next index and reports the new source
 * through CallBack.changeSource; at the last source it only marks it and shows a toast. initData()
 * replaces the list and resets the selection to 0.
 */
package com.video.qjdlocalvodeo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.PlaySourceBean;

import java.util.List;

public class PlaySourceAdapter extends RecyclerView.Adapter<PlaySourceAdapter.PlatSourceViewHolder> {
    private Context mContext;
    private List<PlaySourceBean> mData;
    /**
     * Index into mData of the source in use. With an empty list, index 0 does not exist, so
     * getPlaySourceBean() and onSourceFailed() throw.
     */
    private int mSelected = 0;
    private CallBack mCallBack;

    public PlaySourceAdapter(Context context, List<PlaySourceBean> mData, CallBack callBack) {
        this.mContext = context;
        this.mData = mData;
        this.mCallBack = callBack;
    }

    public void onSourceFailed() {
        // Example: with 3 sources and mSelected at 2, 2+1 >= 3, so the last source is marked
        // failed and no callback fires. With mSelected at 0, the selection moves to 1 instead.
        if ((mSelected + 1) >= mData.size()) {
            //已到最后一个源,视为已失效
            mData.get(mSelected).setLose_efficacy(true);
            notifyItemChanged(mSelected);
            Toast.makeText(mContext.getApplicationContext(), "播放源已失效", Toast.LENGTH_SHORT).show();
            return;
        }
        mData.get(mSelected).setLose_efficacy(true);
        int previous = mSelected;
        mSelected++;
        // Both the new row and the old row are refreshed, so the highlight moves and the old row
        // shows its warning icon.
        notifyItemChanged(mSelected);
        notifyItemChanged(previous);
        mCallBack.changeSource(mData.get(mSelected));
    }

    @NonNull
    @Override
    public PlatSourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlatSourceViewHolder(View.inflate(mContext, R.layout.play_source_item, null));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull PlatSourceViewHolder holder, int position) {
        if (mData.get(position).isLose_efficacy()) {
            holder.gantanhao.setVisibility(View.VISIBLE);
        } else {
            holder.gantanhao.setVisibility(View.GONE);
        }
        if (position == mSelected) {
            holder.series_name.setTextColor(mContext.getResources().getColor(R.color.theme));
        } else {
            holder.series_name.setTextColor(Color.parseColor("#717171"));
        }

        if (position != 0) {
            // Backups are numbered from 0: position 1 shows "[备0]" and position 2 shows "[备1]".
            holder.series_name.setText("[备" + (position - 1) + "]");
        } else {
            holder.series_name.setText("[主源]");
        }
        holder.series_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected source does nothing. Any other tap switches like
                // onSourceFailed(), but marks nothing as failed.
                if (mSelected == position) {
                    return;
                }
                int previous = mSelected;
                mSelected = position;
                notifyItemChanged(position);
                notifyItemChanged(previous);
                mCallBack.changeSource(mData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void initData(List<PlaySourceBean> mData) {
        this.mData = mData;
        // The selection is reset because the old index may not exist in the new list.
        mSelected = 0;
        notifyDataSetChanged();
    }

    /**
     * 获得当前选择的播放源
     */
    public PlaySourceBean getPlaySourceBean() {
        return mData.get(mSelected);
    }

    public static class PlatSourceViewHolder extends RecyclerView.ViewHolder {
        TextView series_name;
        ImageView gantanhao;

        public PlatSourceViewHolder(View view) {
            super(view);
            gantanhao = view.findViewById(R.id.gantanhao);
            series_name = view.findViewById(R.id.series_name);
        }
    }

    public interface CallBack {
        /**
         * 改变播放源回调
         */
        void changeSource(PlaySourceBean url);

    }
}
