/*
 * Robolectric tests of the closed-facility screen, where up to five photos are attached and posted
 * to the server's AddClosedHF endpoint. The photo compressions run as AsyncTasks whose executor
 * up() replaces with the compressions list, so nothing compresses until a test calls compress.
 * That control lets the tests press save while photos are still pending and leave the screen while
 * a compression or the save's answer is still outstanding. Requests are read back from
 * AppHost.server().records to check the posted body.
 */
package com.zalrilia.healthwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's graphics: pictures are decoded for real
public class ClosedTest {
    /**
     * Tasks are queued in submission order and compress takes them from the front.
     */
    private final List<Runnable> compressions = new ArrayList<>(); // the photos' compressions, run when the test says

    @Before
    public void up() {
        AppHost.server();
        AppHost.device();
        // From here on every AsyncTask started by the app is held in compressions instead of
        // running.
        ShadowPausedAsyncTask.overrideExecutor(compressions::add);
    }

    /**
     * Runs the n oldest queued tasks and then settles the UI; asking for more than are queued
     * makes remove(0) throw IndexOutOfBoundsException.
     */
    private void compress(int n) {
        for (int i = 0; i < n; i++) compressions.remove(0).run();
        AppHost.settle();
    }

    @Test
    public void savesClosedFacilityImagesToAddClosedHF() throws Exception {
        MainActivity main = InspectionTest.signIn("dm_alder", "Alder@123");
        InspectionTest.pick(main, R.id.ClosedSearchable, "BHU Pine Valley (closed)", "Closed"); // 107
        View screen = main.getSupportFragmentManager().findFragmentByTag("Closed").getView();
        assertEquals("Closed Health Facility", main.getTitle().toString());
        // Counts earlier AddClosedHF requests so later checks only look at those this test causes.
        int before = AppHost.server().records("AddClosedHF").size();
        screen.findViewById(R.id.save).performClick();
        AppHost.settle();
        // Saving with no photo is refused with a toast and sends nothing.
        assertEquals("Please select facility Images", InspectionTest.toast());

        View camera = screen.findViewById(R.id.Image);
        assertTrue(AppHost.texts(main).contains("Camera"));
        // The tap is built from down and up events sent through the decor view at the Image view's
        // centre in window coordinates, so it is routed like a real touch rather than through
        // performClick.
        int[] at = new int[2];
        camera.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) // a tap on its word
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + camera.getWidth() / 2f, at[1] + camera.getHeight() / 2f, 0));
        AppHost.settle();
        // The picker intent must carry a limit of 5 images, and select returns it after choosing
        // 5.
        assertEquals(5, InspectionTest.select(main, 5).getIntExtra("selector_max_image_number", 0));
        compress(1);
        screen.findViewById(R.id.save).performClick(); // four photos are still being compressed
        AppHost.settle();
        // With four compressions outstanding the save sends nothing, so the request count is still
        // before.
        assertEquals(before, AppHost.server().records("AddClosedHF").size());
        compress(4);
        int[] previews = {R.id.imagepreview1, R.id.imagepreview2, R.id.imagepreview3, R.id.imagepreview4, R.id.imagepreview5};
        // Each of the five previews must become visible once its compression has run.
        for (int id : previews)
            assertTrue(AppHost.until(() -> screen.findViewById(id).getVisibility() == View.VISIBLE, 10000));
        screen.findViewById(R.id.save).performClick();
        assertTrue(AppHost.until(() -> AppHost.server().records("AddClosedHF").size() > before, 10000));
        AppHost.settle();
        // The first record after before is the one this test caused; its Body is the JSON the app
        // posted.
        JsonObject body = AppHost.server().records("AddClosedHF").get(before).getAsJsonObject("Body");
        assertEquals(107, body.get("HFId").getAsInt());
        JsonArray images = body.getAsJsonArray("closedhfchild");
        assertEquals(5, images.size());
        // Each ImagePath must be longer than 100 characters, so an empty or short value fails.
        for (int i = 0; i < 5; i++)
            assertTrue(images.get(i).getAsJsonObject().get("ImagePath").getAsString().length() > 100);
        assertTrue(AppHost.texts(main).contains("Data Saved Successfully"));
        // After the success message the app is back on the Dashboard.
        assertEquals("Dashboard", main.getTitle().toString());
    }

    @Test
    public void leavingWhileAPhotoIsCompressedOrTheSaveIsAnsweredKeepsTheApp() throws Exception {
        MainActivity main = InspectionTest.signIn("dm_alder", "Alder@123");
        InspectionTest.pick(main, R.id.ClosedSearchable, "BHU Pine Valley (closed)", "Closed");
        main.getSupportFragmentManager().findFragmentByTag("Closed").getView().findViewById(R.id.Image).performClick();
        InspectionTest.select(main, 1);
        main.onBackPressed(); // leaves before the photo is compressed
        // The compression finishes after its screen has gone; the test needs this to complete
        // without ending the activity.
        compress(1);

        ((Spinner) main.findViewById(R.id.ClosedSearchable)).setSelection(0); // the prompt, then the facility again
        // Resetting to position 0 first makes picking the same facility again a new selection,
        // since a Spinner does not report a selection of the position it already holds.
        AppHost.settle();
        InspectionTest.pick(main, R.id.ClosedSearchable, "BHU Pine Valley (closed)", "Closed");
        View screen = main.getSupportFragmentManager().findFragmentByTag("Closed").getView();
        screen.findViewById(R.id.Image).performClick();
        InspectionTest.select(main, 1);
        compress(1);
        int before = AppHost.server().records("AddClosedHF").size();
        screen.findViewById(R.id.save).performClick();
        main.onBackPressed(); // leaves before the server answers
        // The request still reaches the server after back, and the success message is still shown.
        assertTrue(AppHost.until(() -> AppHost.server().records("AddClosedHF").size() > before, 10000));
        AppHost.settle();
        assertTrue(AppHost.texts(main).contains("Data Saved Successfully"));
    }
}
