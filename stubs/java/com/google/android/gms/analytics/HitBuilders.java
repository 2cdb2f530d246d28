// Stand-in for Google Analytics' HitBuilders, written for this project from the app's calls;
// not the original library.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of hit parameter maps passed to Tracker.send.
 */
public final class HitBuilders {

    /** Map key holding the hit type. */
    static final String HIT_TYPE = "&t";

    private HitBuilders() {
    }

    /** A screen view hit: build() gives {"&t": "screenview"}. */
    public static class AppViewBuilder {

        public AppViewBuilder() {
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put(HIT_TYPE, "screenview");
            return hit;
        }
    }
}
