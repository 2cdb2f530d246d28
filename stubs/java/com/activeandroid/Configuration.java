// Stand-in for ActiveAndroid's Configuration, written for this project from the app's calls;
// not the original library.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Database name, version and model classes passed to ActiveAndroid.initialize.
 */
public final class Configuration {

    private final Context context;
    private final String databaseName;
    private final int databaseVersion;
    private final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, String databaseName, int databaseVersion,
            List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
        this.modelClasses = Collections.unmodifiableList(new ArrayList<Class<? extends Model>>(modelClasses));
    }

    public Context getContext() {
        return context;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public List<Class<? extends Model>> getModelClasses() {
        return modelClasses;
    }

    public static class Builder {

        private final Context context;
        private String databaseName = "Application.db";
        private int databaseVersion = 1;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<Class<? extends Model>>();

        public Builder(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder setDatabaseVersion(int databaseVersion) {
            this.databaseVersion = databaseVersion;
            return this;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... classes) {
            for (Class<? extends Model> c : classes) {
                if (!modelClasses.contains(c)) {
                    modelClasses.add(c);
                }
            }
            return this;
        }

        public Configuration create() {
            // Name, version and models come only from this builder here. ActiveAndroid falls back
            // to the AA_DB_NAME, AA_DB_VERSION and AA_MODELS manifest meta-data, and with no
            // models listed it scans the app for Model subclasses; here that case creates no
            // tables.
            return new Configuration(context, databaseName, databaseVersion, modelClasses);
        }
    }
}
