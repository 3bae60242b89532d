package com.zalrilia.healthwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's graphics: pictures are decoded for real
public class ClosedTest {
    @Before
    public void up() {
        AppHost.server();
        AppHost.device();
    }

    @Test
    public void savesClosedFacilityImagesToAddClosedHF() throws Exception {
        MainActivity main = InspectionTest.signIn("dm_alder", "Alder@123");
        InspectionTest.pick(main, R.id.ClosedSearchable, "BHU Pine Valley (closed)", "Closed"); // 107
        View screen = main.getSupportFragmentManager().findFragmentByTag("Closed").getView();
        assertEquals("Closed Health Facility", main.getTitle().toString());
        int before = AppHost.server().records("AddClosedHF").size();
        screen.findViewById(R.id.save).performClick();
        AppHost.settle();
        assertEquals("Please select facility Images", InspectionTest.toast());

        View camera = screen.findViewById(R.id.Image);
        assertTrue(AppHost.texts(main).contains("Camera"));
        int[] at = new int[2];
        camera.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) // a tap on its word
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + camera.getWidth() / 2f, at[1] + camera.getHeight() / 2f, 0));
        AppHost.settle();
        assertEquals(5, InspectionTest.select(main, 5).getIntExtra("selector_max_image_number", 0));
        int[] previews = {R.id.imagepreview1, R.id.imagepreview2, R.id.imagepreview3, R.id.imagepreview4, R.id.imagepreview5};
        for (int id : previews)
            assertTrue(AppHost.until(() -> screen.findViewById(id).getVisibility() == View.VISIBLE, 10000));
        screen.findViewById(R.id.save).performClick();
        assertTrue(AppHost.until(() -> AppHost.server().records("AddClosedHF").size() > before, 10000));
        AppHost.settle();
        JsonObject body = AppHost.server().records("AddClosedHF").get(before).getAsJsonObject("Body");
        assertEquals(107, body.get("HFId").getAsInt());
        JsonArray images = body.getAsJsonArray("closedhfchild");
        assertEquals(5, images.size());
        for (int i = 0; i < 5; i++)
            assertTrue(images.get(i).getAsJsonObject().get("ImagePath").getAsString().length() > 100);
        assertTrue(AppHost.texts(main).contains("Data Saved Successfully"));
        assertEquals("Dashboard", main.getTitle().toString());
    }
}
