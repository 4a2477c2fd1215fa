package com.video.qjdlocalvodeo.activity;

import android.content.Intent;
import com.video.qjdlocalvodeo.AppTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import xyz.doikki.videoplayer.player.BaseVideoView;

public class ProbeTmpTest extends AppTestBase {
    @Test
    public void probe() {
        playableMedia(); org.robolectric.shadows.ShadowLog.stream = System.out;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("show_id_code", "tv2003").putExtra("channel_id", "2");
        java.util.List<String> log = new java.util.ArrayList<>();
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, i).setup().get();
        a.videoPlayer.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            public void onPlayerStateChanged(int s) { log.add("PLAYER " + s); }
            public void onPlayStateChanged(int s) { log.add("PLAY " + s); if (s == 2) { java.io.StringWriter w = new java.io.StringWriter(); new Throwable().printStackTrace(new java.io.PrintWriter(w)); log.add(w.toString()); } }
        });
        try { settle(1500); settle(1500); } catch (Throwable t) { t.printStackTrace(System.out); }
        log.forEach(System.out::println); System.out.println("STATE " + a.videoPlayer.getCurrentPlayState() + " " + a.videoPlayer.isPlaying());
        server.requests().forEach(r -> System.out.println("REQ " + r.path() + " " + r.params().get("play_id_code")));
    }
}
