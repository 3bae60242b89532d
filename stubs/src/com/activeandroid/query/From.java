// Stand-in for the ActiveAndroid library: the FROM and WHERE parts of a SELECT or DELETE query.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    static void addWhere(StringBuilder where, List<Object> args, String clause, Object[] whereArgs) {
        where.append(where.length() > 0 ? " AND (" : "(").append(clause).append(')');
        if (whereArgs != null) Collections.addAll(args, whereArgs);
    }

    static Object[] bindArgs(List<Object> args) {
        Object[] out = new Object[args.size()];
        for (int i = 0; i < out.length; i++) out[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        return out;
    }

    public From where(String clause, Object... whereArgs) {
        addWhere(where, args, clause, whereArgs);
        return this;
    }

    public <T extends Model> List<T> execute() {
        return run("");
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = run(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> run(String limit) {
        TableInfo info = Cache.getTableInfo(type);
        String whereSql = where.length() > 0 ? " WHERE " + where : "";
        final Object[] bind = bindArgs(args);
        List<T> rows = new ArrayList<>();
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        // A delete gives back an empty list from execute() here, whereas ActiveAndroid's
        // From.execute() returns null for a delete query.
        if (delete) {
            db.execSQL("DELETE FROM " + info.getTableName() + whereSql, bind);
            return rows;
        }
        try (Cursor c = db.rawQueryWithFactory((d, driver, table, query) -> {
            for (int i = 0; i < bind.length; i++) {
                if (bind[i] == null) query.bindNull(i + 1);
                else query.bindString(i + 1, (String) bind[i]);
            }
            return new SQLiteCursor(driver, table, query);
        }, "SELECT * FROM " + info.getTableName() + whereSql + limit, null, null)) {
            while (c.moveToNext()) rows.add((T) info.fromCursor(c));
        }
        return rows;
    }
}
