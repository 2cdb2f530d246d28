package it.fi.appstyx.giuntialpunto.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Modal HUD drawn over the current activity: a dark rounded box with an indicator and a message.
 * Only one HUD exists at a time; showing a new one replaces the current one.
 */
public class SVProgressHUD {

    public enum Style { PROGRESS, SUCCESS, ERROR }

    /**
     * The HUD on screen, weakly held so that it never keeps a closed activity alive.
     */
    private static WeakReference<View> current;

    /**
     * Shows a spinner with the text until replaced or dismissed.
     */
    public static void showInView(Context context, Style style, String text) {
        // -1 selects the spinner and no timeout.
        show(context, style, text, -1);
    }

    /**
     * Shows a success or error mark with the text, removed after the given seconds.
     */
    public static void showInViewWithoutIndicator(Context context, Style style, String text, float seconds) {
        // A negative value here behaves like showInView.
        show(context, style, text, seconds);
    }

    public static void dismiss(final Context context) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Removes whichever HUD is current, even one shown from another activity, as long
                // as the context leads to an activity.
                if (findActivity(context) != null) removeCurrent();
            }
        });
    }

    /**
     * A negative delay shows the spinner and keeps the HUD until replaced or dismissed.
     */
    private static void show(final Context context, final Style style, final String text, final float seconds) {
        // Views may only be changed on the main thread, so calls from other threads are posted
        // there.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = findActivity(context);
                if (activity == null) return;
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content == null) return;

                // Removed before adding, so only one HUD is ever attached and tracked.
                removeCurrent();
                final View hud = buildHud(activity, style, text, seconds < 0);
                // Added last to the content view, so it draws over the screen's own views.
                content.addView(hud, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                current = new WeakReference<>(hud);

                if (seconds >= 0) {
                    // Seconds become milliseconds, e.g. 1.5 gives 1500.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A newer HUD may have replaced this one in the meantime.
                            if (current != null && current.get() == hud) removeCurrent();
                        }
                    }, (long) (seconds * 1000));
                }
            }
        });
    }

    private static View buildHud(Activity activity, Style style, String text, boolean spinner) {
        // Full-screen transparent layer that swallows the touches meant for the screen below.
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setClickable(true);

        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204/255, about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(activity, 10));

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackground(background);
        box.setMinimumWidth(dp(activity, 100));
        int padding = dp(activity, 16);
        box.setPadding(padding, padding, padding, padding);

        if (spinner) {
            ProgressBar progressBar = new ProgressBar(activity);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
            box.addView(progressBar);
        } else if (style != Style.PROGRESS) {
            TextView mark = new TextView(activity);
            mark.setText(style == Style.SUCCESS ? "✓" : "✕");
            mark.setTextColor(Color.WHITE);
            mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            box.addView(mark);
        }

        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        // Long messages wrap at 220dp instead of widening the box.
        message.setMaxWidth(dp(activity, 220));
        box.addView(message);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int margin = dp(activity, 32);
        // Keeps the box at least 32dp from the screen edges.
        params.setMargins(margin, margin, margin, margin);
        overlay.addView(box, params);
        return overlay;
    }

    private static void removeCurrent() {
        View hud = current != null ? current.get() : null;
        // Cleared even when the view is already gone, so no stale reference remains.
        current = null;
        // A view that has already been detached has no parent and is skipped.
        if (hud != null && hud.getParent() instanceof ViewGroup) ((ViewGroup) hud.getParent()).removeView(hud);
    }

    /**
     * The activity behind the context, unwrapping ContextWrappers; null when there is none.
     */
    private static Activity findActivity(Context context) {
        // Wrappers such as themed contexts hide the activity. The application context yields null,
        // so nothing is shown.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void runOnMainThread(Runnable runnable) {
        // On the main thread the work runs at once, keeping calls in the order they were made.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static int dp(Context context, float value) {
        // Truncates toward zero, e.g. 10dp at density 1.5 gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
