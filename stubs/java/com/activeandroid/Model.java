// Stand-in for ActiveAndroid's Model, written for this project from the app's calls;
// not the original library.
package com.activeandroid;

import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

/**
 * Base class of the persisted models. Column values are read from and written to the
 * subclass's @Column fields by reflection; the row id lives in the "Id" column.
 */
public abstract class Model {

    protected Model() {
    }

    /**
     * Inserts the model as a new row. Returns the row id.
     */
    public Long save() {
        // Always inserts; real save updates a row already saved.
        TableInfo info = TableInfo.get(getClass());
        SQLiteStatement insert = ActiveAndroid.getDatabase().compileStatement(info.insertSql());
        try {
            info.bindColumns(insert, this);
            long id = insert.executeInsert();
            if (id == -1) {
                throw new SQLException("Insert into " + info.getTableName() + " failed");
            }
            return id;
        } finally {
            insert.close();
        }
    }
}
