/*
 * Shows a list of CommonBean.ListBean entries as rows of R.layout.row_item, each with a
 * Glide-loaded image, a title and an episodes text, and opens DetailActivity when a row is tapped.
 * The adapter keeps the list the caller passed in and reads it on every bind and in getItemCount,
 * so later changes to that list appear once the caller notifies the adapter.
 */
package com.video.qjdlocalvodeo.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.CommonBean;

import java.util.List;

public class FindCommonAdapter extends RecyclerView.Adapter<FindCommonAdapter.VideoHolder> {

    private FragmentActivity context;
    private List<CommonBean.ListBean> beans;


    public FindCommonAdapter(List<CommonBean.ListBean> beans, FragmentActivity context) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout params declared on the root of
        // row_item are not applied to it.
        return new VideoHolder(View.inflate(context, R.layout.row_item, null));
    }


    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {

        // Glide shows holder_img until the image from getShowImg loads into the recycled image
        // view.
        Glide.with(context)
                .load(beans.get(position).getShowImg())
                .placeholder(R.drawable.holder_img)
                .into(holder.simpleDraweeView);
        holder.name.setText(beans.get(position).getShowTitle());
        // A blank episodes text is set to "" on purpose: holders are reused, so without the else
        // branch a row would keep the text of the row it last showed.
        if (!TextUtils.isEmpty(beans.get(position).getEpisodesTxt())) {
            holder.desc.setText(beans.get(position).getEpisodesTxt());
        } else {
            holder.desc.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position passed to this bind; the channel id is turned
                // into a string by concatenation, for example 5 becomes "5".
                DetailActivity.actionStart(context,beans.get(position).getShowIdCode(),""+beans.get(position).getChannelId(),beans.get(position).getShowTitle());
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

        public VideoHolder(View v) {
            super(v);
            simpleDraweeView = v.findViewById(R.id.image_view);
            name = v.findViewById(R.id.name);
            desc = v.findViewById(R.id.desc);
        }
    }
}
