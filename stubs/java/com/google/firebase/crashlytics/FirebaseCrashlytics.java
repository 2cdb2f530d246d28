// Stand-in for Firebase Crashlytics' FirebaseCrashlytics, written for this project from the
// app's calls; not the original library. It collects and sends nothing.
package com.google.firebase.crashlytics;

/**
 * One instance per process; it takes the collection setting and does nothing with it.
 */
public final class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /**
     * Ignored here; the real setting turns crash report collection on or off.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
