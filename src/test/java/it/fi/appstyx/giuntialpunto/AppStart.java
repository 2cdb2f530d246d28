/*
 * Launches the splash activity with a launcher intent under Robolectric and waits until it starts
 * another activity. It then builds that activity from the recorded intent and renders its window
 * into a 480x800 bitmap, which is saved as a PNG. Finally it prints the screen's class name and
 * its texts. StubServers.start runs first so that the screens have servers to answer their network
 * calls.
 */
package it.fi.appstyx.giuntialpunto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import it.fi.appstyx.giuntialpunto.activities.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubservers.StubServers;

/**
 * The app's start in its host, Robolectric (README's start command; not part of the test run):
 * launches SplashActivity as the launcher does, against the stand-in servers, lets the one-second
 * splash pass, then prints the home screen's texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServers.start();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Polls until the splash has recorded a started activity. peek leaves the intent queued,
        // so getNextStartedActivity below can still take it.
        TestUtils.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the intent's component name, so the activity built is whichever one
        // the splash chose, not a fixed one.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(screen, next).setup().get();
        TestUtils.waitFor(() -> true);

        View root = home.getWindow().getDecorView();
        // The decor view is not attached to a display, and draw renders only views that have been
        // measured and laid out. So both steps use exact 480x800 specs that match the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Screen: " + screen.getSimpleName());
        System.out.println("Texts: " + TestUtils.texts(root));
        System.out.println("Picture: target/start-screen.png");
    }
}
