/*
 * Tests the search flow. SearchNbActivity shows hot words and takes a typed query, then starts
 * SearchNbResultActivity with the keyword. The result screen lists matches, pages them, shows
 * empty or error layouts and opens DetailActivity. Robolectric records started intents without
 * creating the activities, so each one is read with nextStarted() and then built explicitly. The
 * catId extra of the query screen limits the search to one category; -1 searches all and sends no
 * or an empty cat_id.
 */
package com.video.qjdlocalvodeo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.video.qjdlocalvodeo.AppTestBase;
import com.video.qjdlocalvodeo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppTestBase {
    private static final String SEARCH = "/show/search/ANDROID/1.0";

    @Test
    public void hotWordTappedShowsResultsThatOpenTheirShow() {
        SearchNbActivity search = open(-1);
        RecyclerView words = search.findViewById(R.id.tuijian);
        // Hot words arrive by request, so the test waits for the adapter to fill before checking
        // that the title is shown.
        waitUntil("hot words", () -> words.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tuijian_tv).getVisibility());
        View first = row(words, 0);
        assertEquals("长河落日", text(first, R.id.tag_name));
        assertEquals("1", text(first, R.id.tag_txt));

        first.performClick();
        Intent results = nextStarted();
        assertEquals(SearchNbResultActivity.class.getName(), results.getComponent().getClassName());
        // The recorded intent is built into a real result activity here, because nothing else
        // would create it.
        SearchNbResultActivity result = Robolectric.buildActivity(SearchNbResultActivity.class, results).setup().get();
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        waitUntil("results", () -> rows.getAdapter().getItemCount() > 0);
        assertEquals("长河落日", ((TextView) result.findViewById(R.id.search_txt)).getText().toString());
        // Every row's name must contain the keyword that was tapped.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            assertTrue(text(row(rows, i), R.id.name).contains("长河落日"));
        }
        // The first search request came from catId -1, so cat_id is missing or empty.
        assertEquals("", server.requests().stream().filter(r -> r.path().equals(SEARCH)).findFirst().get()
                .params().getOrDefault("cat_id", ""));

        row(rows, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("mv1001", detail.getStringExtra("show_id_code"));
        assertEquals("1", detail.getStringExtra("channel_id"));

        // Tapping the search box on the result screen finishes it.
        result.findViewById(R.id.search_content).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void blankQueryIsIgnoredAndTypedWordKeepsTheCategory() {
        SearchNbActivity search = open(3);
        EditText edit = search.findViewById(R.id.edit_query);
        // A query of spaces only starts nothing, even after the looper runs.
        edit.setText("   ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A word padded with spaces still searches; results come from category 3, the catId this
        // screen was opened with.
        edit.setText(" 夜 ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchNbResultActivity result = Robolectric.buildActivity(SearchNbResultActivity.class, nextStarted()).setup().get();
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        waitUntil("results", () -> rows.getAdapter().getItemCount() > 0);
        // 午夜剧场 (category 2) also holds the word, but only category 3 is searched.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("星夜直播回看", text(row(rows, 0), R.id.name));

        // A hardware Enter (key-down, then key-up) searches once.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Only one result screen is started for the down and up pair; the second nextStarted-style
        // check finds nothing more.
        assertEquals(SearchNbResultActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noMatchShowsTheEmptyLayout() {
        // A keyword with no match leaves the list empty and shows empty_layout.
        SearchNbResultActivity result = results(open(-1), "不存在的片名");
        waitUntil("empty layout", () -> result.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void failedRequestsHideTheTitleAndShowTheErrorLayoutUntilRetried() {
        // Both the hot words and the search request fail: the hot-words title hides, and the
        // result screen shows error_layout.
        server.settings().failPaths.add("/show/search/hotwords/ANDROID/1.0");
        server.settings().failPaths.add(SEARCH);
        SearchNbActivity search = open(-1);
        waitUntil("title hidden", () -> search.findViewById(R.id.tuijian_tv).getVisibility() == View.GONE);

        SearchNbResultActivity result = results(search, "河");
        View error = result.findViewById(R.id.error_layout);
        waitUntil("error layout", () -> error.getVisibility() == View.VISIBLE);
        // Clearing failPaths before tapping the error layout makes the retry succeed, filling two
        // rows and hiding the layout.
        server.settings().failPaths.clear();
        error.performClick();
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        waitUntil("results", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        // With one row per page, the first request returns only the first match and load more must
        // append the second.
        server.settings().pageSize = 1;
        SearchNbResultActivity result = results(open(-1), "河");
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        waitUntil("first page", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("长河落日", text(row(rows, 0), R.id.name));

        ((SmartRefreshLayout) result.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitUntil("second page", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("长河落日", text(row(rows, 0), R.id.name));
        assertEquals("山河人家", text(row(rows, 1), R.id.name));
        // reduce keeps the last search request, the load-more one, which asks from start 1, the
        // number of rows already shown.
        assertEquals("1", server.requests().stream().filter(r -> r.path().equals(SEARCH)).reduce((a, b) -> b).get()
                .params().get("start"));
    }

    private static SearchNbActivity open(int catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchNbActivity.class).putExtra("catId", catId);
        return Robolectric.buildActivity(SearchNbActivity.class, intent).setup().get();
    }

    private static SearchNbResultActivity results(SearchNbActivity search, String keyword) {
        SearchNbResultActivity.actionStart(search, keyword, "");
        return Robolectric.buildActivity(SearchNbResultActivity.class, nextStarted()).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Lays out a full 1080 by 1920 area so the wanted holder exists; a row beyond it would
        // give a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
