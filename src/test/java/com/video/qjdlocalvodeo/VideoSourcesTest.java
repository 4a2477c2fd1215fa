/*
 * Runs the source screens end to end against the local server. Covered are SearchActivity's auto
 * and search buttons, the list screens with the add dialog, category browsing and switching
 * between sources, VideoPlayerActivity's handling of episodes and of playback errors, and
 * WebSourceSearchActivity's import prompt and source check. Sources are written to the dao
 * directly by store() or through the screens. failPaths on the server settings make chosen
 * requests fail, so both the error path and the retry are covered. A started activity is read with
 * nextStarted() and then built from that intent, and each MediaPlayer created is collected in
 * players so a test can drive the newest one.
 */
package com.video.qjdlocalvodeo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.activity.VideoPlayerActivity;
import com.video.qjdlocalvodeo.adapter.PlaySourceAdapter;
import com.video.qjdlocalvodeo.beans.VideoItems;
import com.video.qjdlocalvodeo.cache.SpUtils;
import com.video.qjdlocalvodeo.db.AppDatabase;
import com.video.qjdlocalvodeo.db.DataSourceDao;
import com.video.qjdlocalvodeo.db.DataSources;
import com.video.qjdlocalvodeo.dialog.AddResourceDialogFragment;
import com.video.qjdlocalvodeo.dialog.ChooseSeriesDialogFragment;
import com.video.qjdlocalvodeo.fragment.CommonVideoFragment;
import com.video.qjdlocalvodeo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Video sources set up, browsed, played and imported through the app's screens. */
public class VideoSourcesTest extends AppTestBase {
    static final String A = "https://vod-a.example/api.php/provide/vod/at/xml";
    static final String B = "https://vod-b.example/api.php/provide/vod/at/xml";
    /**
     * The import check deletes this source from the database, yet the list kept in source_data
     * still contains it.
     */
    static final String DEAD = "https://vod-dead.example/api.php/provide/vod/at/xml";

