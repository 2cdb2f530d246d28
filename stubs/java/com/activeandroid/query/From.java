// Stand-in for ActiveAndroid's query builder, written for this project from the app's calls;
// not the original library.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SELECT over one model's table. Several where calls are joined with AND; their arguments are
 * bound as SQL parameters, converted to strings (booleans to 1/0, dates to milliseconds, models
 * to their id).
 */
public final class From<T extends Model> {

    private final Class<T> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<String>();

    From(Class<T> type) {
        if (type == null) {
            throw new IllegalArgumentException("type is null");
        }
        this.type = type;
    }

    public From<T> where(String clause, Object... args) {
        appendWhere(where, arguments, clause, args);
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
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        String[] args = arguments.toArray(new String[arguments.size()]);
        List<T> result = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), args);
        try {
            while (cursor.moveToNext()) {
                result.add(TableInfo.load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void appendWhere(StringBuilder where, List<String> arguments, String clause, Object[] args) {
        if (clause == null || clause.length() == 0) {
            return;
        }
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        if (args != null) {
            for (Object arg : args) {
                arguments.add(toSqlArgument(arg));
            }
        }
    }

    static String toSqlArgument(Object arg) {
        if (arg == null) {
            throw new IllegalArgumentException("null query argument; write IS NULL in the clause instead");
        }
        if (arg instanceof Boolean) {
            return ((Boolean) arg) ? "1" : "0";
        }
        if (arg instanceof Date) {
            return String.valueOf(((Date) arg).getTime());
        }
        if (arg instanceof Model) {
            Long id = ((Model) arg).getId();
            if (id == null) {
                throw new IllegalArgumentException("query argument is an unsaved model");
            }
            return id.toString();
        }
        return arg.toString();
    }
}
