/*
 * Gives subclasses one Merlin instance for network connectivity callbacks, created once in
 * onCreate and bound from onResume until onPause.
 */
package com.zalrilia.healthwatch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;

/**
 * An activity that owns a Merlin: created in onCreate, bound while resumed.
 */
public abstract class MerlinActivity extends AppCompatActivity {
    protected Merlin merlin;

    /**
     * Called from onCreate; the register methods use merlin, so a subclass must register its
     * callbacks only after super.onCreate returns.
     */
    protected abstract Merlin createMerlin();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merlin = createMerlin();
    }

    protected void registerConnectable(Connectable connectable) {
        merlin.registerConnectable(connectable);
    }

    protected void registerDisconnectable(Disconnectable disconnectable) {
        merlin.registerDisconnectable(disconnectable);
    }

    protected void registerBindable(Bindable bindable) {
        merlin.registerBindable(bindable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        merlin.bind();
    }

    @Override
    protected void onPause() {
        // Unbinds before super.onPause, mirroring bind after super.onResume, so callbacks stop
        // while the activity is not in the foreground.
        merlin.unbind();
        super.onPause();
    }
}
