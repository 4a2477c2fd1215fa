// The host's part of starting the app, written for this project: Robolectric stands in for the device. It starts the
// server stand-in, points OkGo at it, launches WelcomeActivity and lets the app's own code run; every activity the app
// reaches is printed and its screen saved as a PNG under target/screens/.
// Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtest.redirect=false
package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.video.qjdlocalvodeo.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        LocalServer server = new LocalServer(Integer.getInteger("server.port", 0)).start();
        OkGo.getInstance().setOkHttpClient(LocalRouting.client(server.port()));
        System.out.println("server stand-in on 127.0.0.1:" + server.port());
        Activity current = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int step = 1; current != null; step++) {
            Intent next = settle(current, 8000);
            System.out.println("reached " + current.getClass().getName());
            save(current, String.format("%02d-%s.png", step, current.getClass().getSimpleName()));
            current = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    /** Lets the main looper and the background requests run; returns the next activity started, if any. */
    private static Intent settle(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen saved: target/screens/" + name);
    }
}
