package com.video.qjdlocalvodeo.pop;

/**
 * Holds the playback speed listener. Nothing in the app opens a speed popup, so only the
 * interface is kept.
 */
public class VideoSpeedPopup {

    public interface SpeedChangeListener {
        void speedChange(float speed);
    }
}
