// Stand-in for the ActiveAndroid library: base class of the stored models.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    transient Long mId;

    public Long getId() {
        return mId;
    }

    /** Inserts the row, or replaces the one with this Id, and returns the Id. */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        android.content.ContentValues values = info.toValues(this);
        if (mId != null) values.put("Id", mId);
        long id = ActiveAndroid.getDatabase().insertWithOnConflict(info.getTableName(), "Id", values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id != -1) mId = id;
        return mId;
    }
}
