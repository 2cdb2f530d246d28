// Stand-in for ActiveAndroid's Model, written for this project from the app's calls;
// not the original library.
package com.activeandroid;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Base class of the persisted models. Column values are read from and written to the
 * subclass's @Column fields by reflection; the row id lives in the "Id" column.
 */
public abstract class Model {

    private Long mId;

    protected Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /**
     * Inserts the model, or updates its row when it already has an id (re-inserting it under
     * that id if the row is gone). Returns the row id.
     */
    public Long save() {
        TableInfo info = TableInfo.get(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        int count = info.getColumnCount();

        if (mId != null) {
            String updateSql = info.updateSql();
            if (updateSql == null) {
                if (rowExists(db, info, mId)) {
                    return mId;
                }
            } else {
                SQLiteStatement update = db.compileStatement(updateSql);
                try {
                    info.bindColumns(update, this);
                    update.bindLong(count + 1, mId);
                    if (update.executeUpdateDelete() > 0) {
                        return mId;
                    }
                } finally {
                    update.close();
                }
            }
        }

        SQLiteStatement insert = db.compileStatement(info.insertSql(mId != null));
        try {
            info.bindColumns(insert, this);
            if (mId != null) {
                insert.bindLong(count + 1, mId);
            }
            long id = insert.executeInsert();
            if (id == -1) {
                throw new SQLException("Insert into " + info.getTableName() + " failed");
            }
            mId = id;
        } finally {
            insert.close();
        }
        return mId;
    }

    private static boolean rowExists(SQLiteDatabase db, TableInfo info, long id) {
        SQLiteStatement st = db.compileStatement("SELECT COUNT(*) FROM " + TableInfo.quote(info.getTableName())
                + " WHERE " + TableInfo.quote(TableInfo.ID_COLUMN) + " = ?");
        try {
            st.bindLong(1, id);
            return st.simpleQueryForLong() > 0;
        } finally {
            st.close();
        }
    }
}
