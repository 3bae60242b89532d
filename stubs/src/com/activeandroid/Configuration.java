// Stand-in for the ActiveAndroid library: database name, version and model classes.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    final Context context;
    final String databaseName;
    final int databaseVersion;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Builder b) {
        context = b.context;
        databaseName = b.databaseName;
        databaseVersion = b.databaseVersion;
        modelClasses = b.modelClasses;
    }

    public static class Builder {
        private final Context context;
        private String databaseName = "Application.db";
        private int databaseVersion = 1;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            try {
                Bundle meta = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                if (meta != null && meta.get("AA_DB_NAME") != null) databaseName = String.valueOf(meta.get("AA_DB_NAME"));
                if (meta != null && meta.get("AA_DB_VERSION") != null)
                    databaseVersion = Integer.parseInt(String.valueOf(meta.get("AA_DB_VERSION")));
            } catch (PackageManager.NameNotFoundException | NumberFormatException ignored) {
            }
        }

        public Builder addModelClass(Class<? extends Model> type) {
            if (!modelClasses.contains(type)) modelClasses.add(type);
            return this;
        }

        /**
         * Only added classes get tables here. The library scans the app for Model subclasses when
         * none are listed.
         */
        public Configuration create() {
            return new Configuration(this);
        }
    }
}
