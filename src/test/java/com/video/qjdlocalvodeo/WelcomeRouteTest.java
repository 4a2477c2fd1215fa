/*
 * Robolectric tests for where the launcher sends the user. Each case builds WelcomeActivity, lets
 * it talk to the base class's test server, and reads the intent of the activity it starts. With
 * default settings it opens NbMainActivity and saves an identity in SPUtils. With the server's jin
 * setting off and data sources stored, it opens VideoListMainActivity and passes a DataSources
 * extra. Further cases cover a launch brought to front and a failed identity request.
 */
package com.video.qjdlocalvodeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.video.qjdlocalvodeo.activity.NbMainActivity;
import com.video.qjdlocalvodeo.db.DataSourceDao;
import com.video.qjdlocalvodeo.db.DataSources;
import com.video.qjdlocalvodeo.db.AppDatabase;
import com.video.qjdlocalvodeo.utils.SPUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** WelcomeActivity asks for the identity and the ads config, then routes. */
public class WelcomeRouteTest extends AppTestBase {
    static final String SOURCE_A = "https://vod-a.example/api.php/provide/vod/at/xml";
    static final String SOURCE_B = "https://vod-b.example/api.php/provide/vod/at/xml";

    /** Starts the launcher and returns the screen it routes to. */
    static Intent route() {
        // setup() runs the lifecycle through resume so the requests and the route happen before
        // nextStarted() reads the intent; each call builds a fresh WelcomeActivity, which lets one
        // test route twice.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return nextStarted();
    }

    @Test
    public void jinRoutesToNbMainWithIdentitySaved() {
        assertEquals(NbMainActivity.class.getName(), route().getComponent().getClassName());
        assertFalse(SPUtils.getInstance().getString("identity").isEmpty());
    }

    @Test
    public void storedSourcesRouteToVideoListMainWithSavedOrLastSource() {
        // With jin off, the stored data sources decide the route instead of the default
        // NbMainActivity.
        server.settings().jin = false;
        DataSourceDao dao = AppDatabase.getInstance(App.getContext()).dataSourceDao();
        dao.insertDataSource(new DataSources(SOURCE_A, "vod-a.example"));
        dao.insertDataSource(new DataSources(SOURCE_B, "vod-b.example"));
        List<DataSources> all = dao.getAll();
        // _id holds the id of the first row inserted, so the route passes SOURCE_A as the data
        // extra.
        SPUtils.getInstance().put("_id", all.get(0).getId());
        Intent saved = route();
        assertEquals(VideoListMainActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals(SOURCE_A, ((DataSources) saved.getSerializableExtra("data")).getApi());

        // With -1 saved the route falls back to SOURCE_B, the source inserted last.
        SPUtils.getInstance().put("_id", -1L);
        assertEquals(SOURCE_B, ((DataSources) route().getSerializableExtra("data")).getApi());
    }

    @Test
    public void splashBroughtToFrontClosesWithoutRequestsOrRoute() {
        Intent front = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // The activity is already finishing once setup() returns; settle(500) then lets any
        // delayed work run before checking that no request went out and nothing was started.
        assertTrue(Robolectric.buildActivity(WelcomeActivity.class, front).setup().get().isFinishing());
        settle(500);
        assertTrue(server.requests().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedIdentityRequestStillRoutes() {
        server.settings().failPaths.add("/user/identity/init/ANDROID/1.0");
        // The failed identity request must not block the route: NbMainActivity still opens and the
        // saved identity stays empty.
        assertEquals(NbMainActivity.class.getName(), route().getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getString("identity").isEmpty());
    }
}
