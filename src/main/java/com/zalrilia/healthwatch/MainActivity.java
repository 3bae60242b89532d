package com.zalrilia.healthwatch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrilia.healthwatch.fragment.DashboardFragment;

/**
 * Hosts the screens in content_frame, starting with the dashboard, and starts LocationService.
 * Back (AppCompatActivity's own) pops a screen added to the back stack before it leaves the app.
 */
public class MainActivity extends AppCompatActivity {
    public static MainActivity main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = this;
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new DashboardFragment(), "Dashboard Fragment")
                    .commit();
        }
        startService(new Intent(this, LocationService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.getInstance().currentContext = this;
    }
}
