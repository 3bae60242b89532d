/*
 * Robolectric tests of SplashActivity's start-up paths against the AppHost test server, whose JSON
 * data the tests edit to change its answers and put back in finally blocks so later tests see the
 * original. launch() builds a splash screen and records each status text set after setup, passing
 * each one to onStatus so a test can act in the middle of a sync. next() and dialog() poll through
 * AppHost.until for up to 30 seconds. The assertions compare the started activity, the recorded
 * 'Preparing' texts and the rows in the ActiveAndroid database with what the server serves.
 */
package com.zalrilia.healthwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.zalrilia.healthwatch.Database.Indicators;
import com.zalrilia.healthwatch.Database.Location;
import com.zalrilia.healthwatch.Database.Vehicle;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

/** Start-up (SplashActivity): permissions and version check, reference-data sync, automatic sign-in, offline start. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * The indicator categories in the order their 'Preparing <set>....' texts are expected. There
     * are 13 entries, so a full sync shows 15 texts once Vehicles and Locations are added.
     */
    private static final String[] SYNC = {"Facility Indicator", "Facility Outlook Indicators", "Medicine And Supplies Indicators",
            "OTP Indicators", "Social Mobilization Indicators", "Utilities Indicators", "Vacancy Position Indicators",
            "Vaccine And Logistics Indicators", "Display Indicators", "Attendance Indicators", "Equipments Indicators",
            "Hepatitis Indicators", "Ambulance Indicators"};
    private Application app;
    private JsonObject data;
    private final List<String> statuses = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so this no-op default is back for every test even
     * after failedDownloadOffersRetry replaces it.
     */
    private Consumer<String> onStatus = s -> { };

    @Before
    public void setUp() {
        // The server's live data: edits here change what the next request returns.
        data = AppHost.server().data();
        AppHost.device();
        app = RuntimeEnvironment.getApplication();
    }

    /** Launches the splash screen, recording every status text it shows ("Preparing ..."). */
    private SplashActivity launch() {
        // Cleared so that a second launch within one test records only its own texts, which the
        // second half of the sync test needs.
        statuses.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The watcher is added after setup() returns, so only texts set by work that runs later
        // are recorded.
        splash.status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                statuses.add(s.toString());
                onStatus.accept(s.toString());
            }
        });
        return splash;
    }

    /** The next activity the app starts (waits for it). */
    private String next() {
        // Peeking leaves the intent on Robolectric's queue. getNextStartedActivity then removes
        // it, so the next call waits for a newer activity.
        assertTrue("no activity started", AppHost.until(() -> shadowOf(app).peekNextStartedActivity() != null, 30000));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private Dialog dialog(SplashActivity splash) {
        assertTrue("no dialog", AppHost.until(() -> AppHost.dialog(splash) != null, 30000));
        return AppHost.dialog(splash);
    }

    private List<String> preparing() {
        List<String> out = new ArrayList<>();
        for (String s : statuses) if (s.startsWith("Preparing")) out.add(s);
        return out;
    }

    /** Answers the pending permission request (PermissionsActivity) with a refusal; returns the dialog shown. */
    private Dialog refuse(SplashActivity splash) {
        // The splash asks through the permissions library's PermissionsActivity. The test builds
        // that activity from the started intent and expects CAMERA to be the only permission
        // requested.
        assertTrue(AppHost.until(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        PermissionsActivity ask = Robolectric.buildActivity(PermissionsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.CAMERA"), Arrays.asList(request.requestedPermissions));
        // One DENIED result per requested permission; delivering them directly stands for the user
        // refusing.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return dialog(splash);
    }

    @Test // refused permissions: "Warning!", OK asks again, Deny closes
    public void refusedPermissionsWarnThenAskAgainOrClose() {
        // Denied up front so the permission check fails and the splash has to ask.
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        SplashActivity splash = launch();
        Dialog warning = refuse(splash);
        assertTrue(AppHost.texts(splash).contains("Warning!"));
        ((AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK is expected to start a second request. Refusing it again must show a new dialog, not
        // the first one.
        AppHost.settle();
        Dialog again = refuse(splash);
        assertNotEquals(warning, again);
        ((AlertDialog) again).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        // Deny finishes the splash, and no status text was set, so no sync started while
        // permission was refused.
        assertTrue(splash.isFinishing());
        assertTrue(statuses.isEmpty());
    }

    @Test // another app version offers "Update Available!", whose Update queues that version's apk
    public void otherVersionOffersUpdateDownload() {
        String version = data.get("appVersion").getAsString();
        // A version the test takes to differ from the app's own, so the splash offers an update;
        // the finally block puts the served value back.
        data.addProperty("appVersion", "1.0.9");
        try {
            SplashActivity splash = launch();
            AlertDialog update = (AlertDialog) dialog(splash);
            assertTrue(AppHost.texts(splash).contains("Update Available!"));
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.settle();
            DownloadManager downloads = splash.getSystemService(DownloadManager.class);
            // An unfiltered query lists every queued download. Exactly one is expected, and its
            // URI must end with the served version, '(1.0.9).apk'.
            Cursor queued = downloads.query(new DownloadManager.Query());
            assertEquals(1, queued.getCount());
            queued.moveToFirst();
            String uri = queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI));
            assertTrue(uri, uri.endsWith("(1.0.9).apk"));
            assertTrue(statuses.isEmpty());
        } finally {
            data.addProperty("appVersion", version);
        }
    }

    @Test // every data set downloaded in order into the DB; later only a changed data set again
    public void syncDownloadsEveryDataSetThenOnlyChangedOnes() {
        launch();
        // With no saved credentials, the first launch ends on the login screen after the full
        // sync.
        assertEquals(LoginActivity.class.getName(), next());
        List<String> order = new ArrayList<>();
        // Texts are compared exactly: indicator sets end in four dots, as in 'Preparing Display
        // Indicators....', while Vehicles and Locations end in ' ...'.
        for (String set : SYNC) order.add("Preparing " + set + "....");
        order.addAll(Arrays.asList("Preparing Vehicles ...", "Preparing Locations ..."));
        assertEquals(order, preparing());
        Map<String, Integer> served = new TreeMap<>(), stored = new TreeMap<>();
        // Counts rows per Category, with merge adding 1 for each row. For example, three served
        // 'Facility Indicator' rows give {Facility Indicator=3}, and the stored rows must give the
        // same map.
        for (JsonElement e : data.getAsJsonArray("indicators")) served.merge(e.getAsJsonObject().get("Category").getAsString(), 1, Integer::sum);
        for (Indicators row : Indicators.GetAll()) stored.merge(row.category, 1, Integer::sum);
        assertEquals(served, stored);
        assertEquals(data.getAsJsonArray("vehicles").size(), new Select().from(Vehicle.class).execute().size());
        assertEquals(data.getAsJsonArray("facilities").size(), new Select().from(Location.class).execute().size());

        // Renaming indicator 301 is expected to make the next launch fetch only the Display
        // Indicators set, the one holding it, and to store the new name.
        JsonObject changed = null;
        for (JsonElement e : data.getAsJsonArray("indicators"))
            if (e.getAsJsonObject().get("IndicatorId").getAsInt() == 301) changed = e.getAsJsonObject();
        String name = changed.get("IndicatorName").getAsString();
        changed.addProperty("IndicatorName", "Signboard renamed");
        try {
            launch();
            assertEquals(LoginActivity.class.getName(), next());
            assertEquals(Arrays.asList("Preparing Display Indicators...."), preparing());
            List<Indicators> display = new Select().from(Indicators.class).where("IndicatorId = ?", 301).execute();
            assertEquals("Signboard renamed", display.get(0).indicatorName);
        } finally {
            changed.addProperty("IndicatorName", name);
        }
    }

    @Test // a failed download shows its popup; Retry downloads it and the sync goes on
    public void failedDownloadOffersRetry() {
        JsonArray indicators = data.getAsJsonArray("indicators");
        // Runs on each status text. On the first 'Preparing Facility Indicator' text, when
        // preparing() holds just that one and the data is still an array, it swaps in a string. It
        // therefore fires once, and only that first request fails.
        onStatus = s -> {
            if (s.startsWith("Preparing Facility Indicator") && data.get("indicators").isJsonArray() && preparing().size() == 1)
                data.add("indicators", new JsonPrimitive("broken")); // the server fails the next call (HTTP 500)
        };
        SplashActivity splash;
        Dialog popup;
        try {
            splash = launch();
            popup = dialog(splash);
        } finally {
            // Restored once the popup is up, so the retry gets the real rows.
            data.add("indicators", indicators);
        }
        assertTrue(AppHost.texts(splash).contains("Failed to load Facility Indicator, Retry?"));
        assertTrue(AppHost.texts(splash).contains("Yes"));
        assertTrue(Indicators.GetAll().isEmpty());
        // The button with id Negative is the one that retries here.
        popup.findViewById(R.id.Negative).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        // 13 indicator texts, one more for the retried Facility Indicator, plus Vehicles and
        // Locations: 13 + 1 + 2 = 16.
        assertEquals(SYNC.length + 3, preparing().size());
        // GetAll was empty after the failure, so these rows come from the retry alone.
        assertEquals(3, new Select().from(Indicators.class).where("Category = ?", "Facility Indicator").execute().size());
    }

    @Test // a refused or empty download ends the database transaction it began
    public void refusedOrEmptyDownloadEndsItsTransaction() {
        // Empties each data set in turn. Each launch ends on either a dialog or a toast, and the
        // database must then be out of any transaction.
        for (String set : new String[]{"indicators", "vehicles", "facilities"}) {
            JsonArray rows = data.getAsJsonArray(set);
            data.add(set, new JsonArray());
            // Cleared so that a toast from the previous set cannot end the wait.
            ShadowToast.reset();
            try {
                SplashActivity splash = launch();
                assertTrue(set, AppHost.until(() -> AppHost.dialog(splash) != null || ShadowToast.getTextOfLatestToast() != null, 30000));
            } finally {
                data.add(set, rows);
            }
            assertFalse(set, ActiveAndroid.getDatabase().inTransaction());
        }
    }

    @Test // not logged in -> login screen; saved credentials log in again -> main screen; refused -> login screen
    public void savedCredentialsSignInAgain() {
        launch();
        assertEquals(LoginActivity.class.getName(), next());
        SharedPref pref = new SharedPref(app);
        // The first argument is the token that GetToken returns. Saving 'stale' lets the test see
        // that the automatic sign-in stored a new one.
        pref.SaveCredentials("stale", "dm_alder", "Alder@123", "1", "DM", "3101", "", "1", "");
        launch();
        assertEquals(MainActivity.class.getName(), next());
        // No 'Preparing' text appears, so data synced by the first launch is not downloaded again.
        assertTrue(preparing().isEmpty());
        assertNotEquals("stale", pref.GetToken());
        assertEquals("1,2,3,4,5,6,8", pref.GetAccess());
        // Same user with a different password: the sign-in is refused and the login screen opens.
        pref.SaveCredentials("stale", "dm_alder", "changed", "1", "DM", "3101", "", "1", "");
        launch();
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test // no connection: without synced data "Connectivity Issue", with it the login screen
    public void offlineStartNeedsSyncedData() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Kept to restore the connection later; a null active network stands for no connection.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        dialog(splash);
        assertTrue(AppHost.texts(splash).contains("Connectivity Issue"));
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        shadowOf(manager).setActiveNetworkInfo(network);
        launch();
        assertEquals(LoginActivity.class.getName(), next());
        shadowOf(manager).setActiveNetworkInfo(null);
        splash = launch();
        assertEquals(LoginActivity.class.getName(), next());
        // The offline launch goes to login without syncing and without showing a dialog.
        assertTrue(preparing().isEmpty());
        assertEquals(null, AppHost.dialog(splash));
    }
}
