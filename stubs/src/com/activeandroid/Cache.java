// Stand-in for the ActiveAndroid library: the application context and the table of each model.
package com.activeandroid;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
    private static Context context;
    private static final Map<Class<? extends Model>, TableInfo> tables = new HashMap<>();

    private Cache() {
    }

    static void initialize(Configuration config) {
        // Only stores the context; the library also opens the database here.
        context = config.context;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = tables.get(type);
        if (info == null) tables.put(type, info = new TableInfo(type));
        return info;
    }
}
