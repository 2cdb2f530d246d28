// Stand-in for Firebase Remote Config's FirebaseRemoteConfig, written for this project from the
// app's calls; not the original library. It talks to no server.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per process. Values "published on the console" with the static publish method
 * become active at the next fetchAndActivate; getString returns the active value, else the
 * default set with setDefaultsAsync, else "". All methods are safe from any thread.
 */
public final class FirebaseRemoteConfig {

    /** The console side: values waiting for the next fetchAndActivate. Shared by the JVM. */
    private static final Map<String, String> PUBLISHED = new ConcurrentHashMap<String, String>();

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<String, Object>();
    private final Map<String, String> active = new HashMap<String, String>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Console side: publishes value under key for the next fetchAndActivate; null removes the
     * key.
     */
    public static void publish(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        if (value == null) {
            PUBLISHED.remove(key);
        } else {
            PUBLISHED.put(key, value);
        }
    }

    /** Replaces the defaults; null values are ignored. */
    public synchronized void setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        if (defaults == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                this.defaults.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Makes the currently published values the active ones. */
    public synchronized void fetchAndActivate() {
        // Synchronous and returns nothing here; the real call runs in the background and returns a
        // Task.
        active.clear();
        active.putAll(PUBLISHED);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value != null) {
            return value;
        }
        Object defaultValue = defaults.get(key);
        return defaultValue != null ? defaultValue.toString() : "";
    }
}
