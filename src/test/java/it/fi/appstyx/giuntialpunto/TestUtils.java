package it.fi.appstyx.giuntialpunto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared test steps: network replies arrive on other threads and are posted to the main looper,
 * so waiting means idling that looper until a condition holds.
 */
public final class TestUtils {

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because each pass also sleeps.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before the check, so waitFor(() -> true) means exactly one idle
            // pass to flush posted work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Timeout is checked only after the condition, so a condition met on the last pass
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // The short sleep gives network threads time to post their replies to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The texts of the shown TextViews (buttons included) under the view, in tree order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so list indices count only non-empty ones.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * True when the activity's window shows a TextView with exactly that text (e.g. a HUD).
     */
    public static boolean shows(Activity activity, String text) {
        // The decor view also covers views added to the window outside the content view.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }
}
