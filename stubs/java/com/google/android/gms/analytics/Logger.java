// Stand-in for Google Analytics' Logger, written for this project from the app's calls;
// not the original library.
package com.google.android.gms.analytics;

/**
 * Takes the log level the app sets; the level does not change what the stand-in logs.
 */
public final class Logger {

    Logger() {
    }

    /**
     * Ignored here; the real level sets how much the library logs.
     */
    public void setLogLevel(int level) {
    }
}
