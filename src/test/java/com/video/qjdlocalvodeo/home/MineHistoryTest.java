package com.video.qjdlocalvodeo.home;

import static com.video.qjdlocalvodeo.home.OnlineHomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.qjdlocalvodeo.AppTestBase;
import com.video.qjdlocalvodeo.R;
import com.video.qjdlocalvodeo.activity.DetailActivity;
import com.video.qjdlocalvodeo.activity.HistoryActivity;
import com.video.qjdlocalvodeo.activity.NbMainActivity;
import com.video.qjdlocalvodeo.db.DBHelper;
import com.video.qjdlocalvodeo.db.PlayDbBean;
import com.video.qjdlocalvodeo.db.PlayHistoryBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The mine tab and the play history screen. */
public class MineHistoryTest extends AppTestBase {

    @Test
    public void mineOpensHistoryClearsCacheAndSendsFeedbackAndShare() throws Exception {
        NbMainActivity a = home();
        File junk = new File(a.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[3_000_000]);
        View mine = tab(a, 2, "MineFragmentTag").getView();
        TextView size = mine.findViewById(R.id.cacheSize);
        assertEquals(Formatter.formatFileSize(a, 3_000_000), size.getText().toString());
        mine.findViewById(R.id.clear_cache).performClick();
        assertFalse(junk.exists());
        assertEquals(Formatter.formatFileSize(a, 0), size.getText().toString());

        mine.findViewById(R.id.history).performClick();
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        mine.findViewById(R.id.go_feed).performClick();
        Intent feed = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, feed.getAction());
        assertEquals(Uri.parse("mailto:"), feed.getData());
        mine.findViewById(R.id.share).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
    }

    static void played(String show, String title, int channel, long when) {
        DBHelper.get().insertOrUpdate(new PlayDbBean(show, show + "-1-1-1080P-01",
                "{\"status\":1,\"entity\":{\"showTitle\":\"" + title + "\",\"channelId\":" + channel + "}}", new Date(when)));
        DBHelper.get().insertOrUpdate(new PlayHistoryBean(show + "-1-1-1080P-01", "12000"));
    }

    @Test
    public void historyListsNewestFirstOpensDetailAndClears() {
        played("mv1001", "长河落日", 1, 1000);
        played("tv2003", "港岛风云", 2, 3000);
        played("zy3001", "欢乐大本营", 3, 2000);
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rv = h.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("港岛风云", text(item(rv, 0), R.id.name));
        assertEquals("欢乐大本营", text(item(rv, 1), R.id.name));
        assertEquals("长河落日", text(item(rv, 2), R.id.name));
        item(rv, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("tv2003", detail.getStringExtra("show_id_code"));
        assertEquals("2", detail.getStringExtra("channel_id"));

        h.findViewById(R.id.clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = find(h.getWindow().getDecorView(), "确定");
        System.out.println("PROBE confirm=" + confirm + " parent=" + (confirm == null ? null : confirm.getParent()));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