    @Test
    public void autoButtonStoresTheSourceListAndOpensTheLastOne() {
        server.settings().auto = true;
        // The welcome screen loads the flags, auto among them, that SearchActivity reads to show
        // its auto button.
        loadAds();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View auto = search.findViewById(R.id.auto_btn);
        assertEquals(View.VISIBLE, auto.getVisibility());
        // The first click fails on the source list and shows the toast; the second, after the path
        // is cleared, succeeds.
        server.settings().failPaths.add("/source_1.2.json");
        auto.performClick();
        waitUntil("the failure message", () -> "配置导入失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        server.settings().failPaths.clear();
        auto.performClick();
        Intent next = nextStarted();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        List<DataSources> all = dao().getAll();
        assertEquals(3, all.size());
        // With no saved _id, the last of the three stored sources, DEAD, is the one opened.
        assertEquals(DEAD, ((DataSources) next.getSerializableExtra("data")).getApi());
        assertTrue(search.isFinishing());
    }

    @Test
    public void addDialogStoresTheTypedSourceAndShowsIt() {
        // With no stored sources, the search button opens VideoListActivity, whose title falls
        // back to the app name.
        Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.search_btn).performClick();
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, nextStarted()).setup().get();
        assertEquals(getString(R.string.app_name), text(list, R.id.name));
        AddResourceDialogFragment dialog = openAddDialog(list);
        ((EditText) dialog.getDialog().findViewById(R.id.value)).setText(B);
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        // After confirming, the title becomes the typed source's host, and that source is the
        // first row stored.
        waitUntil("the typed source shown", () -> "vod-b.example".equals(text(list, R.id.name)));
        assertFalse(dialog.isAdded());
        assertEquals(B, dao().getAll().get(0).getApi());
        // The categories of the new source load into frame_layout.
        waitUntil("its categories", () -> list.getSupportFragmentManager().findFragmentById(R.id.frame_layout) != null);
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void browsingListsTheCategoryVideosAndOpensOne() {
        store();
        // Source B's api fails first so that the list shows net_error; clicking it retries once
        // failPaths is cleared.
        server.settings().failPaths.add("vod-b.example/api.php/provide/vod/at/xml");
        // Index 1 of getAll() is B, the second source store() wrote.
        VideoListMainActivity list = openList(dao().getAll().get(1));
        View netError = list.findViewById(R.id.net_error);
        waitUntil("the error bar", () -> netError.getVisibility() == View.VISIBLE);
        server.settings().failPaths.clear();
        netError.performClick();
        Intent player = openFirstVideo(list);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("山河人家", ((VideoItems.VideoBean) player.getSerializableExtra("data")).getName());
        list.findViewById(R.id.name).performClick();
        // Tapping the name lists all three stored sources; choosing row 0 switches to A and saves
        // its id under _id.
        androidx.appcompat.app.AlertDialog choose = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, choose.getListView().getAdapter().getCount());
        choose.getListView().performItemClick(null, 0, 0);
        assertEquals("vod-a.example", text(list, R.id.name));
        assertEquals(dao().getAll().get(0).getId(), SPUtils.getInstance().getLong("_id"));
        // The search button opens WebSourceSearchActivity.
        list.findViewById(R.id.search).performClick();
        assertEquals(WebSourceSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEpisodePlaysAnErrorMovesToTheResolvedAddress() {
        // loadAds stores the parse configuration that the player uses to resolve an episode's
        // address.
        loadAds();
        VideoPlayerActivity activity = openPlayer();
        RecyclerView yuan = activity.findViewById(R.id.yuan);
        // The episode address is sent to the parse host from that configuration, and its answer
        // adds a second entry to yuan, making two.
        waitUntil("the resolved address", () -> yuan.getAdapter().getItemCount() == 2);
        assertTrue(server.requests().stream().anyMatch(r -> r.host().equals("jiexi.laobandq.com")
                && r.params().get("url").equals("https://media.example/vod/vod-b/tv2001/01.m3u8")));
        // An error on the newest player moves playback to the resolved address: it becomes the
        // adapter's current source and the player's data source, and row 0 gets the gantanhao
        // mark.
        shadowOf(players.get(players.size() - 1)).invokeErrorListener(1, 0);
        settle(200);
        String resolved = ((PlaySourceAdapter) yuan.getAdapter()).getPlaySourceBean().getSource_url();
        assertTrue(resolved, resolved.startsWith("https://media.example/resolved/"));
        assertEquals(DataSource.toDataSource(resolved), shadowOf(players.get(players.size() - 1)).getDataSource());
        assertEquals(View.VISIBLE, item(yuan, 0).findViewById(R.id.gantanhao).getVisibility());
        activity.findViewById(R.id.showdialog).performClick();
        settle(100);
        ChooseSeriesDialogFragment sheet = (ChooseSeriesDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("choose_series_dialog");
        // Row 1 of the episode sheet plays episode 02.
        item(sheet.requireView().findViewById(R.id.recycler_view), 1).performClick();
        settle(200);
        assertEquals(DataSource.toDataSource("https://media.example/vod/vod-b/tv2001/02.m3u8"),
                shadowOf(players.get(players.size() - 1)).getDataSource());
        TextView speed = activity.findViewById(R.id.speed);
        // One click on speed shows 2x.
        speed.performClick();
        assertEquals("2x", speed.getText().toString());
        activity.findViewById(R.id.intro).performClick();
        // The intro dialog shows the video's name as its title.
        assertEquals("山河人家", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.choose_series_btn).performClick();
        // The episode chooser lists six episodes.
        assertEquals(6, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theLastSourcesFailureMarksItWithoutMoving() {
        // Without loadAds only one source entry exists, so an error has nowhere to move: no new
        // player is created, row 0 is marked and a toast is shown.
        VideoPlayerActivity activity = openPlayer();
        RecyclerView yuan = activity.findViewById(R.id.yuan);
        int count = players.size();
        shadowOf(players.get(count - 1)).invokeErrorListener(1, 0);
        settle(200);
        assertEquals(1, yuan.getAdapter().getItemCount());
        assertEquals(count, players.size());
        assertEquals(View.VISIBLE, item(yuan, 0).findViewById(R.id.gantanhao).getVisibility());
        assertEquals("播放源已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importStoresTheListAndTheCheckDeletesTheDeadSource() {
        assertTrue(dao().getAll().isEmpty());
        WebSourceSearchActivity web = Robolectric.buildActivity(WebSourceSearchActivity.class).setup().get();
        // Finishing the page shows the import prompt, and its positive button starts the import.
        pageFinished(web);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The check probes each of the three sources with ac=vodeolist before the database is
        // compared.
        waitUntil("the three sources probed",
                () -> server.requests().stream().filter(r -> "vodeolist".equals(r.params().get("ac"))).count() == 3);
        assertTrue(SpUtils.getString(web, "source_data").contains(DEAD));
        assertEquals(List.of("示例源A " + A, "示例源B " + B),
                dao().getAll().stream().map(s -> s.getName() + " " + s.getApi()).collect(Collectors.toList()));
        // The screen closes itself once the import and check are done.
        waitUntil("the screen closed", web::isFinishing);
    }

    @Test
    public void savedIdChoosesTheSource() {
        store();
        DataSources a = dao().getAll().get(0);
        // A saved _id makes the auto button open that source instead of the last one, and the list
        // screen shows it too.
        SPUtils.getInstance().put("_id", a.getId());
        server.settings().auto = true;
        loadAds();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.auto_btn).performClick();
        assertEquals(A, ((DataSources) nextStarted().getSerializableExtra("data")).getApi());
        search.findViewById(R.id.search_btn).performClick();
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, nextStarted()).setup().get();
        assertEquals("vod-a.example", text(list, R.id.name));
    }

    @Test
    public void emptyAndNonHttpAddressesAreRefused() {
        // Starting the list screen with a null source still opens it.
        VideoListMainActivity.actionStart(RuntimeEnvironment.getApplication(), null);
        VideoListMainActivity list = Robolectric.buildActivity(VideoListMainActivity.class, nextStarted()).setup().get();
        AddResourceDialogFragment dialog = openAddDialog(list);
        View confirm = dialog.getDialog().findViewById(R.id.confirm);
        confirm.performClick();
        assertEquals("请输入资源地址", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getDialog().findViewById(R.id.value)).setText("ftp://vod-a.example/xml");
        confirm.performClick();
        assertEquals("资源地址需以http开头", ShadowToast.getTextOfLatestToast());
        settle(200);
        // After both refusals nothing has been stored.
        assertTrue(dao().getAll().isEmpty());
        dialog.getDialog().findViewById(R.id.cancel).performClick();
        waitUntil("the dialog closed", () -> !dialog.isAdded());
    }

    @Test
    public void importPromptShowsOnlyOnce() {
        WebSourceSearchActivity web = Robolectric.buildActivity(WebSourceSearchActivity.class).setup().get();
        pageFinished(web);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // After declining, a second page finish shows no new dialog: the latest one is still the
        // same prompt, now hidden.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);
        pageFinished(web);
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(prompt.isShowing());
    }

    // ---- helpers ----

    private final List<MediaPlayer> players = new ArrayList<>();

    /** Opens the first video of source B's first category (电视剧) in the player; the device player plays. */
    private VideoPlayerActivity openPlayer() {
        playableMedia();
        // Each MediaPlayer created from here on is recorded, and the tests act on the last one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        store();
        Intent intent = openFirstVideo(openList(dao().getAll().get(1)));
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Gives the player time to set its data source before it is checked.
        settle(200);
        assertEquals(DataSource.toDataSource("https://media.example/vod/vod-b/tv2001/01.m3u8"),
                shadowOf(players.get(players.size() - 1)).getDataSource());
        return activity;
    }

    /** The ads config, loaded by the start screen (App.initAds). */
    private static void loadAds() {
        // Running the welcome screen loads the ads configuration; nextStarted consumes the screen
        // it routes to, so later calls see only the test's own starts.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        nextStarted();
    }

    private static DataSourceDao dao() {
        return AppDatabase.getInstance(App.getContext()).dataSourceDao();
    }

    private static void store() {
        for (String api : new String[]{A, B, DEAD}) {
            // Each api is stored with its host, in the order A, B, DEAD that the tests' get(0) and
            // get(1) rely on.
            dao().insertDataSource(new DataSources(api, android.net.Uri.parse(api).getHost()));
        }
    }

    private static VideoListMainActivity openList(DataSources source) {
        VideoListMainActivity.actionStart(RuntimeEnvironment.getApplication(), source);
        return Robolectric.buildActivity(VideoListMainActivity.class, nextStarted()).setup().get();
    }

    /** Waits for the first category's videos and taps the first one. */
    private static Intent openFirstVideo(VideoListActivity list) {
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil("the category's videos", () -> {
            Fragment common = list.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            // Both the category fragment and its first child page must exist before the list can
            // be read.
            if (!(common instanceof CommonVideoFragment) || common.getChildFragmentManager().getFragments().isEmpty()) {
                return false;
            }
            rv[0] = common.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recyclerView);
            return rv[0].getAdapter().getItemCount() > 0;
        });
        item(rv[0], 0).performClick();
        return nextStarted();
    }

    private static AddResourceDialogFragment openAddDialog(VideoListActivity list) {
        list.findViewById(R.id.add).performClick();
        // Gives the dialog fragment's commit time to run before it is looked up by tag.
        settle(50);
        return (AddResourceDialogFragment) list.getSupportFragmentManager().findFragmentByTag("add_resource_dialog");
    }

    private static void pageFinished(WebSourceSearchActivity web) {
        // The WebView is the first child of the first child of the content view.
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(R.id.content)).getChildAt(0)).getChildAt(0);
        // Calls the client's page-finished callback directly, because no page actually loads in
        // the test.
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        settle(50);
    }

    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
