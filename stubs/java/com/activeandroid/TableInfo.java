// Stand-in for ActiveAndroid's table mapping, written for this project from the app's calls;
// not the original library.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mapping of one model class to its table, built by reflection from the @Table and @Column
 * annotations. Used internally by Model, ActiveAndroid and the query classes.
 *
 * Column types: String is TEXT; int, long and their wrappers are INTEGER; double and Double are
 * REAL; java.util.Date is INTEGER milliseconds. A NaN double is stored as NULL, and NULL read back
 * into a primitive double gives NaN; NULL read into another primitive gives 0.
 */
public final class TableInfo {

    /** Name of the primary key column every table gets. */
    public static final String ID_COLUMN = "Id";

    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<Class<?>, TableInfo>();

    private enum Kind { STRING, LONG, INT, DOUBLE, DATE }

    private static final class ColumnInfo {
        final Field field;
        final String name;
        final Kind kind;

        ColumnInfo(Field field, String name, Kind kind) {
            this.field = field;
            this.name = name;
            this.kind = kind;
        }
    }

    private final Class<? extends Model> type;
    private final String tableName;
    private final List<ColumnInfo> columns;
    private final Constructor<? extends Model> constructor;

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        if (table != null && table.name().length() > 0) {
            tableName = table.name();
        } else {
            tableName = type.getSimpleName();
        }

        // The class's own columns, in declaration order.
        List<ColumnInfo> list = new ArrayList<ColumnInfo>();
        // getDeclaredFields leaves @Column fields inherited from a superclass unmapped, unlike
        // ActiveAndroid, which also collects them from the superclasses up to Model.
        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String name = column.name().length() > 0 ? column.name() : field.getName();
            if (name.equalsIgnoreCase(ID_COLUMN)) {
                throw new IllegalArgumentException(type.getName() + "." + field.getName()
                        + ": column name \"" + name + "\" is reserved for the primary key");
            }
            field.setAccessible(true);
            list.add(new ColumnInfo(field, name, kindOf(field)));
        }
        columns = Collections.unmodifiableList(list);

        try {
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    public static TableInfo get(Class<? extends Model> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static Kind kindOf(Field field) {
        Class<?> t = field.getType();
        if (t == String.class) return Kind.STRING;
        if (t == long.class || t == Long.class) return Kind.LONG;
        if (t == int.class || t == Integer.class) return Kind.INT;
        if (t == double.class || t == Double.class) return Kind.DOUBLE;
        if (t == Date.class) return Kind.DATE;
        // This stub refuses any other field type, while ActiveAndroid also stores booleans,
        // floats, byte arrays and references to other models.
        throw new IllegalArgumentException(field.getDeclaringClass().getName() + "." + field.getName()
                + ": unsupported column type " + t.getName());
    }

    private static String sqlType(Kind kind) {
        switch (kind) {
            case STRING:
                return "TEXT";
            case DOUBLE:
                return "REAL";
            default:
                return "INTEGER";
        }
    }

    String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(quote(tableName)).append(" (");
        sql.append(quote(ID_COLUMN)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (ColumnInfo c : columns) {
            sql.append(", ").append(quote(c.name)).append(' ').append(sqlType(c.kind));
        }
        sql.append(')');
        return sql.toString();
    }

    /** INSERT of all columns. */
    String insertSql() {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (ColumnInfo c : columns) {
            if (names.length() > 0) {
                names.append(", ");
                marks.append(", ");
            }
            names.append(quote(c.name));
            marks.append('?');
        }
        if (names.length() == 0) {
            return "INSERT INTO " + quote(tableName) + " DEFAULT VALUES";
        }
        return "INSERT INTO " + quote(tableName) + " (" + names + ") VALUES (" + marks + ")";
    }

    /** Binds the model's column values to parameters 1..n, one per column. */
    void bindColumns(SQLiteStatement statement, Model model) {
        for (int i = 0; i < columns.size(); i++) {
            ColumnInfo c = columns.get(i);
            int index = i + 1;
            Object value;
            try {
                value = c.field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                statement.bindNull(index);
                continue;
            }
            switch (c.kind) {
                case STRING:
                    statement.bindString(index, (String) value);
                    break;
                case DATE:
                    statement.bindLong(index, ((Date) value).getTime());
                    break;
                case DOUBLE:
                    double d = ((Number) value).doubleValue();
                    if (Double.isNaN(d)) {
                        statement.bindNull(index);
                    } else {
                        statement.bindDouble(index, d);
                    }
                    break;
                default:
                    statement.bindLong(index, ((Number) value).longValue());
                    break;
            }
        }
    }

    /** Creates a model of type from the cursor's current row (columns looked up by name). */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        TableInfo info = get(type);
        T model;
        try {
            // Each row gives a fresh instance, and its Id column is never read into it.
            // ActiveAndroid's query results reuse the model already cached for that table and id,
            // and they carry that id.
            model = type.cast(info.constructor.newInstance());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
        for (ColumnInfo c : info.columns) {
            int index = cursor.getColumnIndex(c.name);
            if (index < 0) {
                continue;
            }
            try {
                c.field.set(model, readValue(c, cursor, index));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return model;
    }

    private static Object readValue(ColumnInfo c, Cursor cursor, int index) {
        boolean primitive = c.field.getType().isPrimitive();
        if (cursor.isNull(index)) {
            if (!primitive) {
                return null;
            }
            switch (c.kind) {
                case LONG:
                    return 0L;
                case INT:
                    return 0;
                case DOUBLE:
                    return Double.NaN;
                default:
                    return null;
            }
        }
        switch (c.kind) {
            case STRING:
                return cursor.getString(index);
            case LONG:
                return cursor.getLong(index);
            case INT:
                return cursor.getInt(index);
            case DOUBLE:
                return cursor.getDouble(index);
            case DATE:
                return new Date(cursor.getLong(index));
            default:
                throw new IllegalStateException();
        }
    }
}
