/*
 * Binds banner entries to full-size pages of a banner view. Each page shows the entry's title, a
 * one-based "position/size" counter and the image loaded with Glide from the entry's URL.
 * onCreateHolder inflates banner_item and gives it match-parent size, and the banner library
 * passes the position and total count to onBindView.
 */
package com.video.qjdlocalvodeo.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.beans.IndexMobileBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<IndexMobileBean.BannersBean, ImageAdapter.BannerViewHolder> {
    public ImageAdapter(List<IndexMobileBean.BannersBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.banner_item, null);
        // View.inflate with a null parent yields a view without layout params, so they are set
        // here to fill the banner page.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, IndexMobileBean.BannersBean data, int position, int size) {

        // A null or empty title is written as empty text, so a reused page does not keep an older
        // title.
        if (!TextUtils.isEmpty(data.getTitle())) {
            holder.title.setText(data.getTitle());
        } else {
            holder.title.setText("");
        }
        // position is zero-based, so the first of 5 banners shows "1/5".
        holder.index.setText(position + 1 + "/" + size);


        // Any exception from parsing the URL or starting the load is swallowed, which leaves the
        // image view unchanged.
        try {
            Uri uri = Uri.parse(data.getImageUrl());
            Glide.with(holder.simpleDraweeView).load(uri).into(holder.simpleDraweeView);
        } catch (Exception e) {

        }

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView simpleDraweeView;
        TextView title;
        TextView index;


        public BannerViewHolder(@NonNull View view) {
            super(view);
            simpleDraweeView = view.findViewById(R.id.simpleDraweeView);
            title = view.findViewById(R.id.title);
            index = view.findViewById(R.id.index);
        }
    }
}
