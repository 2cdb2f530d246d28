// Stand-in for ActiveAndroid's Delete query, written for this project from the app's calls;
// not the original library.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

/**
 * DELETE from one model's table: new Delete().from(Store.class).execute() removes every row.
 */
public final class Delete {

    private Class<? extends Model> type;

    public Delete from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    /** Returns the number of rows deleted. */
    public int execute() {
        // Always deletes every row; the real query can add a where clause and returns no count.
        return ActiveAndroid.getDatabase().delete(TableInfo.quote(TableInfo.get(type).getTableName()), null, null);
    }
}
