/*
 * Drives MainActivity through Robolectric. A content provider registered under the media authority
 * supplies three device videos, and the permission answer is injected by the test. List rows,
 * dialogs found by fragment tag and the next started activity are then checked. Other tests cover
 * the URL dialog, the online-sources dialog reached through WelcomeRouteTest.route() and the local
 * server, navigation between the first and second pages, and LocalVideoPlayer's play state across
 * pause, resume and back. main() keeps the controller so that closeMain can end the activity after
 * each test that built one.
 */
package com.video.qjdlocalvodeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.db.AppDatabase;
import com.video.qjdlocalvodeo.localvideo.LocalVideoPlayer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.videoplayer.player.VideoView;

/** MainActivity, the local screen: device videos, URL play, online sources, first/second pages; LocalVideoPlayer. */
public class LocalScreenTest extends AppTestBase {
    /** The device's media store (the host's part): three videos. */
    public static class Videos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same three rows, whatever the uri, selection or order.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "width", "height", "duration",
                    "_size", "bucket_display_name", "_display_name", "bucket_id", "date_added", "orientation"});
            // The _id values 11 to 13 become content uris; row 12, cat.mp4, is the one tapped
            // below.
            c.addRow(new Object[]{11, "/sdcard/Movies/trip.mp4", "video/mp4", 1920, 1080, 205000, 5_000_000, "Movies", "trip.mp4", 7, 1_700_000_100, 0});
            c.addRow(new Object[]{12, "/sdcard/DCIM/cat.mp4", "video/mp4", 1280, 720, 65500, 2_000_000, "DCIM", "cat.mp4", 8, 1_700_000_000, 0});
            c.addRow(new Object[]{13, "/sdcard/DCIM/dog.mp4", "video/mp4", 640, 360, 119600, 1_000_000, "DCIM", "dog.mp4", 8, 1_699_999_000, 0});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Kept so that closeMain can pause, stop and destroy the activity after the test.
     */
    private ActivityController<MainActivity> main;

    private MainActivity main(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    @After
    public void closeMain() {
        if (main != null) main.pause().stop().destroy(); // unregisters from RxBus
    }

    /** Answers the screen's permission request for reading videos. */
    private static void answerPermission(MainActivity activity, int result) {
        // The shadow records the last runtime permission request. The test checks that it asks for
        // READ_MEDIA_VIDEO and answers with the request's own code, so the activity matches the
        // answer to its request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Idling runs the work that the permission result posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its visible rows;
        // without a layout, findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static <T extends DialogFragment> T dialog(MainActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by tag after idling, so a pending fragment commit has run first.
        @SuppressWarnings("unchecked") T f = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    @Test
    public void listsDeviceVideosAndTapPlaysAfterAdPrompt() {
        // Registers Videos under the media authority, so queries on MediaStore uris reach it.
        Robolectric.setupContentProvider(Videos.class, "media");
        MainActivity activity = main(null);
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits until the adapter holds all three rows.
        waitUntil("the videos", () -> list.getAdapter().getItemCount() == 3);
        View first = item(list, 0).itemView;
        assertEquals("trip.mp4", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // Resolution, then duration: 205000 ms is 3 minutes 25 seconds.
        assertEquals("1920x1080   03分25秒", ((TextView) first.findViewById(R.id.desc)).getText().toString());
        // 65500 ms shows as 01分06秒 and 119600 ms as 02分00秒, so the duration is rounded to the
        // nearest second.
        assertEquals("1280x720   01分06秒", ((TextView) item(list, 1).itemView.findViewById(R.id.desc)).getText().toString());
        assertEquals("640x360   02分00秒", ((TextView) item(list, 2).itemView.findViewById(R.id.desc)).getText().toString());

        // Tapping row 1 shows the ad dialog first, not the player.
        item(list, 1).itemView.performClick();
        DialogFragment ad = dialog(activity, "ad_dialog");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the play button shows after 4 s
        View play = ad.requireView().findViewById(R.id.play);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        Intent player = nextStarted();
        assertEquals(LocalVideoPlayer.class.getName(), player.getComponent().getClassName());
        // The player receives the content uri built from the row's _id (12), not the _data file
        // path.
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 12).toString(),
                player.getStringExtra("path"));
    }

    @Test
    public void refusedPermissionShowsPermissionError() {
        MainActivity activity = main(null);
        // When the permission is refused, the screen shows the permission_error view.
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permission_error).getVisibility());
    }

    @Test
    public void enteredUrlPlaysAndBadAddressesAreRefused() {
        MainActivity activity = main(null);
        // The edit menu item opens the URL dialog tagged enter_url_dialog.
        shadowOf(activity).clickMenuItem(R.id.edit);
        View dialog = dialog(activity, "enter_url_dialog").requireView();
        EditText value = dialog.findViewById(R.id.value);
        // An empty field and then an ftp address are each refused with their own toast; only an
        // http address reaches the player.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请输入资源地址", ShadowToast.getTextOfLatestToast());
        value.setText("ftp://media.example/play/mv1001-1-1-720P-01.mp4");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("资源地址需以http开头", ShadowToast.getTextOfLatestToast());

        String url = "https://media.example/play/mv1001-1-1-720P-01.mp4";
        value.setText(url);
        dialog.findViewById(R.id.confirm).performClick();
        Intent player = nextStarted();
        assertEquals(LocalVideoPlayer.class.getName(), player.getComponent().getClassName());
        // The entered address is passed unchanged as the path extra.
        assertEquals(url, player.getStringExtra("path"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // the closed dialog's delayed focus
    }

    /** Routes from the launcher to MainActivity (no sources, jin off) and confirms the online sources dialog. */
    private MainActivity confirmResources(boolean auto) {
        // With jin off and no stored sources the route lands on MainActivity; auto decides what
        // confirming the dialog does.
        server.settings().jin = false;
        server.settings().auto = auto;
        Intent route = WelcomeRouteTest.route();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        MainActivity activity = main(route);
        // The search menu item opens the dialog tagged resource_dialog.
        shadowOf(activity).clickMenuItem(R.id.search);
        shadowOf(activity).clearNextStartedActivities(); // the permission request is not a screen
        dialog(activity, "resource_dialog").requireView().findViewById(R.id.confirm).performClick();
        return activity;
    }

    @Test
    public void resourcesAutoStoresSourcesAndOpensVideoList() {
        // Failing the source-list download makes the first confirm show the failure toast. The
        // second confirm, made after the path is restored, stores three sources and opens
        // VideoListActivity.
        server.settings().failPaths.add("/source_1.2.json");
        MainActivity activity = confirmResources(true);
        waitUntil("the failure message", () -> "配置导入失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        server.settings().failPaths.clear();
        dialog(activity, "resource_dialog").requireView().findViewById(R.id.confirm).performClick();
        Intent next = nextStarted();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, AppDatabase.getInstance(App.getContext()).dataSourceDao().getAll().size());
    }

    @Test
    public void resourcesManualOpensSearch() {
        // With auto off, confirming opens SearchActivity instead.
        confirmResources(false);
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstPageToSecondAndBack() {
        MainActivity activity = main(null);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        // Each array receives the x and y of a view in window coordinates; index 1 is y.
        int[] page = new int[2], list = new int[2];
        View pageView = host.requireView(), listView = activity.findViewById(R.id.recyclerview);
        pageView.getLocationInWindow(page);
        listView.getLocationInWindow(list);
        // The list's top must lie at or below the bottom of the nav host, so the page does not
        // cover the list.
        assertTrue("the first page and the list below it both show", pageView.getHeight() > 0
                && list[1] >= page[1] + pageView.getHeight() && listView.getHeight() > 0);
        activity.findViewById(R.id.button_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // button_first leads to SecondFragment and button_second leads back to FirstFragment.
        assertEquals(R.id.SecondFragment, host.getNavController().getCurrentDestination().getId());
        activity.findViewById(R.id.button_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.FirstFragment, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void playerPlaysPausesResumesAndBackCloses() {
        // Without media info, Robolectric's MediaPlayer cannot prepare the address and the
        // VideoView never reaches STATE_PLAYING.
        playableMedia();
        Intent intent = new Intent().putExtra("path", "https://media.example/play/tv2003-2-2-720P-05.mp4");
        ActivityController<LocalVideoPlayer> c = Robolectric.buildActivity(LocalVideoPlayer.class, intent).setup();
        VideoView player = c.get().findViewById(R.id.player);
        // Playback starts asynchronously, so the test waits for STATE_PLAYING.
        waitUntil("playing", () -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // Pausing the activity pauses the player, and resuming it plays again by the time resume()
        // returns.
        c.pause();
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        c.resume();
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        ((ViewGroup) player.getParent()).getChildAt(1).performClick(); // the screen's back, over the player
        // The back view finishes the activity, and destroying it returns the player to STATE_IDLE.
        assertTrue(c.get().isFinishing());
        c.stop().destroy();
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }
}
