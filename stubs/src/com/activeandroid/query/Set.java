// Stand-in for the ActiveAndroid library: the SET and WHERE parts of an UPDATE query.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Set {
    private final Class<? extends Model> type;
    private final String set;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    Set(Class<? extends Model> type, String set) {
        this.type = type;
        this.set = set;
    }

    public Set where(String clause, Object... whereArgs) {
        // Calls add up with AND here, whereas ActiveAndroid's Set.where replaces the earlier
        // clause and its arguments.
        From.addWhere(where, args, clause, whereArgs);
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().execSQL("UPDATE " + Cache.getTableInfo(type).getTableName() + " SET " + set
                + (where.length() > 0 ? " WHERE " + where : ""), From.bindArgs(args));
    }
}
