package com.zalrilia.healthwatch.start;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.zalrilia.healthwatch.LoginActivity;
import com.zalrilia.healthwatch.R;
import com.zalrilia.healthwatch.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: launches SplashActivity in its host against the stand-in server, follows the screens the
 * app opens, logs in when -Dhealthwatch.user and -Dhealthwatch.password are given, then prints the
 * screen it reached and saves target/screen.png. Run: mvn test -Dtest=Start (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        AppHost.server();
        AppHost.device();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.settle();
        for (Activity next; (next = AppHost.follow()) != null; AppHost.settle()) {
            screen = next;
        }
        String user = System.getProperty("healthwatch.user");
        if (user != null && screen instanceof LoginActivity) {
            ((EditText) screen.findViewById(R.id.input_email)).setText(user);
            ((EditText) screen.findViewById(R.id.input_password)).setText(System.getProperty("healthwatch.password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            AppHost.settle();
            for (Activity next; (next = AppHost.follow()) != null; AppHost.settle()) {
                screen = next;
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
        File png = new File("target/screen.png");
        AppHost.screenshot(screen, png);
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
