// Stand-in for the Merlin library: asks the current network type and whether the server answers.
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

public class MerlinsBeard {
    private final Context context;

    private MerlinsBeard(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private boolean isConnectedTo(int type) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == type;
    }

    public boolean isConnectedToWifi() {
        return isConnectedTo(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isConnectedToMobileNetwork() {
        return isConnectedTo(ConnectivityManager.TYPE_MOBILE);
    }

    /** Tries the server address off the main thread; any HTTP answer counts as access. */
    public void hasInternetAccess(final InternetAccessCallback callback) {
        new Thread(() -> {
            boolean access;
            HttpURLConnection conn = null;
            try {
                // The address comes from a system property, and any status code counts as access.
                // Merlin's check requests its own fixed endpoint and accepts only the status it
                // expects.
                conn = (HttpURLConnection) new URL(System.getProperty("healthwatch.server", "https://service.example/")).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.getResponseCode();
                access = true;
            } catch (Exception e) {
                access = false;
            } finally {
                if (conn != null) conn.disconnect();
            }
            final boolean result = access;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }, "merlin-access").start();
    }

    public interface InternetAccessCallback {
        void onResult(boolean hasAccess);
    }

    public static class Builder {
        public MerlinsBeard build(Context context) {
            return new MerlinsBeard(context);
        }
    }
}
