/*
 * Application subclass that sets up process-wide services once at startup and holds a few static
 * values shared across screens. onCreate opens the local ActiveAndroid database, turns Google
 * Analytics logging down, turns on Crashlytics collection and initialises the remote-variables
 * provider, while attachBaseContext installs MultiDex before any of that. A card-ownership status
 * is cached in a static field backed by private SharedPreferences, and analytics trackers are
 * created lazily, one per enum key.
 */
package it.fi.appstyx.giuntialpunto;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import it.fi.appstyx.giuntialpunto.model.Banner;
import it.fi.appstyx.giuntialpunto.model.Popup;
import it.fi.appstyx.giuntialpunto.model.Store;
import it.fi.appstyx.giuntialpunto.remotevariables.RemoteVariablesProviderImpl;

import java.util.HashMap;

public class MainApplication extends Application {

    public static final int CardPropertyStatusOwner = 0;
    public static final int CardPropertyStatusNotOwner = 1;

    /**
     * -1 means not yet read from preferences; getCardPropertyStatus replaces it on first call and
     * setCardPropertyStatus overwrites it.
     */
    private static int cardPropertyStatus = -1;
    public static Location lastLocation;
    public static Gson gson;

    /**
     * Creates one Gson on the first call and returns that same instance afterwards.
     */
    public static Gson getGsonSingleton() {

        if (MainApplication.gson == null) {

            MainApplication.gson = new Gson();
        }

        return MainApplication.gson;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Version 2 database named gap.sqlite with the Store, Banner and Popup model classes
        // registered; ActiveAndroid must be initialised before any of them is queried.
        Configuration dbConfiguration = new Configuration.Builder(this).
                setDatabaseVersion(2).
                setDatabaseName("gap.sqlite").
                addModelClasses(Store.class, Banner.class, Popup.class).
                create();

        ActiveAndroid.initialize(dbConfiguration);

        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(0);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        RemoteVariablesProviderImpl.getInstance().initialise();
    }

    private static SharedPreferences getPrefs(Context context) {

        return context.getSharedPreferences("MainApplication", Context.MODE_PRIVATE);
    }

    /**
     * Reads preferences only once per process; with nothing stored the default is
     * CardPropertyStatusNotOwner (1), so a fresh install reports not-owner.
     */
    public static int getCardPropertyStatus(Context context) {

        if (MainApplication.cardPropertyStatus == -1) {

            MainApplication.cardPropertyStatus = getPrefs(context).getInt("status", CardPropertyStatusNotOwner);
        }

        return MainApplication.cardPropertyStatus;
    }

    public static void setCardPropertyStatus(Context context, int status) {

        SharedPreferences.Editor editor = getPrefs(context).edit();

        editor.putInt("status", status);

        // apply writes to disk in the background; the cache is updated right after, so later reads
        // in this process see the new value at once.
        editor.apply();

        MainApplication.cardPropertyStatus = status;
    }

    public enum TrackerName {
        APP_TRACKER
    }

    HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    /**
     * Synchronized so two callers cannot both miss the map and build two trackers for one key; the
     * first request creates it and later ones reuse it.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {

        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            Tracker tracker = analytics.newTracker("UA-XXXXXXXX-X");

            trackers.put(trackerId, tracker);

        }

        return trackers.get(trackerId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }
}
