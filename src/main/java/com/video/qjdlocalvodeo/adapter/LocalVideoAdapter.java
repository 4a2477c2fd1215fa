/*
 * Lists local videos given as LocalMedia entries. Each item shows a Glide thumbnail from the file
 * path, the file name, and a line with width, height and duration. A tap first shows a
 * ShowAdDialog, and LocalVideoPlayer starts with the item's path only from that dialog's dismiss
 * callback. The adapter holds a MainActivity rather than a plain Context because the dialog is
 * shown through its support fragment manager. One dialog instance is created on the first tap and
 * reused afterwards.
 */
package com.video.qjdlocalvodeo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.video.qjdlocalvodeo.MainActivity;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.dialog.ShowAdDialog;
import com.video.qjdlocalvodeo.localvideo.LocalVideoPlayer;

import java.util.List;

public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.ViewHolder> {

    private MainActivity mContext;
    private List<LocalMedia> mInfos;
    /**
     * Created on first use and kept. Its callback is replaced on each tap, so it refers to the
     * most recently tapped path.
     */
    private ShowAdDialog adDialog;

    public LocalVideoAdapter(MainActivity context, List<LocalMedia> infos) {
        mContext = context;
        mInfos = infos;

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(View.inflate(mContext, R.layout.local_video_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(mContext)
                .load(mInfos.get(position).getPath())
                .placeholder(R.drawable.holder_img)
                .into(holder.img);
        holder.name.setText(mInfos.get(position).getFileName());
        // Example: 1920, 1080 and 65500 ms give "1920x1080   01分06秒".
        holder.desc.setText(mInfos.get(position).getWidth() + "x" + mInfos.get(position).getHeight() + "   " + timeParse(mInfos.get(position).getDuration()) + "秒");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAd(mInfos.get(position).getPath());
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list passed to the constructor is used as is, so it must not be null.
        return mInfos.size();
    }

    /**
     * Splits milliseconds into minutes and seconds. Seconds are rounded, not truncated: 65500 ms
     * gives minute 1, second 6, so "01分06"; a rounded 60 carries, so 119600 ms gives "02分00".
     */
    public static String timeParse(long duration) {
        String time = "";
        // There is no hour field, so minutes can exceed 59: 3,723,000 ms gives 62 minutes and 3
        // seconds, which is "62分03".
        long minute = duration / 60000;
        long seconds = duration % 60000;
        long second = Math.round((float) seconds / 1000);
        if (second == 60) {
            minute++;
            second = 0;
        }

        if (minute < 10) {
            time += "0";
        }
        time = time + minute + "分";

        if (second < 10) {
            time += "0";
        }
        time += second;
        return time;

    }

    private void showAd(String path) {
        if (adDialog == null) {
            adDialog = new ShowAdDialog();
        }
        // Playback starts only from the dismiss callback; cancelCallback just closes the dialog.
        adDialog.setCallBack(new ShowAdDialog.CallBack() {
            @Override
            public void cancelCallback() {
                adDialog.dismiss();
            }

            @Override
            public void dismiss() {
                LocalVideoPlayer.actionStart(mContext, path);
            }
        });
        // "ad_dialog" is the tag the dialog fragment is registered under in MainActivity's
        // fragment manager.
        adDialog.show(mContext.getSupportFragmentManager(), "ad_dialog");
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, desc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.image_view);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
