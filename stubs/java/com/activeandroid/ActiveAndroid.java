// Stand-in for ActiveAndroid's entry point, written for this project from the app's calls;
// not the original library.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the configured SQLite database and creates one table per model class. Calling
 * initialize again closes the previous database and opens the one of the new configuration.
 * One transaction at a time: beginTransaction, setTransactionSuccessful, endTransaction.
 */
public final class ActiveAndroid {

    private static final Object LOCK = new Object();
    private static DatabaseHelper helper;
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static void initialize(Configuration configuration) {
        synchronized (LOCK) {
            // ActiveAndroid itself ignores a repeated initialize and keeps the first database,
            // whereas this stub closes it and replaces it with the new configuration's database.
            if (helper != null) {
                helper.close();
                helper = null;
                database = null;
            }
            DatabaseHelper newHelper = new DatabaseHelper(configuration);
            SQLiteDatabase db = newHelper.getWritableDatabase();
            // Also covers model classes added without a version change.
            createTables(db, configuration.getModelClasses());
            helper = newHelper;
            database = db;
        }
    }

    /**
     * The database opened by the last initialize.
     */
    public static SQLiteDatabase getDatabase() {
        synchronized (LOCK) {
            if (database == null) {
                throw new IllegalStateException("ActiveAndroid.initialize has not been called");
            }
            return database;
        }
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    private static void createTables(SQLiteDatabase db, List<Class<? extends Model>> modelClasses) {
        for (Class<? extends Model> type : modelClasses) {
            db.execSQL(TableInfo.get(type).createTableSql());
        }
    }

    private static void dropAllTables(SQLiteDatabase db) {
        List<String> tables = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS " + TableInfo.quote(table));
        }
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {

        private final List<Class<? extends Model>> modelClasses;

        DatabaseHelper(Configuration configuration) {
            super(configuration.getContext(), configuration.getDatabaseName(), null,
                    configuration.getDatabaseVersion());
            this.modelClasses = configuration.getModelClasses();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db, modelClasses);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping every table and recreating them empty loses all rows. On a version change,
            // ActiveAndroid instead creates missing tables and runs the app's migration SQL
            // scripts for the versions in between, keeping the data.
            dropAllTables(db);
            createTables(db, modelClasses);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onUpgrade(db, oldVersion, newVersion);
        }
    }
}
