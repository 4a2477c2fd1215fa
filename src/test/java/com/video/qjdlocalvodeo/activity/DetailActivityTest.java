/*
 * Drives DetailActivity against the test server and Robolectric's shadowed MediaPlayer. Each test
 * opens a show by show_id_code and channel_id, waits until the player's URL becomes PLAY plus an
 * episode code plus .mp4, then answers the ad prompt and clicks episode lists, bottom menus and
 * controller buttons. In the asserted codes the second segment follows the chosen source, the
 * fourth the resolution and the last the episode. Private fields of BaseVideoView and
 * AndroidMediaPlayer are read by reflection to get the URL and the device player, whose shadow can
 * jump to a position or fire completion. Play records saved through DBHelper carry the episode and
 * its progress from one opening of a show to the next.
 */
package com.video.qjdlocalvodeo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.AppTestBase;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.db.DBHelper;
import com.video.qjdlocalvodeo.db.PlayDbBean;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;

public class DetailActivityTest extends AppTestBase {
    private static final String PLAY = "https://media.example/play/";

    @Before
    public void media() {
        playableMedia();
    }

    @Test
    public void showsDetailAndPlaysChosenEpisodes() {
        DetailActivity a = open("tv2001", "2").get();
        waitUntil("first episode", () -> (PLAY + "tv2001-1-1-1080P-01.mp4").equals(url(a)));
        // Each label joins a fixed prefix to a value from the detail reply: title, heat, source
        // name, language and resolution.
        assertEquals("山河人家", text(a, R.id.title_txt));
        assertEquals("热度9500", text(a, R.id.hot_txt));
        assertEquals("来源：线路一", text(a, R.id.come_form));
        assertEquals("语言：国语", text(a, R.id.langs));
        assertEquals("清晰度：1080P", text(a, R.id.qingxidu));
        // The prepared episode waits under the ad prompt; with no ad its play button resumes the video.
        DialogFragment ad = adDialog(a);
        assertFalse(a.videoPlayer.isPlaying());
        ad.getDialog().findViewById(R.id.play).performClick();
        assertTrue(a.videoPlayer.isPlaying());
        waitUntil("ad prompt closed", () -> ad.getDialog() == null);

        // Adapter position 2 is the third episode, so the URL ends in -03; in the full chooser
        // position 4 gives -05, and the tap also hides choose_rel.
        item(a.findViewById(R.id.drama_recycler), 2).findViewById(R.id.xianlu).performClick();
        waitPlaying(a, "tv2001-1-1-1080P-03");
        a.findViewById(R.id.choose).performClick();
        item(a.findViewById(R.id.chose_recyclerview), 4).findViewById(R.id.xianlu).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.choose_rel).getVisibility());
        waitPlaying(a, "tv2001-1-1-1080P-05");

        // Menu position 1 picks the second source, which restarts at episode 01 under source 2;
        // resolution position 0 then switches to 480P and keeps the source.
        pickFromMenu(a, R.id.come_form, 1);
        waitPlaying(a, "tv2001-2-1-1080P-01");
        assertEquals("来源：线路二", text(a, R.id.come_form));
        pickFromMenu(a, R.id.qingxidu, 0);
        waitPlaying(a, "tv2001-2-1-480P-01");

        RecyclerView rec = a.findViewById(R.id.recommend_recycler);
        // The recommendations adapter is set only after the detail loads, hence the wait; the grid
        // has three columns.
        waitUntil("recommendations", () -> rec.getAdapter() != null);
        assertEquals(3, rec.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) rec.getLayoutManager()).getSpanCount());
        // Opening a recommendation starts another DetailActivity for tv2002; this screen finishes
        // shortly after, so the looper is idled 250 ms before isFinishing is checked.
        item(rec, 0).performClick();
        Intent next = nextStarted();
        assertEquals("tv2002", next.getStringExtra("show_id_code"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(a.isFinishing());
    }

    @Test
    public void speedCyclesAndFullscreenHidesBack() {
        DetailActivity a = open("mv1001", "1").get();
        waitPlaying(a, "mv1001-1-1-1080P-01");
        // Each click moves the speed label one step, 1x to 2x to 3x to 4x and back to 1x, as the
        // four collected labels show.
        TextView speed = a.videoPlayer.findViewById(R.id.speed);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            speed.performClick();
            labels.append(speed.getText()).append(' ');
        }
        assertEquals("2x 3x 4x 1x ", labels.toString());
        // Fullscreen hides the activity's back button; the first onBackPressed only leaves
        // fullscreen and brings it back, and the screen stays open.
        a.videoPlayer.findViewById(R.id.fullscreen).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.back).getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.back).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void finishedEpisodePlaysNextButNotPastLast() {
        DetailActivity a = open("tv2003", "2").get();
        waitPlaying(a, "tv2003-1-2-1080P-01");
        // Firing completion on the shadow player makes the activity load the next episode, -02.
        player(a).invokeCompletionListener();
        waitPlaying(a, "tv2003-1-2-1080P-02");

        // showdialog opens a PopupWindow of episodes; tapping index 4 closes it and plays -05, the
        // last episode.
        a.videoPlayer.findViewById(R.id.showdialog).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        item(popup.getContentView().findViewById(R.id.video_episode), 4).performClick();
        assertFalse(popup.isShowing());
        waitPlaying(a, "tv2003-1-2-1080P-05");
        // Completion on the last episode must send no further play/info request and keep the URL,
        // which the counts before and after prove.
        long infos = infoRequests();
        player(a).invokeCompletionListener();
        settle(300);
        assertEquals(infos, infoRequests());
        assertEquals(PLAY + "tv2003-1-2-1080P-05.mp4", url(a));
    }

    @Test
    public void resumesSavedEpisodeAndProgress() {
        ActivityController<DetailActivity> first = open("tv2002", "2");
        DetailActivity a = first.get();
        waitPlaying(a, "tv2002-1-1-1080P-01");
        // Progress is saved from the controller's periodic read, so the player is moved to 30 s
        // and the looper idled before switching.
        playTo(a, 30_000);
        item(a.findViewById(R.id.drama_recycler), 3).findViewById(R.id.xianlu).performClick();
        waitPlaying(a, "tv2002-1-1-1080P-04");
        // The newly chosen episode starts from its own beginning, not from the 30 s reached in
        // episode 01.
        assertTrue(a.videoPlayer.getCurrentPosition() < 30_000);
        playTo(a, 20_000);
        // Tearing the first screen down leaves episode -04 at 20 s saved; the second opening must
        // resume both.
        first.pause().stop().destroy();

        DetailActivity b = open("tv2002", "2").get();
        waitUntil("saved episode", () -> (PLAY + "tv2002-1-1-1080P-04.mp4").equals(url(b)));
        DialogFragment ad = adDialog(b);
        assertTrue(b.videoPlayer.getCurrentPosition() >= 20_000);
        // Cancel on the ad prompt closes the screen.
        ad.getDialog().findViewById(R.id.cancel).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void otherDetailStatusShowsMessageAndCloses() {
        // A show code the server does not know yields a non-success detail status: the screen
        // shows a toast and finishes.
        DetailActivity a = open("nope", "1").get();
        waitUntil("screen closed", a::isFinishing);
        assertEquals("视频不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playListFailureEndsTheWaitAndAnEmptyListFallsBackToTheDetailsEpisodes() {
        // With the play list reply garbled the error toast appears, and the progress dialog, read
        // from its private field, must no longer show.
        server.settings().garblePaths.add("/show/play/list/ANDROID/1.0");
        DetailActivity a = open("tv2002", "2").get();
        waitUntil("the failure message", () -> "网络错误，请检查网络重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((Dialog) field(a, DetailActivity.class, "progressDialog")).isShowing());

        server.settings().garblePaths.clear();
        // A status 1 reply with no list: playback falls back to the detail's own episodes, and the
        // history row saved just below selects -03.
        server.settings().replies.put("/show/play/list/ANDROID/1.0", "{\"status\":1}");
        DBHelper.get().insertOrUpdate(new PlayDbBean("tv2002", "tv2002-1-1-1080P-03", "{}", new Date()));
        DetailActivity b = open("tv2002", "2").get();
        waitPlaying(b, "tv2002-1-1-1080P-03");
        long infos = infoRequests();
        player(b).invokeCompletionListener(); // no episode list: nothing follows
        settle(300);
        assertEquals(infos, infoRequests());

        // No episode in the detail either: the resource error closes the screen.
        server.settings().replies.put("/show/detail/ANDROID/1.0", "{\"status\":1,\"entity\":{\"showIdCode\":\"tv2002\","
                + "\"showTitle\":\"云间长歌\",\"channelId\":2,\"playSources\":[{\"sourceId\":1,\"sourceName\":\"线路一\"}],"
                + "\"playLangs\":[{\"langId\":1,\"langName\":\"国语\"}],\"playResolutions\":[\"1080P\"],\"plays\":[]}}");
        // The detail now lists no plays at all, so there is nothing to fall back on.
        DetailActivity c = open("tv2002", "2").get();
        waitUntil("screen closed", c::isFinishing);
        assertEquals("资源错误，请选择其他资源", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setup() runs create through resume; the controller is returned so a test can drive later
     * lifecycle steps, as the resume test does.
     */
    private ActivityController<DetailActivity> open(String show, String channel) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("show_id_code", show).putExtra("channel_id", channel);
        return Robolectric.buildActivity(DetailActivity.class, i).setup();
    }

    private static String text(DetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the episode's URL and its ad prompt, and plays on. */
    private static void waitPlaying(DetailActivity a, String code) {
        waitUntil(code, () -> (PLAY + code + ".mp4").equals(url(a)));
        // Every change of episode reopens the ad prompt, and playback starts only after its play
        // button is clicked.
        adDialog(a).getDialog().findViewById(R.id.play).performClick();
        waitUntil(code + " playing", () -> a.videoPlayer.isPlaying());
    }

    private long infoRequests() {
        // Counts requests whose path starts with /show/play/info, the load of an episode, to show
        // whether a completion started another one.
        return server.requests().stream().filter(r -> r.path().startsWith("/show/play/info")).count();
    }

    /** Moves the device player to the position and lets the controller's progress tick read it. */
    private static void playTo(DetailActivity a, int ms) {
        player(a).setCurrentPosition(ms);
        // 1100 ms on the main looper's clock lets the controller's progress read pick up the new
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static DialogFragment adDialog(DetailActivity a) {
        // The one-slot array lets the lambda keep the fragment it found; the wait ends only once
        // the dialog exists and is showing.
        DialogFragment[] d = new DialogFragment[1];
        waitUntil("ad prompt", () -> (d[0] = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ad_dialog")) != null
                && d[0].getDialog() != null && d[0].getDialog().isShowing());
        return d[0];
    }

    /** Opens the bottom menu behind the view and taps the item at pos. */
    private static void pickFromMenu(DetailActivity a, int id, int pos) {
        a.findViewById(id).performClick();
        ListView[] list = new ListView[1];
        waitUntil("bottom menu", () -> (list[0] = find(a.getWindow().getDecorView(), ListView.class)) != null
                && list[0].getAdapter() != null);
        // The menu takes a tap only when the touch began on it (it records where its box was).
        list[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The item click is sent with a null view; pos serves as both position and id.
        list[0].performItemClick(null, pos, pos);
    }

    /**
     * Depth-first, parent before children; returns the first view of the type, or null if the tree
     * has none.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static View item(RecyclerView rv, int pos) {
        // Measures 1080 wide and at most 1920 tall, then lays out, so holders exist for the rows
        // that fit; a row outside that area gives a null holder and this throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String url(DetailActivity a) {
        return (String) field(a.videoPlayer, BaseVideoView.class, "mUrl");
    }

    private static ShadowMediaPlayer player(DetailActivity a) {
        // Two reflective hops: BaseVideoView's player wrapper, then the android MediaPlayer inside
        // AndroidMediaPlayer, whose Robolectric shadow is returned.
        Object p = field(a.videoPlayer, BaseVideoView.class, "mMediaPlayer");
        return shadowOf((MediaPlayer) field(p, AndroidMediaPlayer.class, "mMediaPlayer"));
    }

    private static Object field(Object o, Class<?> c, String name) {
        // Reads a field declared on c, private or not, from o; a missing or unreadable field turns
        // into an AssertionError so the test fails instead of carrying on.
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
