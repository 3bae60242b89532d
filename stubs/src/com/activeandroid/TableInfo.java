// Stand-in for the ActiveAndroid library: a model class's table name and @Column fields.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {
    private final Class<? extends Model> type;
    private final String tableName;
    private final Map<String, Field> columns = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null || col.name().equalsIgnoreCase("Id") || columns.containsKey(col.name())) continue;
                f.setAccessible(true);
                columns.put(col.name(), f);
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) sb.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
        return sb.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == Integer.class || t == int.class || t == Long.class || t == long.class || t == Boolean.class || t == boolean.class) return "INTEGER";
        if (t == Double.class || t == double.class || t == Float.class || t == float.class) return "REAL";
        // Every other field type becomes TEXT here. The library stores a Model field as the
        // related row's Id and converts types such as Date through serializers.
        return "TEXT";
    }

    ContentValues toValues(Model model) {
        ContentValues v = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                Object o = e.getValue().get(model);
                if (o == null) v.putNull(e.getKey());
                else if (o instanceof Boolean) v.put(e.getKey(), (Boolean) o ? 1 : 0);
                else if (o instanceof Double || o instanceof Float) v.put(e.getKey(), ((Number) o).doubleValue());
                else if (o instanceof Integer || o instanceof Long) v.put(e.getKey(), ((Number) o).longValue());
                else v.put(e.getKey(), String.valueOf(o));
            }
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
        return v;
    }

    /** Builds a model object from the current row of the cursor. */
    public Model fromCursor(Cursor c) {
        try {
            Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Model m = ctor.newInstance();
            int id = c.getColumnIndex("Id");
            m.mId = id < 0 || c.isNull(id) ? null : c.getLong(id);
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                int i = c.getColumnIndex(e.getKey());
                Field f = e.getValue();
                Class<?> t = f.getType();
                // Fields of any other type, Model references included, stay unset when loading
                // here, unlike the library, which loads related models.
                if (i < 0 || (c.isNull(i) && t.isPrimitive())) continue;
                if (c.isNull(i)) f.set(m, null);
                else if (t == Integer.class || t == int.class) f.set(m, c.getInt(i));
                else if (t == Long.class || t == long.class) f.set(m, c.getLong(i));
                else if (t == Boolean.class || t == boolean.class) f.set(m, c.getInt(i) != 0);
                else if (t == Double.class || t == double.class) f.set(m, c.getDouble(i));
                else if (t == Float.class || t == float.class) f.set(m, c.getFloat(i));
                else if (t == String.class) f.set(m, c.getString(i));
            }
            return m;
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }
}
