// Stand-in for ActiveAndroid's query builder, written for this project from the app's calls;
// not the original library.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SELECT over one model's table, with at most one where clause whose arguments are bound as SQL
 * parameters.
 */
public final class From<T extends Model> {

    private final Class<T> type;
    private String where;
    private String[] arguments;

    From(Class<T> type) {
        if (type == null) {
            throw new IllegalArgumentException("type is null");
        }
        this.type = type;
    }

    /**
     * The only filter here; the real From also offers orderBy, groupBy, limit, offset and joins.
     */
    public From<T> where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            arguments[i] = args[i].toString();
        }
        return this;
    }

    /** All matching rows as models, in row order. */
    public List<T> execute() {
        return query(null);
    }

    /** The first matching row as a model, or null when none matches. */
    public T executeSingle() {
        List<T> result = query("1");
        return result.isEmpty() ? null : result.get(0);
    }

    private List<T> query(String limit) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ").append(TableInfo.quote(TableInfo.get(type).getTableName()));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), arguments);
        try {
            while (cursor.moveToNext()) {
                result.add(TableInfo.load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
