// Stand-in for the ActiveAndroid library: opens the SQLite database and runs SQL and transactions on it.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(final Configuration config) {
        Cache.initialize(config);
        // Each call reopens the database here, whereas the library ignores initialise calls after
        // the first.
        if (helper != null) helper.close();
        helper = new SQLiteOpenHelper(config.context, config.databaseName, null, config.databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<? extends Model> type : config.modelClasses) db.execSQL(Cache.getTableInfo(type).createTableSql());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // No migration scripts run here, unlike in the library.
                onCreate(db);
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) throw new IllegalStateException("ActiveAndroid is not initialised (no ContentProvider started)");
        return helper.getWritableDatabase();
    }

    public static void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
