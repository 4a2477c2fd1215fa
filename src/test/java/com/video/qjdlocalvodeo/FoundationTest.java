/*
 * Checks the request and storage basics: the welcome flow, which signs the identity request,
 * decrypts the reply and keeps the ads flags; rejected signs; the play tables; the data-source
 * dao; and checkUrl's background work. Requests go to the local server that AppTestBase starts.
 * Each test works on a fresh App, so database rows and preferences written in one test are not
 * there in the next. call() sends the identity request synchronously and decrypts the body with
 * App.cipher, so rejections can be read as JSON too.
 */
package com.video.qjdlocalvodeo;

import static org.junit.Assert.*;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.video.qjdlocalvodeo.beans.MetaSourceDataBean;
import com.video.qjdlocalvodeo.cache.SpUtils;
import com.video.qjdlocalvodeo.db.*;
import com.video.qjdlocalvodeo.utils.*;
import com.video.qjdlocalvodeo.worker.CheckSourceWorker;

import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.LocalServer;

/** Sign and cipher against the server stand-in, App's ads flags, the db rules, checkUrl. */
public class FoundationTest extends AppTestBase {
    /**
     * Called directly by call(), without going through the welcome screen.
     */
    private static final String IDENTITY = "https://api.example/user/identity/init/ANDROID/1.0";

    @Test
    public void welcomeSignsDecryptsIdentityAndTakesAdsFlags() {
        server.settings().auto = true;
        server.settings().jin = false;
        server.settings().autoIn = false;
        server.settings().admob = true;
        // Building the welcome screen sends the signed identity request and stores the flags that
        // the assertions below read back.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // no sources stored and neither jin nor autoIn: the route goes to MainActivity
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        LocalServer.Req identity = server.requests().get(0);
        assertEquals("api.example", identity.host());
        // The first recorded request is the identity call, and its sign is 32 characters long.
        assertEquals(32, identity.params().get("sign").length());
        String oid = SPUtils.getInstance().getString("identity");
        // The identity kept in preferences is 16 lowercase hex characters, and createBaseQuery
        // puts the same value into its parameters.
        assertTrue(oid, oid.matches("[0-9a-f]{16}"));
        assertEquals(oid, App.createBaseQuery().get("identity"));

        App app = App.getContext();
        assertTrue(app.isAuto());
        assertFalse(app.isJin());
        assertFalse(app.isAutoIn());
        assertTrue(app.isAdmob());
        // The parse configuration is kept as JSON text under laobandq, with the literal $UA$ as
        // its User-Agent header.
        JsonObject laobandq = JsonParser.parseString(SPUtils.getInstance().getString("laobandq")).getAsJsonObject();
        assertEquals("https://jiexi.laobandq.com/jiexi.php?url=", laobandq.get("url").getAsString());
        assertEquals("$UA$", laobandq.getAsJsonObject("header").get("User-Agent").getAsString());
        // isAutoIn follows the preference, so writing it changes the result without a new request.
        SPUtils.getInstance().put("autoIn", true);
        assertTrue(app.isAutoIn());
    }

    @Test
    public void wrongSignGetsStatus0AndMessage() throws Exception {
        HashMap<String, String> params = App.createBaseQuery();
        // Signing with another secret gets status 0 and the message sign error; the reply is still
        // encrypted, which is why call() decrypts it.
        params.put("sign", RequestUtils.createSign(params, new HashMap<>(), "not-the-secret"));
        JsonObject wrong = call(params);
        assertEquals(0, wrong.get("status").getAsInt());
        assertEquals("sign error", wrong.get("msg").getAsString());

        // The old sign is removed so that it is not among the parameters passed to createSign.
        params.remove("sign");
        params.put("sign", RequestUtils.createSign(params, new HashMap<>(), Sign.getInstance().getSign()));
        params.put("timestamp", "1"); // a value changed after signing
        // The sign is checked against the parameters received, so the timestamp altered after
        // signing is rejected too.
        assertEquals(0, call(params).get("status").getAsInt());
    }

