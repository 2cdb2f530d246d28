// Stand-in for Google Analytics' GoogleAnalytics, written for this project from the app's calls;
// not the original library. It sends nothing anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * One instance per process; hands out trackers that only log their hits.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        // trackingId is ignored here; real trackers send hits to that property.
        return new Tracker();
    }
}
