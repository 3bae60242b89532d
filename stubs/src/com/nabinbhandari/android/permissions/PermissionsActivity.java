// Stand-in for the nabinbhandari Android permissions library: requests the missing permissions and reports the answer.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionsActivity extends Activity {
    static final String EXTRA = "permissions";
    private static Context caller;
    private static PermissionHandler handler;

    static void pending(Context context, PermissionHandler permissionHandler) {
        caller = context;
        handler = permissionHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> wanted = getIntent().getStringArrayListExtra(EXTRA);
        if (savedInstanceState == null && wanted != null)
            ActivityCompat.requestPermissions(this, wanted.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> wanted = getIntent().getStringArrayListExtra(EXTRA);
        for (int i = 0; wanted != null && i < wanted.size(); i++) {
            int at = Arrays.asList(permissions).indexOf(wanted.get(i));
            if (at < 0 || at >= grantResults.length || grantResults[at] != PackageManager.PERMISSION_GRANTED) denied.add(wanted.get(i));
        }
        PermissionHandler h = handler;
        Context c = caller != null ? caller : this;
        handler = null;
        caller = null;
        finish();
        if (h == null) return;
        // Any refusal goes straight to onDenied. The library can also show a rationale dialog
        // before asking, and a settings dialog after a permanent refusal; neither happens here.
        if (denied.isEmpty()) h.onGranted();
        else h.onDenied(c, denied);
    }
}
