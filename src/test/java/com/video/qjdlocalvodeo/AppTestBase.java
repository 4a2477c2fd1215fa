package com.video.qjdlocalvodeo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.impl.WorkManagerImpl;

import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.server.LocalRouting;
import stub.server.LocalServer;

/** Starts the server stand-in for each test and points OkGo at it; helpers to let the app's code run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer().start();
        OkGo.getInstance().setOkHttpClient(LocalRouting.client(server.port()));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // WorkManager keeps its instance in statics, bound to this test's App: stop its work and drop it, so that
        // the next test's App initialises its own on demand.
        WorkManagerImpl work = WorkManagerImpl.getInstance();
        if (work != null) {
            work.cancelAllWork();
        }
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (background requests included), or fails after 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for a while so that requests that should not change anything have time to end. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil("an activity to start", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The device's player plays any address (Robolectric's MediaPlayer needs its media info). */
    protected static void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }
}
