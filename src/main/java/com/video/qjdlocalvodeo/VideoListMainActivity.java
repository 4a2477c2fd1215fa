/*
 * Starts the same source screen with its own class, and its setContent inflates a layout without a
 * back button. Its two bus methods only call the parent's, and they are declared here so that
 * RxBus finds them on this class.
 */
package com.video.qjdlocalvodeo;

import android.content.Context;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.video.qjdlocalvodeo.databinding.VideoListMainActivityBinding;
import com.video.qjdlocalvodeo.db.DataSources;
import com.video.qjdlocalvodeo.dialog.CancelAddDialog;

/**
 * The start screen variant of VideoListActivity: the same screen without a back button.
 */
public class VideoListMainActivity extends VideoListActivity {

    public static void actionStart(Context context, DataSources dataSources) {
        start(context, VideoListMainActivity.class, dataSources);
    }

    @Override
    protected void setContent() {
        // No back listener is set here; initViews wires only the name, error, add and search
        // views.
        VideoListMainActivityBinding binding = VideoListMainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews(binding.name, binding.netError, binding.add, binding.search);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    @Override
    public void addSource(DataSources dataSources) {
        super.addSource(dataSources);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    @Override
    public void cancelAdd(CancelAddDialog event) {
        super.cancelAdd(event);
    }
}
