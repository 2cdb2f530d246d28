// Stand-in for ActiveAndroid's Delete query, written for this project from the app's calls;
// not the original library.
package com.activeandroid.query;

import android.database.sqlite.SQLiteStatement;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * DELETE from one model's table: new Delete().from(Store.class).execute() removes every row;
 * where narrows it, with arguments bound as in Select.
 */
public final class Delete {

    private Class<? extends Model> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<String>();

    public Delete() {
    }

    public Delete from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Delete where(String clause, Object... args) {
        From.appendWhere(where, arguments, clause, args);
        return this;
    }

    /** Returns the number of rows deleted. */
    public int execute() {
        if (type == null) {
            throw new IllegalStateException("Delete.from was not called");
        }
        String sql = "DELETE FROM " + TableInfo.quote(TableInfo.get(type).getTableName());
        if (where.length() > 0) {
            sql += " WHERE " + where;
        }
        SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql);
        try {
            for (int i = 0; i < arguments.size(); i++) {
                statement.bindString(i + 1, arguments.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
