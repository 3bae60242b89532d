// Stand-in for the Merlin library: follows connectivity broadcasts and tells the registered listeners.
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class Merlin {
    private final Context context;
    private final List<Connectable> connectables = new ArrayList<>();
    private final List<Disconnectable> disconnectables = new ArrayList<>();
    private final List<Bindable> bindables = new ArrayList<>();
    private BroadcastReceiver receiver;

    private Merlin(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Connected here means only that the active network reports itself connected, whereas Merlin
     * pings an endpoint before it calls onConnect.
     */
    private boolean connected() {
        NetworkInfo info = MerlinsBeard.activeNetwork(context);
        return info != null && info.isConnected();
    }

    public void bind() {
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!isInitialStickyBroadcast()) dispatch(connected());
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else context.registerReceiver(receiver, filter);
        boolean now = connected();
        for (Bindable b : new ArrayList<>(bindables)) b.onBind(new NetworkStatus(now));
        if (now) dispatch(true);
    }

    public void unbind() {
        if (receiver == null) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        receiver = null;
    }

    private void dispatch(boolean now) {
        if (now) for (Connectable c : new ArrayList<>(connectables)) c.onConnect();
        else for (Disconnectable d : new ArrayList<>(disconnectables)) d.onDisconnect();
    }

    /** A Connectable or Bindable registered while bound gets at once what bind() gives it. */
    public void registerConnectable(Connectable connectable) {
        if (connectables.contains(connectable)) return;
        connectables.add(connectable);
        if (receiver != null && connected()) connectable.onConnect();
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        if (!disconnectables.contains(disconnectable)) disconnectables.add(disconnectable);
    }

    public void registerBindable(Bindable bindable) {
        if (bindables.contains(bindable)) return;
        bindables.add(bindable);
        if (receiver != null) bindable.onBind(new NetworkStatus(connected()));
    }

    public static class Builder {
        /**
         * These builder switches do nothing here, so any kind of listener can be registered.
         * Merlin throws when a kind of listener was not enabled in its builder.
         */
        public Builder withConnectableCallbacks() {
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            return this;
        }

        public Builder withBindableCallbacks() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context);
        }
    }
}
