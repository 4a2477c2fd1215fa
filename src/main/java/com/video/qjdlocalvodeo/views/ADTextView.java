/*
 * Rotates a list of strings through the text view. init copies the list, shows the first text and,
 * when the view is attached, schedules the next runnable on a main-thread handler. Each run
 * advances the index, shows that text and posts itself again after the interval. Attaching starts
 * the cycle and detaching removes the pending callback, so nothing switches while the view is off
 * screen. The listener hears each index as it is shown.
 */
package com.video.qjdlocalvodeo.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its texts one after another, switching every interval while it is attached to a window.
 */
public class ADTextView extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> texts = new ArrayList<>();
    private OnAdChangeListener listener;
    private int interval = 3000;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three texts the index goes 0, 1, 2, 0.
            index = (index + 1) % texts.size();
            show();
            handler.postDelayed(this, interval);
        }
    };

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Milliseconds between two texts.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Replaces the texts and starts again from the first one. listener may be null.
     */
    public void init(List<String> texts, OnAdChangeListener listener) {
        // Copies the list so later changes to the caller's list don't alter the rotation; null is
        // treated as empty.
        this.texts = texts == null ? new ArrayList<String>() : new ArrayList<>(texts);
        this.listener = listener;
        index = 0;
        // Drops a switch still pending from the old texts before restarting at index 0.
        handler.removeCallbacks(next);
        if (this.texts.isEmpty()) {
            setText("");
            return;
        }
        show();
        if (isAttachedToWindow()) {
            start();
        }
    }

    private void show() {
        setText(texts.get(index));
        if (listener != null) {
            listener.DiyTextView(this, index);
        }
    }

    private void start() {
        // Clearing first keeps only one chain of callbacks when attach and init both call start.
        handler.removeCallbacks(next);
        // One text needs no switching.
        if (texts.size() > 1) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
