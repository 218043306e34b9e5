/*
 * Robolectric runner that follows one activity hop from SplashActivity_, lets the next screen
 * settle, then renders that screen's window to a PNG.
 */
package com.jalnenex.shakeface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jalnenex.shakeface.ui.SplashActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on the Robolectric host: the launcher screen, then each screen it starts, until
 * the home screen; prints each screen's class and writes target/home.png. Not part of the test
 * run: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() drives create, start, post-create, resume and visible, as a real launch would.
        Activity screen = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        System.out.println("screen: " + screen.getClass().getName());
        Intent next;
        // Advances the main looper by 500 ms of simulated time per turn until the splash starts an
        // activity; the loop never exits if none is started.
        while ((next = shadowOf(screen).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the started intent hands its extras to the new screen.
        screen = Robolectric.buildActivity(type, next).setup().visible().get();
        System.out.println("screen: " + screen.getClass().getName());
        // Twenty rounds of 200 ms real sleep plus 500 ms of looper time: 4 s for other threads and
        // 10 s of simulated time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        View root = screen.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist.
        File out = new File("target/home.png");
        FileOutputStream stream = new FileOutputStream(out);
        shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
