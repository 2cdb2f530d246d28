// Stand-in for Google Analytics' Tracker, written for this project from the app's calls;
// not the original library. It sends nothing anywhere.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Remembers the screen name and, for each hit, logs one line with tag "GAv4" and the message
 * "<hit type>: <screen name>", e.g. "screenview: HOME".
 */
public final class Tracker {

    static final String TAG = "GAv4";

    private String screenName;

    Tracker() {
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> hit) {
        String type = hit != null ? hit.get(HitBuilders.HIT_TYPE) : null;
        // Only logs; the real tracker sends the hit to Google Analytics.
        Log.i(TAG, (type != null ? type : "hit") + ": " + screenName);
    }
}
