package com.video.qjdlocalvodeo.home;

import static com.video.qjdlocalvodeo.home.OnlineHomeTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.AppTestBase;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.DetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The film library tab: filter rows, filtered results, empty and error views. */
public class FilmLibraryTest extends AppTestBase {
    static final int CHANNEL = 0, SORT = 1, REGION = 2, TYPE = 3, LANG = 4, YEAR = 5;
    View library;

    void open() {
        library = tab(home(), 1, "FirmFragmentTag").getView();
    }

    RecyclerView list(int row) {
        return row < 0 ? library.findViewById(R.id.contentrecyclerview)
                : (RecyclerView) ((ViewGroup) library.findViewById(R.id.viewgroup)).getChildAt(row);
    }

    /** The texts a row (or, for -1, the result grid) shows. */
    List<String> texts(int row) {
        RecyclerView rv = list(row);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) l.add(text(item(rv, i), row < 0 ? R.id.name : R.id.text));
        return l;
    }

    void waitResults(String... titles) {
        waitUntil("results " + List.of(titles), () -> texts(-1).equals(List.of(titles)));
    }

    void tap(int row, int pos, String... results) {
        item(list(row), pos).findViewById(R.id.text).performClick();
        waitResults(results);
    }

    /** The view a ViewStub (2 neterror, 3 nobooks) turned into, if it is shown. */
    boolean stubShown(int index) {
        View v = ((ViewGroup) library.findViewById(R.id.refresh).getParent()).getChildAt(index);
        return !(v instanceof ViewStub) && v.isShown();
    }

    @Test
    public void rowsFilterResultsAndOpenDetail() {
        open();
        waitResults("长河落日", "星海归途", "雾都追凶", "喜从天降");
        assertEquals(List.of("电影", "电视剧", "综艺"), texts(CHANNEL));
        assertEquals(List.of("最热", "最新"), texts(SORT));
        assertEquals(List.of("全部地区", "大陆", "香港", "美国"), texts(REGION));
        assertEquals(List.of("全部类型", "动作", "喜剧", "科幻"), texts(TYPE));
        assertEquals(List.of("全部语言", "国语", "粤语", "英语"), texts(LANG));
        assertEquals(List.of("全部年份", "2020年代", "2010年代", "更早"), texts(YEAR));
        assertEquals(3, ((GridLayoutManager) list(-1).getLayoutManager()).getSpanCount());

        tap(SORT, 1, "喜从天降", "长河落日", "雾都追凶", "星海归途");
        tap(TYPE, 1, "长河落日", "雾都追凶");
        tap(REGION, 2, "雾都追凶");
        tap(LANG, 3);
        tap(LANG, 1, "雾都追凶");
        tap(YEAR, 1);
        tap(YEAR, 2, "雾都追凶");
        assertEquals(Map.of("channel_id", "1", "show_type_id", "11", "region_id", "2", "lang_id", "1", "year_range", "2010-2019",
                "sort_by", "2", "start", ""), filterParams());

        item(list(-1), 0).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("mv1002", detail.getStringExtra("show_id_code"));
        assertEquals("1", detail.getStringExtra("channel_id"));
    }

    Map<String, String> filterParams() {
        Map<String, String> p = new java.util.HashMap<>(last(server, "/show/filter/ANDROID/1.0").params());
        p.keySet().removeAll(List.of("platform", "version", "identity", "timestamp", "sign"));
        return p;
    }

    @Test
    public void typeRowFollowsChannelSwitches() {
        open();
        waitResults("长河落日", "星海归途", "雾都追凶", "喜从天降");
        tap(CHANNEL, 1, "山河人家", "云间长歌", "青春纪事", "港岛风云");
        assertEquals(List.of("全部类型", "家庭", "古装", "悬疑"), texts(TYPE));
        tap(CHANNEL, 0, "长河落日", "星海归途", "雾都追凶", "喜从天降");
        assertEquals(List.of("全部类型", "动作", "喜剧", "科幻"), texts(TYPE));
        tap(CHANNEL, 1, "山河人家", "云间长歌", "青春纪事", "港岛风云");
        assertEquals(List.of("全部类型", "家庭", "古装", "悬疑"), texts(TYPE));
        tap(TYPE, 2, "云间长歌");
    }

    @Test
    public void errorViewRetriesAndEmptyViewShows() {
        server.settings().failPaths.add("/show/filter/condition/ANDROID/1.1");
        open();
        waitUntil("the error view", () -> stubShown(2));
        server.settings().failPaths.clear();
        library.findViewById(R.id.error_btn).performClick();
        waitResults("长河落日", "星海归途", "雾都追凶", "喜从天降");
        assertFalse(stubShown(2));

        tap(YEAR, 3);
        assertTrue(stubShown(3));
        tap(YEAR, 0, "长河落日", "星海归途", "雾都追凶", "喜从天降");
        assertFalse(stubShown(3));
    }
}
