package com.zalrilia.healthwatch.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalrilia.healthwatch.Database.DatabaseContentProvider;
import com.zalrilia.healthwatch.R;
import com.zalrilia.healthwatch.SplashActivity;
import com.zalrilia.healthwatch.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/**
 * The app's host here (Robolectric in place of a device): starts the stand-in server and points the
 * app at it, plays the device's part (permissions, last known location, the services the app starts) and
 * the launcher's (starts the activities the app asks for), and runs the main looper while network answers come in.
 */
public final class AppHost {
    private static StubServer server;
    private static final List<Service> services = new ArrayList<>();

    private AppHost() {
    }

    /** The stand-in server, started once per JVM; the app's HttpClient reads its address. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("healthwatch.server", server.baseUrl());
        return server;
    }

    /** What the device supplies: a new process (the services of the last one ended with their timers, no
     *  FileProvider roots cached yet) whose manifest's content provider starts with it, shared storage with
     *  its public folders under one root, granted permissions and a last known location. */
    public static void device() {
        try {
            for (Service service : services) {
                for (Field field : service.getClass().getDeclaredFields()) {
                    if (field.getType() == Timer.class) {
                        field.setAccessible(true);
                        Timer timer = (Timer) field.get(service);
                        if (timer != null) timer.cancel();
                    }
                }
            }
            services.clear();
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.zalrilia.healthwatch");
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        LocationManager manager = app.getSystemService(LocationManager.class);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(31.5204);
            location.setLongitude(74.3587);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
    }

    /** Runs the main looper (and its clock) until cond holds or timeoutMs of real time pass. */
    public static boolean until(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    /** Runs the main looper until nothing has been due on it for a while, in real time (background
     *  answers) and in the looper's time (delayed tasks). */
    public static void settle() {
        long quiet = System.currentTimeMillis();
        long quietClock = SystemClock.uptimeMillis();
        long end = quiet + 20000;
        while ((System.currentTimeMillis() - quiet < 600 || SystemClock.uptimeMillis() - quietClock < 2000)
                && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = System.currentTimeMillis();
                quietClock = SystemClock.uptimeMillis();
            }
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Launches SplashActivity as the launcher does and starts each screen the app then opens; the screen reached. */
    public static Activity start() throws ClassNotFoundException {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Signs in on the login screen as a user does; the screen the app then opens. */
    public static Activity logIn(Activity login, String user, String password) throws ClassNotFoundException {
        ((EditText) login.findViewById(R.id.input_email)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return next(login);
    }

    /** Waits for the app to open a screen after this one, then starts each it opens until it opens no other. */
    private static Activity next(Activity screen) throws ClassNotFoundException {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30000);
        for (Activity opened; (opened = follow()) != null; settle()) {
            screen = opened;
        }
        return screen;
    }

    /** Starts the activity the app last asked for, as the launcher does, then each service the app asked
     *  for, as the device does; the activity, or null when the app asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity follow() throws ClassNotFoundException {
        Intent intent = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            services.add(Robolectric.buildService(service, next).create().startCommand(0, 1).get());
        }
        return activity;
    }

    /** The dialog showing on top of the activity, or null. */
    public static Dialog dialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && context == activity) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The visible texts of the screen: the activity, then a dialog over it. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = dialog(activity);
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Saves a PNG of the activity's window, with a dialog over it drawn on top. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog(activity);
        if (dialog != null && dialog.getWindow() != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
