/*
 * Robolectric tests for LocationService, which MainActivity starts: it publishes the current
 * location to the static AppController.location and AppController.date and broadcasts
 * "ems.service.receiver" with the coordinates. Each test chooses online or offline through
 * AppController's hasinternetAccess flag and sets providers through the LocationManager shadow.
 * These statics are shared by all tests, so setUp saves and clears them, and tearDown restores
 * them and destroys every service started through start().
 */
package com.zalrilia.healthwatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;

import com.zalrilia.healthwatch.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /**
     * Services created by start(), kept so tearDown can destroy each one.
     */
    private final List<LocationService> services = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Location location;
    private String date;
    private Boolean online;

    @Before
    public void setUp() {
        AppHost.server();
        AppHost.device();
        location = AppController.location;
        date = AppController.date;
        online = AppController.getInstance().hasinternetAccess;
        // Cleared so every wait for a non-null location sees only a value published during this
        // test.
        AppController.location = null;
        AppController.date = null;
    }

    /** Stops the services started here so their timers cannot post into later tests; restores the statics. */
    @After
    public void tearDown() {
        // Calls onDestroy directly because these services were built through create() only and are
        // not otherwise stopped.
        for (LocationService s : services) s.onDestroy();
        AppController.location = location;
        AppController.date = date;
        AppController.getInstance().hasinternetAccess = online;
    }

    /** The main screen of dm_alder, credentials saved as the login screen saves them. */
    static MainActivity openMain() {
        // Stores credentials first, so MainActivity is built as a logged-in user's main screen.
        new SharedPref(RuntimeEnvironment.getApplication()).SaveCredentials("token", "dm_alder", "Alder@123", "11", "DM", "3101",
                "District Health Authority Alder", "1,2,3,4,5,6,8", "");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void start(Intent intent) {
        // Robolectric creates a service only when asked; create() runs onCreate and keeps the
        // instance for tearDown.
        services.add(Robolectric.buildService(LocationService.class, intent).create().get());
    }

    @Test
    public void mainScreenStartsTheServiceWhichPublishesTheLastKnownLocation() {
        openMain();
        // The intent MainActivity asked to start is taken from the application shadow and then
        // created by start().
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        List<Intent> got = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("ems.service.receiver"), Context.RECEIVER_NOT_EXPORTED);
        // Online, the test expects the location from NETWORK_PROVIDER, read back at the end.
        AppController.getInstance().hasinternetAccess = true;
        start(started);
        assertTrue(AppHost.until(() -> !got.isEmpty(), 10000));
        Location known = app.getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        assertEquals(known.getLatitude(), AppController.location.getLatitude(), 0);
        // The published date is the location's time in "yyyy-MM-dd HH:mm:ss.SSS" format.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(known.getTime())), AppController.date);
        // The broadcast carries the coordinates as strings under the extras "latutide" and
        // "longitude".
        assertEquals(known.getLatitude() + "", got.get(0).getStringExtra("latutide"));
        assertEquals(known.getLongitude() + "", got.get(0).getStringExtra("longitude"));
    }

    @Test
    public void offlineItReadsGpsAndWithLocationOffItAsksToEnableIt() {
        MainActivity main = openMain();
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(30.1);
        gps.setLongitude(71.4);
        gps.setTime(1700000000000L);
        // Offline, a GPS location at 30.1, 71.4 is placed as the last known one; the published
        // latitude 30.1 shows GPS was read.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        AppController.getInstance().hasinternetAccess = false;
        start(new Intent(app, LocationService.class));
        assertTrue(AppHost.until(() -> AppController.location != null, 10000));
        assertEquals(30.1, AppController.location.getLatitude(), 0);

        // With both providers off, a second service instance shows the "Location disabled" popup
        // on the main screen.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start(new Intent(app, LocationService.class));
        assertTrue(AppHost.until(() -> AppHost.texts(main).contains("Location disabled"), 10000));
        assertTrue(AppHost.texts(main).contains("Please enable location in order to use this app."));
    }

    @Test
    public void onlineWithNetworkLocationOffItReadsGps() {
        MainActivity main = openMain();
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppController.getInstance().hasinternetAccess = true;
        start(new Intent(app, LocationService.class));
        assertTrue(AppHost.until(() -> AppController.location != null, 10000));
        // Online with the network provider off, the published location comes from GPS and no popup
        // is shown.
        assertEquals(LocationManager.GPS_PROVIDER, AppController.location.getProvider());
        assertFalse(AppHost.texts(main).contains("Location disabled"));
    }

    @Test
    public void stoppedServiceNeitherPollsNorListens() {
        openMain();
        AppController.getInstance().hasinternetAccess = true;
        // Built without an intent and held by its controller rather than the services list, so the
        // test destroys it itself.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        assertTrue(AppHost.until(() -> AppController.location != null, 10000));
        LocationManager manager = app.getSystemService(LocationManager.class);
        assertFalse(shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        service.destroy();
        // Destroying it removes its network location requests.
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        AppController.location = null;
        // Once cleared, nothing sets the location again within 11000 ms, so neither a poll nor a
        // listener is still running.
        assertFalse(AppHost.until(() -> AppController.location != null, 11000));
    }
}
