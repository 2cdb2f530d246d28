package it.fi.appstyx.giuntialpunto.utils;

import android.util.Log;

/**
 * Thin wrapper around {@link Log}; a null message is logged as "null" instead of throwing.
 */
public class DLog {

    public static void i(String tag, String msg) {
        // e.getMessage() can be null, as in CheckUpdateTask. valueOf logs it as "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
