/*
 * Binds home-page cells to the row_item card layout; HomeItemAdapter uses it for rows with more
 * than two cells. Each cell shows its title, bottom-right text and image. A tap opens
 * DetailActivity with the show id code, channel id and title taken from the cell's nested show
 * object.
 */
package com.video.qjdlocalvodeo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.DetailActivity;
import com.video.qjdlocalvodeo.beans.IndexMobileBean;

import java.util.List;

public class RowsAdapter extends BaseQuickAdapter<IndexMobileBean.ListBean.RowsBean.CellsBean, RowsAdapter.ViewHolder> {


    public RowsAdapter(List<IndexMobileBean.ListBean.RowsBean.CellsBean> data) {
        super(R.layout.row_item, data);
    }

    @Override
    protected void convert(ViewHolder helper, IndexMobileBean.ListBean.RowsBean.CellsBean item) {

        helper.title.setText(item.getTitle());
        // The bottom-right text is shown in the desc view of row_item.
        helper.time.setText(item.getBottomRightText());

        Glide.with(helper.simpleDraweeView)
                .load(item.getImg())
                .placeholder(R.drawable.holder_img)
                .into(helper.simpleDraweeView);



        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three detail arguments come from item.getShow(), not from the cell's own
                // title, and the channel id is turned into a String by concatenation.
                DetailActivity.actionStart(mContext,item.getShow().getShowIdCode(),""+item.getShow().getChannelId(),item.getShow().getShowTitle());
            }
        });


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
