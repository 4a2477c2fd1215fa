/*
 * Tests the online home NbMainActivity and the screens reached from it: channel tabs with rotating
 * search hints, each channel's paged feed with its banner and sections, the film library's filter
 * rows, the mine tab and the play history list. Static helpers build the home, switch bottom tabs
 * by index and fragment tag, lay a RecyclerView out large enough to reach any item, and advance
 * the main looper so animations and refresh states move on. The library helpers share the library
 * field, which open() sets, and address filter rows by index, with RESULTS meaning the result
 * grid. History rows are seeded through DBHelper before HistoryActivity is built.
 */
package com.video.qjdlocalvodeo.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.text.format.Formatter;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.*;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.video.qjdlocalvodeo.AppTestBase;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.*;
import com.video.qjdlocalvodeo.adapter.HomeItemAdapter;
import com.video.qjdlocalvodeo.db.*;
import com.video.qjdlocalvodeo.fragment.HomeItemFragment;
import com.youth.banner.Banner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The online home, a channel's feed, the film library, the mine tab and play history. */
public class OnlineHomeTest extends AppTestBase {
    static NbMainActivity home() {
        return Robolectric.buildActivity(NbMainActivity.class).setup().get();
    }

    static View tab(NbMainActivity a, int index, String tag) {
        ((ViewGroup) a.findViewById(R.id.home_bottomBar)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Lays the list out large enough for every item; the item's view. */
    static View item(RecyclerView rv, int pos) {
        // An exact 2000 by 4000 area; an item outside it would have no holder and this would
        // throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Animations run on the looper's clock: advance it until the action is taken. */
    static void afterAnimations(String what, BooleanSupplier action) {
        // Each poll advances the looper 100 ms and then calls action, so an action that returns
        // false, such as a refused autoLoadMore, is simply tried again.
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return action.getAsBoolean();
        });
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** showAndChannel: e.g. "tv2001 2". */
    static void assertDetail(Intent i, String showAndChannel) {
        // Class, show code and channel are compared as one string so a failure shows all three at
        // once.
        assertEquals(DetailActivity.class.getName() + " " + showAndChannel,
                i.getComponent().getClassName() + " " + i.getStringExtra("show_id_code") + " " + i.getStringExtra("channel_id"));
    }

    List<String> starts() {
        // The start parameter of every feed request, in the order sent.
        return server.requests().stream().filter(r -> r.path().equals("/index/mobile/ANDROID/1.0")).map(r -> r.params().get("start")).toList();
    }

    static View shownPage(NbMainActivity a) {
        Fragment[] page = new Fragment[1];
        // The visible channel page is the HomeItemFragment in HomeFragmentTag's child fragments
        // whose user-visible hint is set; the wait covers pages not yet attached.
        waitUntil("the shown channel page", () -> (page[0] = a.getSupportFragmentManager().findFragmentByTag("HomeFragmentTag")
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeItemFragment && f.getUserVisibleHint()).findFirst().orElse(null)) != null);
        return page[0].getView();
    }

    @Test
    public void homeShowsHintsAndTabsSearchesInTabAndJumpsToLibrary() {
        server.settings().searchSuggestions = "长河落日,山河人家";
        NbMainActivity a = home();
        SlidingTabLayout tabs = a.findViewById(R.id.tabLayout);
        TextView find = a.findViewById(R.id.find);
        waitUntil("channel tabs", () -> tabs.getTabCount() == 4);
        for (int i = 0; i < 4; i++) assertEquals(List.of("推荐", "电影", "电视剧", "综艺").get(i), tabs.getTitleView(i).getText().toString());
        // The hint text steps through the suggestions and wraps back to the first.
        afterAnimations("the second hint", () -> "山河人家".contentEquals(find.getText()));
        afterAnimations("the first hint again", () -> "长河落日".contentEquals(find.getText()));

        find.performClick();
        Intent search = nextStarted();
        // The first channel tab searches every category with catId -1; after the tab at index 3 is
        // selected, the search carries catId 3.
        assertEquals(SearchNbActivity.class.getName() + -1, search.getComponent().getClassName() + search.getIntExtra("catId", 0));
        ((View) tabs.getTitleView(3).getParent()).performClick();
        find.performClick();
        assertEquals(3, nextStarted().getIntExtra("catId", 0));

        // shaixuan switches to the film library fragment.
        a.findViewById(R.id.shaixuan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("FirmFragmentTag").isVisible());
    }

    @Test
    public void channelListFailureShowsErrorAndRetryLoadsTabs() {
        server.settings().failPaths.add("/show/channel/list/ANDROID/1.1");
        NbMainActivity a = home();
        View error = a.findViewById(R.id.error_layout);
        waitUntil("the error layout", error::isShown);
        a.findViewById(R.id.find).performClick(); // no channel pages yet: every category
        assertEquals(-1, nextStarted().getIntExtra("catId", 0));
        server.settings().failPaths.clear();
        // Retrying after failPaths is cleared loads the four tabs and hides the error layout.
        error.findViewById(R.id.error_btn).performClick();
        waitUntil("channel tabs", () -> ((SlidingTabLayout) a.findViewById(R.id.tabLayout)).getTabCount() == 4);
        assertFalse(error.isShown());
    }

    @Test
    public void recreatedHomeHidesTheTabShownBefore() {
        ActivityController<NbMainActivity> c = Robolectric.buildActivity(NbMainActivity.class).setup();
        tab(c.get(), 2, "MineFragmentTag");
        // recreate() restores the fragments, yet the home tab is shown again rather than the mine
        // tab chosen before, and its channel page loads page one.
        NbMainActivity a = c.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.getSupportFragmentManager().findFragmentByTag("MineFragmentTag").isVisible());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("HomeFragmentTag").isVisible());
        HomeItemAdapter adapter = (HomeItemAdapter) ((RecyclerView) shownPage(a).findViewById(R.id.recyclerView)).getAdapter();
        waitUntil("page one", () -> adapter.getData().size() == 2);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        NbMainActivity a = home();
        a.onBackPressed();
        assertEquals("再按一次退出應用", ShadowToast.getTextOfLatestToast());
        settle(2100); // the app reads the wall clock
        a.onBackPressed();
        // The press 2.1 s after the first only shows the toast again; the third, within two
        // seconds of it, moves the task to the back.
        assertFalse(shadowOf(a).isTaskMovedToBack());
        assertEquals(2, ShadowToast.shownToastCount());
        a.onBackPressed();
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }

    @Test
    @Config(qualifiers = "xxhdpi") // the catalog's feed is then long enough for the scroll-to-top button
    public void feedShowsBannersAndSectionsLoadsMoreAndOpensShows() {
        View page = shownPage(home());
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        HomeItemAdapter adapter = (HomeItemAdapter) rv.getAdapter();
        waitUntil("page one", () -> adapter.getData().size() == 2);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // autoLoadMore refuses while the layout is still settling, so it is retried as the looper
        // advances.
        afterAnimations("load more", refresh::autoLoadMore);
        waitUntil("page two", () -> adapter.getData().size() == 3);
        // Page one goes out with an empty start, and page two sends back the cursor 2 from page
        // one's reply.
        assertEquals(List.of("", "2"), starts());
        View top = page.findViewById(R.id.scroll_top);
        // Each poll scrolls 300 px until the scroll-to-top button shows and position 3, page two's
        // section, is laid out.
        waitUntil("page two's section and the scroll-to-top button on scrolling", () -> {
            rv.scrollBy(0, 300);
            return top.isShown() && rv.findViewHolderForAdapterPosition(3) != null;
        });
        assertEquals("综艺", text(rv.findViewHolderForAdapterPosition(3).itemView, R.id.title));
        top.performClick();
        // The button scrolls the feed to offset 0 and hides itself.
        waitUntil("the top of the feed", () -> rv.computeVerticalScrollOffset() == 0);
        assertFalse(top.isShown());
        afterAnimations("the footer to settle", () -> refresh.getState() == RefreshState.None);
        assertFalse("no page after more = 0", refresh.autoLoadMore());

        assertEquals("电影", text(item(rv, 1), R.id.title));
        // Item 0 is the banner header; its ViewPager2's inner RecyclerView holds the pages, and
        // the current page's title is mapped to the show and channel it must open.
        Banner banner = (Banner) ((ViewGroup) item(rv, 0)).getChildAt(0);
        View shown = item((RecyclerView) banner.getViewPager2().getChildAt(0), banner.getViewPager2().getCurrentItem());
        String show = Map.of("长河落日", "mv1001 1", "山河人家", "tv2001 2", "星海归途", "mv1004 1").get(text(shown, R.id.title));
        shown.performClick(); // the banner turns: any of the three hottest shows
        assertDetail(nextStarted(), show);
        // Item 2 is a section whose liner holds a nested RecyclerView of show cells.
        View cell = item((RecyclerView) ((ViewGroup) item(rv, 2).findViewById(R.id.liner)).getChildAt(0), 0);
        assertEquals("山河人家", text(cell, R.id.name));
        cell.performClick();
        assertDetail(nextStarted(), "tv2001 2");
    }

    @Test
    public void refreshResetsCursorAndFailedPageRetries() {
        // Page one fails, so the feed's error layout shows.
        server.settings().failPaths.add("/index/mobile/ANDROID/1.0");
        View page = shownPage(home());
        View error = page.findViewById(R.id.error_layout);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        waitUntil("the feed's error layout", error::isShown);
        afterAnimations("the failed refresh to end", () -> refresh.getState() == RefreshState.None);
        server.settings().failPaths.clear();
        // A status 0 reply is a refusal: the second request is sent, yet the error layout stays.
        server.settings().replies.put("/index/mobile/ANDROID/1.0", "{\"status\":0,\"msg\":\"频道不存在\"}");
        afterAnimations("refresh", refresh::autoRefresh);
        afterAnimations("the refused refresh to end", () -> starts().size() == 2 && refresh.getState() == RefreshState.None);
        assertTrue(error.isShown());
        server.settings().replies.clear();
        error.findViewById(R.id.error_btn).performClick();
        HomeItemAdapter adapter = (HomeItemAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
        waitUntil("page one", () -> adapter.getData().size() == 2);
        assertFalse(error.isShown());

        // After the retry loaded page one, a refresh must start again from an empty start, not
        // from the cursor page one returned.
        int sent = starts().size();
        afterAnimations("refresh", refresh::autoRefresh);
        afterAnimations("the refresh to end", () -> starts().size() > sent && refresh.getState() == RefreshState.None);
        assertEquals("", starts().get(sent)); // not the cursor "2" page one answered
        assertEquals(3, adapter.getItemCount()); // one banner header, two sections
    }

    // ---- film library
    static final int CHANNEL = 0, SORT = 1, REGION = 2, TYPE = 3, LANG = 4, YEAR = 5, RESULTS = -1;
    /**
     * Expected result titles for each channel, in the default order.
     */
    static final String[] MOVIES = {"长河落日", "星海归途", "雾都追凶", "喜从天降"}, SERIES = {"山河人家", "云间长歌", "青春纪事", "港岛风云"};
    static final List<String> MOVIE_TYPES = List.of("全部类型", "动作", "喜剧", "科幻"), TV_TYPES = List.of("全部类型", "家庭", "古装", "悬疑");
    /**
     * Root view of the library fragment, set by open() and read by every helper below.
     */
    View library;

    void open() {
        library = tab(home(), 1, "FirmFragmentTag");
    }

    RecyclerView list(int row) {
        return row == RESULTS ? library.findViewById(R.id.contentrecyclerview)
                : (RecyclerView) ((ViewGroup) library.findViewById(R.id.viewgroup)).getChildAt(row);
    }

    List<String> texts(int row) {
        RecyclerView rv = list(row);
        List<String> l = new ArrayList<>();
        // Result cells show their title in name, filter cells in text.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) l.add(text(item(rv, i), row == RESULTS ? R.id.name : R.id.text));
        return l;
    }

    void tap(int row, int pos, String... results) {
        // With RESULTS nothing is tapped and the call only waits; passing no titles waits for an
        // empty grid.
        if (row != RESULTS) item(list(row), pos).findViewById(R.id.text).performClick();
        waitUntil("results " + List.of(results), () -> texts(RESULTS).equals(List.of(results)));
    }

    /** Whether what a ViewStub (2 neterror, 3 nobooks) turned into is shown. */
    boolean stubShown(int index) {
        // Children of the refresh layout's parent; a ViewStub still in place was never inflated,
        // so it counts as not shown.
        View v = ((ViewGroup) library.findViewById(R.id.refresh).getParent()).getChildAt(index);
        return !(v instanceof ViewStub) && v.isShown();
    }

    @Test
    public void rowsFilterResultsAndOpenDetail() {
        open();
        tap(RESULTS, 0, MOVIES);
        List<List<String>> rows = new ArrayList<>();
        for (int row = CHANNEL; row <= YEAR; row++) rows.add(texts(row));
        assertEquals(List.of(List.of("电影", "电视剧", "综艺"), List.of("最热", "最新"), List.of("全部地区", "大陆", "香港", "美国"),
                MOVIE_TYPES, List.of("全部语言", "国语", "粤语", "英语"),
                List.of("全部年份", "2020年代", "2010年代", "更早")), rows);
        assertEquals(3, ((GridLayoutManager) list(RESULTS).getLayoutManager()).getSpanCount());

        // Filters stack: each tap narrows the set left by earlier taps, and a choice that matches
        // nothing gives an empty grid until another value in the same row is picked.
        tap(SORT, 1, "喜从天降", "长河落日", "雾都追凶", "星海归途");
        tap(TYPE, 1, "长河落日", "雾都追凶");
        tap(REGION, 2, "雾都追凶");
        tap(LANG, 3);
        tap(LANG, 1, "雾都追凶");
        tap(YEAR, 1);
        tap(YEAR, 2, "雾都追凶");
        // The one result left is mv1002 in channel 1.
        item(list(RESULTS), 0).performClick();
        assertDetail(nextStarted(), "mv1002 1");
    }

    @Test
    public void resultsPageByTheServersCursor() {
        // Three rows a page, so the first page holds three of the four movies.
        server.settings().pageSize = 3;
        open();
        tap(RESULTS, 0, "长河落日", "星海归途", "雾都追凶");
        SmartRefreshLayout refresh = library.findViewById(R.id.refresh);
        // A status 0 reply makes load more a failed page: the second filter request is sent but no
        // rows are added.
        server.settings().replies.put("/show/filter/ANDROID/1.0", "{\"status\":0,\"msg\":\"筛选失败\"}");
        afterAnimations("load more", refresh::autoLoadMore);
        afterAnimations("the failed page", () -> refresh.getState() == RefreshState.None && server.requests().stream()
                .filter(r -> r.path().equals("/show/filter/ANDROID/1.0")).count() == 2);
        server.settings().replies.clear();
        afterAnimations("load more", refresh::autoLoadMore);
        // Once replies are cleared, load more asks from start 3, the server's cursor, and the
        // fourth movie is appended.
        tap(RESULTS, 0, MOVIES);
        assertEquals("3", server.requests().stream().filter(r -> r.path().equals("/show/filter/ANDROID/1.0"))
                .reduce((a, b) -> b).get().params().get("start"));
    }

    @Test
    public void typeRowFollowsChannelSwitches() {
        open();
        tap(RESULTS, 0, MOVIES);
        // Switching channel swaps both the type row's values and the results, and a later type tap
        // filters within the new channel.
        tap(CHANNEL, 1, SERIES);
        assertEquals(TV_TYPES, texts(TYPE));
        tap(CHANNEL, 0, MOVIES);
        assertEquals(MOVIE_TYPES, texts(TYPE));
        tap(CHANNEL, 1, SERIES);
        assertEquals(TV_TYPES, texts(TYPE));
        tap(TYPE, 2, "云间长歌");
    }

    @Test
    public void errorViewRetriesAndEmptyViewShows() {
        // The condition request fails, so the error stub is inflated and the progress view hides;
        // clearing failPaths and retrying loads the rows and results.
        server.settings().failPaths.add("/show/filter/condition/ANDROID/1.1");
        open();
        waitUntil("the error view", () -> stubShown(2));
        assertFalse(library.findViewById(R.id.progress).isShown());
        server.settings().failPaths.clear();
        library.findViewById(R.id.error_btn).performClick();
        tap(RESULTS, 0, MOVIES);
        assertFalse(stubShown(2));

        // The last year choice matches no movie and shows the empty stub; the first choice brings
        // all movies back and hides it.
        tap(YEAR, 3);
        assertTrue(stubShown(3));
        tap(YEAR, 0, MOVIES);
        assertFalse(stubShown(3));
    }

    // ---- mine and history

    @Test
    public void mineOpensHistoryClearsCacheAndSendsFeedbackAndShare() throws Exception {
        NbMainActivity a = home();
        File junk = new File(a.getCacheDir(), "junk.bin");
        // A 3,000,000-byte file in the cache dir; the mine tab shows its formatted size, and
        // clearing deletes it and shows zero.
        Files.write(junk.toPath(), new byte[3_000_000]);
        View mine = tab(a, 2, "MineFragmentTag");
        TextView size = mine.findViewById(R.id.cacheSize);
        assertEquals(Formatter.formatFileSize(a, 3_000_000), size.getText().toString());
        mine.findViewById(R.id.clear_cache).performClick();
        assertFalse(junk.exists());
        assertEquals(Formatter.formatFileSize(a, 0), size.getText().toString());

        mine.findViewById(R.id.history).performClick();
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        mine.findViewById(R.id.go_feed).performClick();
        Intent feed = nextStarted();
        // Feedback sends a SENDTO intent with a mailto: URI; share starts a chooser whose
        // EXTRA_INTENT is a text/plain SEND.
        assertEquals(Intent.ACTION_SENDTO + " mailto:", feed.getAction() + " " + feed.getData());
        mine.findViewById(R.id.share).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
    }

    static void played(String show, String title, int channel, long when) {
        // Seeds one history entry: a PlayDbBean for the show's first episode with its date and a
        // minimal detail reply giving title and channel, plus a PlayHistoryBean keyed by that
        // episode code.
        DBHelper.get().insertOrUpdate(new PlayDbBean(show, show + "-1-1-1080P-01",
                "{\"status\":1,\"entity\":{\"showTitle\":\"" + title + "\",\"channelId\":" + channel + "}}", new Date(when)));
        DBHelper.get().insertOrUpdate(new PlayHistoryBean(show + "-1-1-1080P-01", "12000"));
    }

    @Test
    public void historyListsNewestFirstOpensDetailAndClears() {
        // Dates 1000, 3000 and 2000 make the newest-first order tv2003, zy3001, mv1001.
        played("mv1001", "长河落日", 1, 1000);
        played("tv2003", "港岛风云", 2, 3000);
        played("zy3001", "欢乐大本营", 3, 2000);
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rv = h.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 3; i++) assertEquals(List.of("港岛风云", "欢乐大本营", "长河落日").get(i), text(item(rv, i), R.id.name));
        item(rv, 0).performClick();
        assertDetail(nextStarted(), "tv2003 2");

        h.findViewById(R.id.clear).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the bottom menu slides in
        // The dialog library's menu text view is found by its id; its parent is the menu row.
        View row = (View) h.getWindow().getDecorView().findViewById(com.kongzue.dialogx.R.id.txt_dialogx_menu_text).getParent();
        assertEquals("确定", text(row, com.kongzue.dialogx.R.id.txt_dialogx_menu_text));
        View menu = (View) row.getParent(); // it takes a tap only after a touch down on it
        // A tap at the row's centre, with the up 50 ms after the down.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Confirming deletes every PlayDbBean and the matching PlayHistoryBean and shows the empty
        // layout.
        assertTrue(DBHelper.get().getQueryByDateDesc(PlayDbBean.class, "date").isEmpty());
        assertNull(DBHelper.get().queryById("tv2003-1-1-1080P-01", PlayHistoryBean.class));
        assertTrue(h.findViewById(R.id.empty_layout).isShown());
    }
}
