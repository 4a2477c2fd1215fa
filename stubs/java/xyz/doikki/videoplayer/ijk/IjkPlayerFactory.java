// Stand-in for dkplayer's IjkPlayer module (xyz.doikki.videoplayer.ijk), written for this project.
// The native ijkplayer is not available, so playback uses dkplayer's Android MediaPlayer backend.
package xyz.doikki.videoplayer.ijk;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

public final class IjkPlayerFactory {
    private IjkPlayerFactory() {
    }

    /** A dkplayer PlayerFactory&lt;AndroidMediaPlayer&gt;, accepted by VideoView.setPlayerFactory. */
    public static AndroidMediaPlayerFactory create() {
        return AndroidMediaPlayerFactory.create();
    }
}
