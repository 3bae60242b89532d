package com.zalrilia.healthwatch.start;

import android.app.Activity;

import com.zalrilia.healthwatch.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        Activity screen = AppHost.start();
        String user = System.getProperty("healthwatch.user");
        if (user != null && screen instanceof LoginActivity) {
            screen = AppHost.logIn(screen, user, System.getProperty("healthwatch.password", ""));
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
