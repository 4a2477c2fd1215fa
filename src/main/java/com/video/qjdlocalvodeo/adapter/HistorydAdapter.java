/*
 * Shows playback history rows built from PlayDbBean records whose data field holds JSON. Each bind
 * parses that JSON with Gson into a PlayShowDetailBean, then fills the title and cover image from
 * its entity and clears the second text line. Tapping a row opens DetailActivity with the stored
 * show id code plus the parsed channel id and title.
 */
package com.video.qjdlocalvodeo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.DetailActivity;
import com.video.qjdlocalvodeo.beans.PlayShowDetailBean;
import com.video.qjdlocalvodeo.db.PlayDbBean;

import java.util.List;

public class HistorydAdapter extends BaseQuickAdapter<PlayDbBean, HistorydAdapter.ViewHolder> {


    public HistorydAdapter(List<PlayDbBean> data) {
        super(R.layout.row_item, data);
    }

    @Override
    protected void convert(ViewHolder helper, PlayDbBean item) {
        // The JSON is parsed again on every bind. The click listener below captures this same
        // parsed bean, so a tap uses the values shown in the row.
        PlayShowDetailBean bean = new Gson().fromJson(item.getData(), PlayShowDetailBean.class);
        helper.title.setText(bean.getEntity().getShowTitle());
        // The desc view is set to empty text rather than left alone, so a reused holder does not
        // keep an earlier row's text.
        helper.time.setText("");

        Glide.with(helper.simpleDraweeView)
                .load(bean.getEntity().getShowImg())
                .placeholder(R.drawable.holder_img)
                .into(helper.simpleDraweeView);


        helper.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // The show id comes from the database row itself,
                                                   // while the channel id and title come from the
                                                   // parsed JSON.
                                                   DetailActivity.actionStart(view.getContext(), item.getShow_id_code(),"" + bean.getEntity().getChannelId(),bean.getEntity().getShowTitle());
                                               }
                                           }
        );
    }

    /**
     * Looks up the three row_item views once per holder, so convert() reads fields instead of
     * searching the view tree.
     */
    public class ViewHolder extends BaseViewHolder {

        TextView title;
        TextView time;
        ImageView simpleDraweeView;


        public ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.name);
            time = view.findViewById(R.id.desc);
            simpleDraweeView = view.findViewById(R.id.image_view);


        }
    }
}
