package com.video.qjdlocalvodeo.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.video.qjdlocalvodeo.R;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Player controller with a lock button and a loading spinner. Its bottom bar adds a speed button
 * and an episode button, which are answered by the VodCallBack; entering and leaving fullscreen
 * are reported through VodCallBack.full.
 */
public class StandardVideoController extends GestureVideoController implements View.OnClickListener {
    // No initializers here: the super constructor calls initView() before they would run.
    private ImageView mLockButton;
    private ProgressBar mLoadingProgress;
    private VodCallBack callBack;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller_custom;
    }

    @Override
    protected void initView() {
        super.initView();
        mLockButton = findViewById(R.id.lock);
        mLockButton.setOnClickListener(this);
        mLoadingProgress = findViewById(R.id.loading);
    }

    public void setCallBack(VodCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Adds the library's complete, error, prepare, title and gesture views and this app's bottom
     * bar (the library's live bar instead when isLive).
     */
    public void addDefaultControlComponent(String title, boolean isLive) {
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.setClickStart();
        TitleView titleView = new TitleView(getContext());
        titleView.setTitle(title);
        addControlComponent(new CompleteView(getContext()), new ErrorView(getContext()), prepareView, titleView);
        if (isLive) {
            addControlComponent(new LiveControlView(getContext()));
        } else {
            addControlComponent(new VodControlView(getContext()));
        }
        addControlComponent(new GestureView(getContext()));
        setCanChangePosition(!isLive);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lock) {
            mControlWrapper.toggleLockState();
        }
    }

    @Override
    protected void onLockStateChanged(boolean isLocked) {
        mLockButton.setSelected(isLocked);
    }

    /**
     * The lock button is only offered in fullscreen, and shows and hides with the other controls.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (mControlWrapper == null || !mControlWrapper.isFullScreen()) {
            return;
        }
        if (isVisible) {
            if (mLockButton.getVisibility() != VISIBLE) {
                mLockButton.setVisibility(VISIBLE);
                if (anim != null) mLockButton.startAnimation(anim);
            }
        } else {
            mLockButton.setVisibility(GONE);
            if (anim != null) mLockButton.startAnimation(anim);
        }
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            mLockButton.setVisibility(isShowing() ? VISIBLE : GONE);
            if (callBack != null) callBack.full(true);
        } else if (playerState == VideoView.PLAYER_NORMAL) {
            mLockButton.setVisibility(GONE);
            if (callBack != null) callBack.full(false);
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_START_ABORT:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // A finished or reset player is never left locked.
                mLoadingProgress.setVisibility(GONE);
                mLockButton.setVisibility(GONE);
                setLocked(false);
                break;
            default:
                mLoadingProgress.setVisibility(GONE);
                break;
        }
    }

    /**
     * While locked, back only brings the controls back; in fullscreen it leaves fullscreen.
     */
    @Override
    public boolean onBackPressed() {
        if (isLocked()) {
            show();
            return true;
        }
        if (mControlWrapper.isFullScreen()) {
            return stopFullScreen();
        }
        return super.onBackPressed();
    }

    /**
     * Bottom bar: play/pause, times, seek bar, speed, episodes and fullscreen. When the bar is
     * hidden during playback a thin progress line shows instead.
     */
    private class VodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
        private ControlWrapper wrapper;
        private final View bottomContainer;
        private final View playButton;
        private final View fullscreenButton;
        private final TextView currTime;
        private final TextView totalTime;
        private final TextView speed;
        private final SeekBar seekBar;
        private final ProgressBar bottomProgress;
        private boolean dragging;

        VodControlView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.dkplayer_layout_vod_control_view_custom, this, true);
            bottomContainer = findViewById(R.id.bottom_container);
            playButton = findViewById(R.id.iv_play);
            fullscreenButton = findViewById(R.id.fullscreen);
            currTime = findViewById(R.id.curr_time);
            totalTime = findViewById(R.id.total_time);
            speed = findViewById(R.id.speed);
            seekBar = findViewById(R.id.seekBar);
            bottomProgress = findViewById(R.id.bottom_progress);
            playButton.setOnClickListener(this);
            fullscreenButton.setOnClickListener(this);
            speed.setOnClickListener(this);
            findViewById(R.id.showdialog).setOnClickListener(this);
            seekBar.setOnSeekBarChangeListener(this);
        }

        @Override
        public void attach(@NonNull ControlWrapper controlWrapper) {
            wrapper = controlWrapper;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
            bottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
            bottomProgress.setVisibility(isVisible ? GONE : VISIBLE);
            if (anim != null) {
                bottomContainer.startAnimation(anim);
            }
        }

        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case VideoView.STATE_IDLE:
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    setVisibility(GONE);
                    seekBar.setProgress(0);
                    seekBar.setSecondaryProgress(0);
                    bottomProgress.setProgress(0);
                    bottomProgress.setSecondaryProgress(0);
                    break;
                case VideoView.STATE_START_ABORT:
                case VideoView.STATE_PREPARING:
                case VideoView.STATE_PREPARED:
                case VideoView.STATE_ERROR:
                    setVisibility(GONE);
                    break;
                case VideoView.STATE_PLAYING:
                    playButton.setSelected(true);
                    bottomContainer.setVisibility(wrapper.isShowing() ? VISIBLE : GONE);
                    bottomProgress.setVisibility(wrapper.isShowing() ? GONE : VISIBLE);
                    setVisibility(VISIBLE);
                    wrapper.startProgress();
                    break;
                case VideoView.STATE_PAUSED:
                    playButton.setSelected(false);
                    break;
                case VideoView.STATE_BUFFERING:
                case VideoView.STATE_BUFFERED:
                    playButton.setSelected(wrapper.isPlaying());
                    wrapper.startProgress();
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
            fullscreenButton.setSelected(playerState == VideoView.PLAYER_FULL_SCREEN);
        }

        @Override
        public void setProgress(int duration, int position) {
            if (dragging) {
                return;
            }
            if (duration > 0) {
                seekBar.setEnabled(true);
                seekBar.setProgress((int) (position * 1.0 / duration * seekBar.getMax()));
                bottomProgress.setProgress((int) (position * 1.0 / duration * bottomProgress.getMax()));
            } else {
                seekBar.setEnabled(false);
            }
            // Buffered is a percentage; from 95 on the whole bar counts as buffered.
            int buffered = wrapper.getBufferedPercentage();
            seekBar.setSecondaryProgress(buffered >= 95 ? seekBar.getMax() : buffered * seekBar.getMax() / 100);
            bottomProgress.setSecondaryProgress(buffered >= 95 ? bottomProgress.getMax() : buffered * bottomProgress.getMax() / 100);
            totalTime.setText(PlayerUtils.stringForTime(duration));
            currTime.setText(PlayerUtils.stringForTime(position));
        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
            onVisibilityChanged(!isLocked, null);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_play) {
                wrapper.togglePlay();
            } else if (id == R.id.fullscreen) {
                wrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
            } else if (id == R.id.speed) {
                if (callBack != null) speed.setText(callBack.showSpeed());
            } else if (id == R.id.showdialog) {
                if (callBack != null) callBack.showChooseSeries();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            dragging = true;
            wrapper.stopProgress();
            wrapper.stopFadeOut();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            long position = wrapper.getDuration() * seekBar.getProgress() / seekBar.getMax();
            wrapper.seekTo(position);
            dragging = false;
            wrapper.startProgress();
            wrapper.startFadeOut();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                long position = wrapper.getDuration() * progress / seekBar.getMax();
                currTime.setText(PlayerUtils.stringForTime((int) position));
            }
        }
    }
}
