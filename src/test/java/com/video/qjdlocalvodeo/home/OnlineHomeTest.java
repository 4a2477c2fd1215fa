package com.video.qjdlocalvodeo.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.video.qjdlocalvodeo.AppTestBase;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.DetailActivity;
import com.video.qjdlocalvodeo.activity.NbMainActivity;
import com.video.qjdlocalvodeo.activity.SearchNbActivity;
import com.video.qjdlocalvodeo.adapter.HomeItemAdapter;
import com.video.qjdlocalvodeo.fragment.HomeItemFragment;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.LocalServer;

/** The online home: channel tabs, search box, 筛选, back, and a channel's feed. */
public class OnlineHomeTest extends AppTestBase {
    static final String CHANNELS = "/show/channel/list/ANDROID/1.1", INDEX = "/index/mobile/ANDROID/1.0";

    static NbMainActivity home() {
        return Robolectric.buildActivity(NbMainActivity.class).setup().get();
    }

    /** Taps a bottom bar tab and returns the fragment it shows. */
    static Fragment tab(NbMainActivity a, int index, String tag) {
        ((ViewGroup) a.findViewById(R.id.home_bottomBar)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Measures and lays out the list large enough to hold every item, then returns the item's view. */
    static View item(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The refresh layout's animations run on the looper's clock: advance it until the action is taken. */
    static void afterAnimations(String what, BooleanSupplier action) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return action.getAsBoolean();
        });
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static LocalServer.Req last(LocalServer server, String path) {
        List<LocalServer.Req> all = server.requests();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).path().equals(path)) return all.get(i);
        return null;
    }

    static List<String> tabs(SlidingTabLayout tabs) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) l.add(tabs.getTitleView(i).getText().toString());
        return l;
    }

    static HomeItemFragment shownPage(NbMainActivity a) {
        HomeItemFragment[] page = new HomeItemFragment[1];
        waitUntil("the shown channel page", () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeItemFragment && f.getUserVisibleHint() && f.getView() != null) page[0] = (HomeItemFragment) f;
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void homeShowsHintsAndTabsSearchesInTabAndJumpsToLibrary() {
        server.settings().searchSuggestions = "长河落日,山河人家";
        NbMainActivity a = home();
        SlidingTabLayout tabs = a.findViewById(R.id.tabLayout);
        TextView find = a.findViewById(R.id.find);
        waitUntil("channel tabs", () -> tabs.getTabCount() > 0);
        assertEquals(List.of("推荐", "电影", "电视剧", "综艺"), tabs(tabs));
        afterAnimations("the second hint", () -> "山河人家".contentEquals(find.getText()));
        afterAnimations("the first hint again", () -> "长河落日".contentEquals(find.getText()));

        find.performClick();
        Intent search = nextStarted();
        assertEquals(SearchNbActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(-1, search.getIntExtra("catId", 0));
        ((View) tabs.getTitleView(3).getParent()).performClick();
        find.performClick();
        assertEquals(3, nextStarted().getIntExtra("catId", 0));

        a.findViewById(R.id.shaixuan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("FirmFragmentTag").isVisible());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("HomeFragmentTag").isHidden());
    }

    @Test
    public void channelListFailureShowsErrorAndRetryLoadsTabs() {
        server.settings().failPaths.add(CHANNELS);
        NbMainActivity a = home();
        View error = a.findViewById(R.id.error_layout);
        waitUntil("the error layout", error::isShown);
        server.settings().failPaths.clear();
        error.findViewById(R.id.error_btn).performClick();
        SlidingTabLayout tabs = a.findViewById(R.id.tabLayout);
        waitUntil("channel tabs", () -> tabs.getTabCount() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        NbMainActivity a = home();
        a.onBackPressed();
        assertEquals("再按一次退出應用", ShadowToast.getTextOfLatestToast());
        settle(2100); // the app reads the wall clock
        a.onBackPressed();
        assertFalse(shadowOf(a).isTaskMovedToBack());
        assertEquals(2, ShadowToast.shownToastCount());
        a.onBackPressed();
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }

    @Test
    public void feedShowsBannersAndSectionsLoadsMoreAndOpensShows() {
        HomeItemFragment page = shownPage(home());
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        HomeItemAdapter adapter = (HomeItemAdapter) rv.getAdapter();
        waitUntil("page one", () -> adapter.getData().size() == 2);
        assertEquals("", last(server, INDEX).params().get("start"));
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        afterAnimations("load more", refresh::autoLoadMore);
        waitUntil("page two", () -> adapter.getData().size() == 3);
        assertEquals("2", last(server, INDEX).params().get("start"));
        waitUntil("page two's section on scrolling", () -> {
            rv.scrollBy(0, 300);
            return rv.findViewHolderForAdapterPosition(3) != null;
        });
        assertEquals("综艺", text(rv.findViewHolderForAdapterPosition(3).itemView, R.id.title));
        afterAnimations("the footer to settle", () -> refresh.getState() == RefreshState.None);
        assertFalse("no page after more = 0", refresh.autoLoadMore());

        assertEquals("电影", text(item(rv, 1), R.id.title));
        Banner banner = (Banner) ((ViewGroup) item(rv, 0)).getChildAt(0);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        View shown = item(pages, banner.getViewPager2().getCurrentItem());
        String title = text(shown, R.id.title); // the three hottest shows, turning
        shown.performClick();
        assertEquals(Map.of("长河落日", "mv1001", "山河人家", "tv2001", "星海归途", "mv1004").get(title),
                nextStarted().getStringExtra("show_id_code"));
        RecyclerView row = (RecyclerView) ((ViewGroup) item(rv, 2).findViewById(R.id.liner)).getChildAt(0);
        View cell = item(row, 0);
        assertEquals("山河人家", text(cell, R.id.name));
        cell.performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("tv2001", detail.getStringExtra("show_id_code"));
        assertEquals("2", detail.getStringExtra("channel_id"));
    }

    @Test
    public void refreshResetsCursorAndFailedPageRetries() {
        server.settings().failPaths.add(INDEX);
        HomeItemFragment page = shownPage(home());
        View error = page.getView().findViewById(R.id.error_layout);
        waitUntil("the feed's error layout", error::isShown);
        server.settings().failPaths.clear();
        error.findViewById(R.id.error_btn).performClick();
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        HomeItemAdapter adapter = (HomeItemAdapter) rv.getAdapter();
        waitUntil("page one", () -> adapter.getData().size() == 2);
        assertEquals(View.GONE, error.getVisibility());

        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        afterAnimations("load more", refresh::autoLoadMore);
        waitUntil("page two", () -> adapter.getData().size() == 3);
        int before = server.requests().size();
        afterAnimations("refresh", refresh::autoRefresh);
        waitUntil("page one again", () -> server.requests().size() > before && adapter.getData().size() == 2);
        assertEquals("", last(server, INDEX).params().get("start"));
        assertEquals(3, adapter.getItemCount()); // one banner header, two sections
        afterAnimations("load more after the refresh", refresh::autoLoadMore);
    }
}
