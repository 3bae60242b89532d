/*
 * Polls the device location every 10 seconds and publishes each fix to AppController.location,
 * AppController.date and a broadcast. onCreate starts a Timer whose task posts fn_getlocation to a
 * Handler, so the lookup runs on the thread that created the service rather than on the timer
 * thread. fn_getlocation uses the network provider when AppController reports internet access and
 * network location is on, and GPS otherwise. When neither provider is enabled, it shows a settings
 * prompt through AppController.PopupDialog. Each tick reads getLastKnownLocation, since the
 * LocationListener callbacks are empty. onDestroy stops the timer, any queued posts and the
 * provider updates.
 */
package com.zalrilia.healthwatch;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LocationService extends Service implements LocationListener {
    /**
     * Action string of the broadcast that fn_update sends. Receivers must register for exactly
     * this string.
     */
    public static String str_receiver = "ems.service.receiver";
    Intent intent;
    double latitude;
    double longitude;
    boolean isGPSEnable = false;
    boolean isNetworkEnable = false;
    Location location;
    LocationManager locationManager;
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    /**
     * Milliseconds between location polls. onCreate uses it as the timer period.
     */
    long notify_interval = 10000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // it is started again. Polling already began in onCreate, so nothing more is done here.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        mTimer = new Timer();
        // The first run comes 5 ms after creation, then one run every 10000 ms. Timer.schedule
        // measures each delay from the previous run.
        mTimer.schedule(new TimerTaskToGetLocation(), 5, notify_interval);
        // One Intent is reused for every broadcast, and fn_update overwrites its extras each time.
        intent = new Intent(str_receiver);
    }

    private void fn_getlocation() {
        // Provider states are checked again on every tick, so turning location on or off in
        // settings takes effect within one interval.
        locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // When no provider is on, Ok opens the system location settings in a new task and Cancel
        // calls finishAffinity on MainActivity. A new prompt is shown on every tick for as long as
        // location stays off.
        if (!isGPSEnable && !isNetworkEnable) {
            AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Location disabled", "Please enable location in order to use this app.", "Ok", "Cancel", "location.json",
                    MainActivity.main.getResources().getColor(R.color.red_800), 0, false, new AppController.OnPopupResult() {
                        @Override
                        public void onPositive() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative() {
                            MainActivity.main.finishAffinity();
                        }
                    });
        } else {
            // Online with network location on: use the network provider; else fall back to GPS
            if (AppController.getInstance().hasinternetAccess && isNetworkEnable) {
                if (isNetworkEnable) {
                    location = null;
                    // The method returns only when both permissions are missing, so either fine or
                    // coarse location is enough. Without either, this tick does nothing and the
                    // next tick tries again.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Registers this service for network updates with a 1000 ms interval and 0 m
                    // minimum distance. The callbacks do nothing, so the value actually used is
                    // the cached fix read just below.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
                    if (locationManager != null) {
                        // This can be null while the provider has no cached fix, in which case
                        // nothing is published this tick.
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            Log.e("latitude", location.getLatitude() + "");
                            Log.e("longitude", location.getLongitude() + "");
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            // The fix time is read again through MainActivity.main's
                            // LocationManager from the same provider, and fn_update formats it
                            // into AppController.date.
                            Long t = ((LocationManager) MainActivity.main.getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER).getTime();
                            fn_update(location, t);
                        }
                    }
                } else {
                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Location disabled", "Please enable location in order to use this app.", "Ok", "Cancel", "location.json",
                            MainActivity.main.getResources().getColor(R.color.red_800), 0, false, new AppController.OnPopupResult() {
                                @Override
                                public void onPositive() {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegative() {
                                    MainActivity.main.finishAffinity();
                                }
                            });
                }
            } else {

                // This branch is reached when there is no internet or network location is off. It
                // then needs GPS, and if GPS is also off, the same settings prompt is shown.
                if (isGPSEnable) {
                    location = null;
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);

                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            Log.e("latitude", location.getLatitude() + "");
                            Log.e("longitude", location.getLongitude() + "");
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            // On the GPS path, the timestamp comes from the fix itself.
                            fn_update(location, location.getTime());
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Failed to get gps location", Toast.LENGTH_LONG).show();
                    }
                } else {
                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Location disabled", "Please enable location in order to use this app.", "Ok", "Cancel", "location.json",
                            MainActivity.main.getResources().getColor(R.color.red_800), 0, false, new AppController.OnPopupResult() {
                                @Override
                                public void onPositive() {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegative() {
                                    MainActivity.main.finishAffinity();
                                }
                            });
                }
            }

        }
    }

    /**
     * Stores the fix and its time in AppController, using the device's default time zone for the
     * formatted date. It then broadcasts latitude and longitude as strings under the keys
     * "latutide" and "longitude", so receivers must use those exact keys.
     */
    private void fn_update(Location location, Long t) {
        AppController.location = location;
        AppController.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(t));
        intent.putExtra("latutide", location.getLatitude() + "");
        intent.putExtra("longitude", location.getLongitude() + "");
        sendBroadcast(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it only runs as a started service.
        return null;
    }

    /**
     * This callback is empty because fixes are picked up by polling getLastKnownLocation on the
     * timer.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onDestroy() {
        // Cancelling the timer first stops new posts to the Handler, and the next line drops posts
        // already queued. locationManager is still null if no tick has run yet, hence the check
        // before removeUpdates.
        mTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // When the user removes the app's task, the service stops, and onDestroy then ends
        // polling.
        stopSelf();
    }


    /**
     * Runs on the Timer's background thread and only hands the work to mHandler, because
     * fn_getlocation may show dialogs, which must run on the UI thread.
     */
    private class TimerTaskToGetLocation extends TimerTask {
        @Override
        public void run() {
            mHandler.post(() -> fn_getlocation());
        }
    }
}
