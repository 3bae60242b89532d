// Stand-in for the nabinbhandari Android permissions library: checks and, when needed, requests runtime permissions.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class Permissions {
    private Permissions() {
    }

    /** Calls onGranted() at once when all are granted, else asks for the missing ones in PermissionsActivity. */
    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        PermissionsActivity.pending(context, handler);
        Intent intent = new Intent(context, PermissionsActivity.class).putStringArrayListExtra(PermissionsActivity.EXTRA, missing);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class Options {
        public Options setRationaleDialogTitle(String title) {
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            return this;
        }
    }
}
