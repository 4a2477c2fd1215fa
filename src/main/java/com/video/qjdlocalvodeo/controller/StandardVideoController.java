/*
 * Extends the player library's standard controller with this app's layouts and bottom bar.
 * addDefaultControlComponent assembles the components, using the inner ControlBar for on-demand
 * video; ControlBar sends taps on its two extra buttons to the callback and leaves other taps to
 * the library. State changes reach the parent first, then the callback as fullscreen on or off.
 */
package com.video.qjdlocalvodeo.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.video.qjdlocalvodeo.R;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The library's standard controller on this app's layouts. Its bottom bar adds a speed button and
 * an episode button, answered by the VodCallBack, which also hears of entering and leaving fullscreen.
 */
public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {
    /**
     * Read by ControlBar through the enclosing instance at each tap, so setting it after the
     * components are added still takes effect.
     */
    private VodCallBack callBack;

    public StandardVideoController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller_custom;
    }

    public void setCallBack(VodCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The library's components, with this app's bottom bar in place of the library's VodControlView.
     */
    @Override
    public void addDefaultControlComponent(String title, boolean isLive) {
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.setClickStart();
        TitleView titleView = new TitleView(getContext());
        titleView.setTitle(title);
        // Live streams get the library's LiveControlView, so the speed and episode buttons appear
        // only for on-demand video.
        addControlComponent(new CompleteView(getContext()), new ErrorView(getContext()), prepareView, titleView,
                isLive ? new LiveControlView(getContext()) : new ControlBar(getContext()), new GestureView(getContext()));
        setCanChangePosition(!isLive);
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        // The parent runs first, so the library's components see the new state before the callback
        // reacts.
        super.onPlayerStateChanged(playerState);
        if (callBack == null) return;
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            callBack.full(true);
        } else if (playerState == VideoView.PLAYER_NORMAL) {
            callBack.full(false);
        }
    }

    private class ControlBar extends VodControlView {
        ControlBar(Context context) {
            super(context);
            findViewById(R.id.speed).setOnClickListener(this);
            findViewById(R.id.showdialog).setOnClickListener(this);
        }

        @Override
        protected int getLayoutId() {
            // This layout must contain speed and showdialog, since the constructor sets listeners
            // on them without a null check.
            return R.layout.dkplayer_layout_vod_control_view_custom;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.speed) {
                // The returned label replaces the button text, and the tap is not passed on to the
                // parent.
                if (callBack != null) ((TextView) v).setText(callBack.showSpeed());
            } else if (v.getId() == R.id.showdialog) {
                if (callBack != null) callBack.showChooseSeries();
            } else {
                super.onClick(v);
            }
        }
    }
}
