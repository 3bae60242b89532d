/*
 * Drives the ambulance checklist end to end under Robolectric. A user is signed in, vehicle
 * ALD-1122 is picked, answers are entered row by row in the RecyclerView, and Save is pressed;
 * StubServer's recorded "Save" requests are then read back to check what the app sent. Each test
 * counts the records before saving, because the server lives for the whole JVM and keeps earlier
 * tests' records.
 */
package com.zalrilia.healthwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrilia.healthwatch.fragment.DashboardFragment;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class AmbulanceTest {
    /**
     * Runs before every test: it points the app at the server, resets device state, and registers
     * a camera activity so that a query for an image-capture activity finds one.
     */
    @Before
    public void up() throws Exception {
        AppHost.server();
        AppHost.device();
        AppController.CurrentScreen = 0; // as a new process has it (only the tabbed view changes it)
        ResolveInfo camera = new ResolveInfo(); // the device's camera app
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /**
     * Resets the static screen index so a test that changed it cannot carry that value into the
     * next test.
     */
    @After
    public void down() {
        AppController.CurrentScreen = 0;
    }

    static View row(RecyclerView rv, int i) { // scrolled to, as a user does
        rv.scrollToPosition(i);
        // A row scrolled to is only laid out on a later looper pass, so its holder is polled for
        // up to 5 seconds before use.
        assertTrue(AppHost.until(() -> rv.findViewHolderForAdapterPosition(i) != null, 5000));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Focus is gained, the text set, then focus lost, in that order, as when a user edits a field
     * and leaves it, so listeners on either a text change or a focus change run.
     */
    static void type(View row, int id, String text) {
        EditText e = row.findViewById(id);
        e.requestFocus();
        e.setText(text);
        e.clearFocus();
    }

    @Test
    public void savesChecklistOfPickedVehicle() throws Exception {
        MainActivity main = InspectionTest.signIn("dm_alder", "Alder@123");
        InspectionTest.pick(main, R.id.AmbulanceSearchable, "ALD-1122", "Ambulance Fragment"); // vehicle 1
        View screen = main.getSupportFragmentManager().findFragmentByTag("Ambulance Fragment").getView();
        assertEquals("Ambulance Checklist", main.getTitle().toString());
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        // There are four checklist rows: two spinners (engine, first aid kit), then the Edit1
        // field of row 2 and the Edit7 field of row 3.
        assertEquals(4, rv.getAdapter().getItemCount());
        ((Spinner) row(rv, 0).findViewById(R.id.options)).setSelection(1); // Engine: Functional
        ((Spinner) row(rv, 1).findViewById(R.id.options)).setSelection(1); // First aid kit: Yes
        type(row(rv, 2), R.id.Edit1, "120500");
        type(row(rv, 3), R.id.Edit7, "Tyres worn");
        // Lets queued main-thread work from the edits finish before Save reads the rows.
        AppHost.settle();
        int before = AppHost.server().records("Save").size();
        screen.findViewById(R.id.save).performClick();
        AppHost.settle();
        // The first save is refused with this toast while the kit row, answered Yes, has no photo
        // attached.
        assertEquals("Please attach image", InspectionTest.toast());

        row(rv, 1).findViewById(R.id.Image).performClick(); // the kit's photo, taken with the camera
        AppHost.settle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the chooser dialog is taken; the camera intent it starts is captured by the
        // shadow instead of being run.
        options.performItemClick(null, 0, 0); // Take Photo
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera writes the file behind it
        // The test plays the camera: it writes a JPEG to the file the output URI names, placing
        // the URI path under external storage without its "/external/" prefix, so
        // "/external/a/b.jpg" becomes "a/b.jpg" under that root.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), uri.getPath().replace("/external/", "")))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result data is passed, since the photo is already at the output location.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        // The preview appearing shows the app has loaded the photo before Save is pressed again.
        assertTrue(AppHost.until(() -> ((ImageView) row(rv, 1).findViewById(R.id.ImagePreview)).getDrawable() != null, 10000));
        screen.findViewById(R.id.save).performClick();
        assertTrue(AppHost.until(() -> AppHost.server().records("Save").size() > before, 10000));
        AppHost.settle();
        // get(before) is the first record added by this save, whatever earlier tests left.
        JsonObject body = AppHost.server().records("Save").get(before).getAsJsonObject("Body");
        assertEquals(1, body.get("VehicleId").getAsInt());
        assertEquals(6, body.get("ModeTypeId").getAsInt());
        JsonArray rows = body.getAsJsonArray("monitoringchild");
        assertEquals(4, rows.size());
        assertEquals("Functional", rows.get(0).getAsJsonObject().get("Answer").getAsString());
        assertEquals("Yes", rows.get(1).getAsJsonObject().get("Answer").getAsString());
        // The image is only checked to be longer than 100 characters, not compared with the photo.
        assertTrue(rows.get(1).getAsJsonObject().get("ImagePath").getAsString().length() > 100);
        assertEquals("120500", rows.get(2).getAsJsonObject().get("Option1").getAsString());
        assertEquals("Tyres worn", rows.get(3).getAsJsonObject().get("Option1").getAsString());
        // A successful save puts the activity back on the dashboard title.
        assertEquals("Dashboard", main.getTitle().toString());
    }

    @Test
    public void onScreenThreeAnUnansweredRowIsRefusedAndALateSaveAnswerKeepsTheDashboard() throws Exception {
        AppController.CurrentScreen = 3; // as the tabbed view's Signage tab leaves it
        MainActivity main = InspectionTest.signIn("dm_alder", "Alder@123");
        InspectionTest.pick(main, R.id.AmbulanceSearchable, "ALD-1122", "Ambulance Fragment");
        View screen = main.getSupportFragmentManager().findFragmentByTag("Ambulance Fragment").getView();
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        ((Spinner) row(rv, 0).findViewById(R.id.options)).setSelection(1);
        AppHost.settle();
        screen.findViewById(R.id.save).performClick();
        assertEquals("Please submit complete indicators", InspectionTest.toast()); // the kit (with a picture) has no answer
        ((Spinner) row(rv, 1).findViewById(R.id.options)).setSelection(2); // No: here no picture is needed
        type(row(rv, 2), R.id.Edit1, "120500");
        AppHost.settle();
        int before = AppHost.server().records("Save").size();
        screen.findViewById(R.id.save).performClick();
        main.onBackPressed(); // leaves before the server answers
        // The request still reaches the server even though the user has already left the
        // checklist.
        assertTrue(AppHost.until(() -> AppHost.server().records("Save").size() > before, 10000));
        AppHost.settle();
        // After the late answer, the content frame still holds a DashboardFragment rather than
        // being replaced when the save's result arrives.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment);
    }
}
