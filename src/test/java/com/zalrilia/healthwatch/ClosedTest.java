package com.zalrilia.healthwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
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

        screen.findViewById(R.id.Image).performClick();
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
