/*
 * Shows recommended shows inside DetailActivity, each with a Glide cover, a title and episode
 * text. Tapping one starts a new DetailActivity for that show and finishes the current one 200 ms
 * later. The detail screens therefore replace each other instead of stacking.
 */
package com.video.qjdlocalvodeo.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.DetailActivity;
import com.video.qjdlocalvodeo.beans.RecommendBean;

import java.util.List;

public class RecommandAdapter extends RecyclerView.Adapter<RecommandAdapter.VideoHolder> {

    private Activity context;
    private List<RecommendBean.ListBean> beans;

    /**
     * The constructor takes a DetailActivity but stores it as an Activity, which is all that the
     * inflate, Glide and finish() calls need.
     */
    public RecommandAdapter(List<RecommendBean.ListBean> beans, DetailActivity detailActivity) {
        this.beans = beans;
        this.context = detailActivity;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(View.inflate(context, R.layout.row_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        Glide.with(context)
                .load(beans.get(position).getShowImg())
                .placeholder(R.drawable.holder_img)
                .into(holder.simpleDraweeView);
        holder.name.setText(beans.get(position).getShowTitle());
        // Null or empty episode text is written as empty text, so a reused row does not keep old
        // text.
        if (!TextUtils.isEmpty(beans.get(position).getEpisodesTxt())) {
            holder.desc.setText(beans.get(position).getEpisodesTxt());
        } else {
            holder.desc.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailActivity.actionStart(context, beans.get(position).getShowIdCode(), "" + beans.get(position).getChannelId(), beans.get(position).getShowTitle());
                // The Handler uses the looper of the thread running onClick, the main thread.
                // Finishing here removes the current detail screen, so Back skips it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.finish();
                    }
                }, 200);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        AppCompatImageView simpleDraweeView;
        TextView name, desc;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.image_view);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