    private static JsonObject call(HashMap<String, String> params) throws Exception {
        // execute() blocks until the reply arrives, and try-with-resources closes the response.
        try (okhttp3.Response response = OkGo.<String>get(IDENTITY).params(params).execute()) {
            return JsonParser.parseString(App.cipher.decrypt(response.body().string())).getAsJsonObject();
        }
    }

    @Test
    public void playTablesNewestFirstUpdateInPlaceDeleteAll() {
        DBHelper db = DBHelper.get();
        db.insertOrUpdate(new PlayDbBean("mv1001", "mv1001-1-1-720P-01", "{}", new Date(1000)));
        db.insertOrUpdate(new PlayDbBean("tv2001", "tv2001-1-1-720P-01", "{}", new Date(2000)));
        // A second row for mv1001 replaces the first rather than adding one, so two rows remain
        // and mv1001 now has date 3000.
        db.insertOrUpdate(new PlayDbBean("mv1001", "mv1001-2-1-720P-01", "{}", new Date(3000)));
        // Newest first: mv1001 at 3000 comes before tv2001 at 2000.
        List<PlayDbBean> shows = db.getQueryByDateDesc(PlayDbBean.class, "date");
        assertEquals(2, shows.size());
        assertEquals("mv1001", shows.get(0).getShow_id_code());
        assertEquals("tv2001", shows.get(1).getShow_id_code());
        assertEquals("mv1001-2-1-720P-01", db.queryById("mv1001", PlayDbBean.class).getPlay_id_code());

        db.insertOrUpdate(new PlayHistoryBean("tv2001-1-1-720P-01", "1000"));
        // The same play id overwrites the progress: 1000 and then 5000 leaves 5000.
        db.insertOrUpdate(new PlayHistoryBean("tv2001-1-1-720P-01", "5000"));
        assertEquals("5000", db.queryById("tv2001-1-1-720P-01", PlayHistoryBean.class).getProgress());

        db.deleteAll(PlayDbBean.class);
        db.deleteAll(PlayHistoryBean.class);
        assertTrue(db.getQueryByDateDesc(PlayDbBean.class, "date").isEmpty());
        assertNull(db.queryById("tv2001-1-1-720P-01", PlayHistoryBean.class));
    }

    @Test
    public void dataSourcesKeepFirstOfAnApiAndDeleteByBean() {
        DataSourceDao dao = AppDatabase.getInstance(App.getContext()).dataSourceDao();
        MetaSourceDataBean a = bean("示例源A", "https://vod-a.example/api.php/provide/vod/at/xml");
        dao.insertDataSource(new DataSources(a));
        dao.insertDataSource(new DataSources(bean("示例源B", "https://vod-b.example/api.php/provide/vod/at/xml")));
        // A third bean with A's api is not added and does not replace A, so A's first name is the
        // one kept.
        dao.insertDataSource(new DataSources(bean("again", a.getApi())));
        List<DataSources> all = dao.getAll();
        assertEquals(2, all.size());
        DataSources stored = dao.getFromId(all.get(0).getId());
        assertEquals("示例源A", stored.getName());
        // The host is derived from the api address.
        assertEquals("vod-a.example", stored.getHost());

        // A new DataSources built from the same bean deletes the stored row.
        dao.delete(new DataSources(a));
        assertNull(dao.getFromId(stored.getId()));
        assertEquals(1, dao.getAll().size());
    }

    private static MetaSourceDataBean bean(String name, String api) {
        return new Gson().fromJson(new Gson().toJson(Map.of("name", name, "api", api)), MetaSourceDataBean.class);
    }

    @Test
    public void checkUrlEnqueuesCheckSourceWorker() throws Exception {
        // An empty stored source list is enough for checkUrl to enqueue one check.
        SpUtils.putString(App.getContext(), "source_data", "[]");
        App.checkUrl();
        // The work is looked up by the worker's class name, which serves as its tag.
        List<WorkInfo> work = WorkManager.getInstance(App.getContext())
                .getWorkInfosByTag(CheckSourceWorker.class.getName()).get();
        assertEquals(1, work.size());
        // Polls the work state, idling the main looper in between, until the check has SUCCEEDED.
        waitUntil("the check to end", () -> {
            try {
                return WorkManager.getInstance(App.getContext()).getWorkInfoById(work.get(0).getId()).get()
                        .getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
