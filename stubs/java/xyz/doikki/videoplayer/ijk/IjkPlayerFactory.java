// Stand-in for dkplayer's IjkPlayer module (xyz.doikki.videoplayer.ijk), written for this project.
// The native ijkplayer is not available, so playback uses dkplayer's Android MediaPlayer backend.
// Like ijkplayer (its start-on-prepared option is on by default), the player is already playing when it
// reports prepared, so a pause in the prepared callback holds; dkplayer's AndroidMediaPlayer starts only after.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;
import android.media.MediaPlayer;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public final class IjkPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {
    private IjkPlayerFactory() {
    }

    /** A dkplayer PlayerFactory, accepted by VideoView.setPlayerFactory. */
    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context) {
            @Override
            public void onPrepared(MediaPlayer mp) {
                start();
                mPlayerEventListener.onPrepared();
                if (isPlaying()) {
                    mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
                }
            }
        };
    }
}
