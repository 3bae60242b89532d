/*
 * Robolectric tests of the dashboard reached after sign-in: which facility-type tiles and spinner
 * lists each user gets, what picking a facility does, how the sync button sends unsynced local
 * inspections to the SaveOld endpoint, and how export copies and shares the local database. items
 * reads a spinner's full list and pick selects an entry by label. seed writes Inspections and
 * SaveIndicators rows straight to the local database before sign-in so the sync has work. Server
 * requests are read back through AppHost.server().records.
 */
package com.zalrilia.healthwatch;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrilia.healthwatch.Database.Inspections;
import com.zalrilia.healthwatch.Database.SaveIndicators;
import com.zalrilia.healthwatch.fragment.CategoriesFragment;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Before
    public void setUp() {
        AppHost.server();
        AppHost.device();
    }

    /**
     * Returns every entry as text, including the prompt at position 0, so tests compare whole
     * lists.
     */
    private static List<String> items(Activity a, int spinner) {
        Spinner s = a.findViewById(spinner);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++) out.add(String.valueOf(s.getItemAtPosition(i)));
        return out;
    }

    /**
     * Selects by label; the name must be in the list, since indexOf returns -1 otherwise.
     */
    private static void pick(Activity a, int spinner, String name) {
        ((Spinner) a.findViewById(spinner)).setSelection(items(a, spinner).indexOf(name));
    }

    /**
     * Checks each id's visibility, naming the failing view by its resource entry name.
     */
    private static void assertTiles(Activity a, int visibility, int... tiles) {
        for (int id : tiles) assertEquals(a.getResources().getResourceEntryName(id), visibility, a.findViewById(id).getVisibility());
    }

    @Test
    public void hfmisUserSeesEveryTileAndItsFacilitiesAndALockedOneIsRefused() throws Exception {
        MainActivity main = InspectionTest.signIn("dm_alder", "Alder@123");
        assertTiles(main, View.VISIBLE, R.id.mainDHQ, R.id.mainTHQ, R.id.BHUType, R.id.mainRHC, R.id.mainClosed, R.id.mainAmbulance, R.id.mainDispensaries);
        assertTiles(main, View.GONE, R.id.MainBHU, R.id.MainBHU247, R.id.syncButton);
        // Tapping the BHU type tile shows the BHU and BHU 24/7 tiles and hides DHQ, the BHU type
        // tile itself and Ambulance.
        main.findViewById(R.id.BHUType).performClick();
        assertTiles(main, View.VISIBLE, R.id.MainBHU, R.id.MainBHU247);
        assertTiles(main, View.GONE, R.id.mainDHQ, R.id.BHUType, R.id.mainAmbulance);
        assertEquals(asList("Select DHQ", "DHQ Hospital Alder"), items(main, R.id.DHQSearchable));
        assertEquals(asList("Select BHU", "BHU Maple Green", "BHU Aspen Ford"), items(main, R.id.BHUSearchable));
        assertEquals(asList("Select BHU 24/7", "BHU 24/7 Oak Hill"), items(main, R.id.BHU247Searchable));
        assertEquals(asList("Dispensaries", "Dispensary Willow Road"), items(main, R.id.DispensariesSearchable));
        assertEquals(asList("Select Vehicles", "ALD-1122", "ALD-1133"), items(main, R.id.AmbulanceSearchable));

        // For this facility the already-monitored message appears;
        // AppController.HealthFacilityValue still holds its id but no Categories Fragment is
        // added.
        pick(main, R.id.BHUSearchable, "BHU Aspen Ford");
        assertTrue(AppHost.until(() -> AppHost.texts(main).contains("This Health Facility is already monitored"), 30000));
        assertEquals("109", AppController.HealthFacilityValue);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Categories Fragment"));
    }

    @Test
    public void townUserSeesTheTilesOfItsAccessAndTheFacilitiesOfItsTown() throws Exception {
        JsonObject user = null;
        for (JsonElement u : AppHost.server().data().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("UserName").getAsString().equals("town_birch")) user = u.getAsJsonObject();
        // The user entry in the server's data is edited in place; town_birch must be in the users
        // array or user stays null.
        JsonElement access = user.get("AccessTab");
        user.addProperty("AccessTab", "2,5,8");
        MainActivity main;
        // The old AccessTab is put back in finally, even if sign-in throws, so later tests see it
        // unchanged; the changed list must already be applied by the end of sign-in, since it is
        // restored before the tiles are checked.
        try {
            main = InspectionTest.signIn("town_birch", "Birch@123");
        } finally {
            user.add("AccessTab", access);
        }
        // With AccessTab "2,5,8" exactly the THQ, Closed and Dispensaries tiles are shown.
        assertTiles(main, View.VISIBLE, R.id.mainTHQ, R.id.mainClosed, R.id.mainDispensaries);
        assertTiles(main, View.GONE, R.id.mainDHQ, R.id.BHUType, R.id.mainRHC, R.id.mainAmbulance);
        assertEquals(asList("THQs", "THQ Hospital Birch Rural"), items(main, R.id.TehsilSearchable));
        assertEquals(asList("Select BHU", "BHU Elm Park"), items(main, R.id.BHUSearchable));
        assertEquals(asList("Dispensaries", "Dispensary Poplar Lane"), items(main, R.id.DispensariesSearchable));
        // The ambulance spinner is still filled with the town's vehicle although its tile is
        // hidden.
        assertEquals(asList("Select Vehicles", "BRC-2201"), items(main, R.id.AmbulanceSearchable));

        pick(main, R.id.TehsilSearchable, "THQ Hospital Birch Rural");
        assertTrue(AppHost.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CategoriesFragment, 30000));
        // Picking the THQ opens the grid, records facility 202 and stores mode "5" under MODEID.
        assertEquals("202", AppController.HealthFacilityValue);
        assertEquals("5", new SharedPref(main).GetKeyValue("MODEID"));
    }

    /**
     * Saves one inspection for creator "11" with sync "0" and mode "2", keyed by server id, plus
     * one SaveIndicators row per indicator linked by monitoringMastId; with no indicators only the
     * inspection row is saved.
     */
    private static void seed(int id, String hf, int... indicators) {
        Inspections ins = new Inspections();
        ins.serverid = id;
        ins.HFId = hf;
        ins.createdBy = "11";
        ins.sync = "0";
        ins.ModeTypeId = "2";
        ins.creationDate = "2026-01-05 10:00:00";
        ins.save();
        for (int indicator : indicators) {
            SaveIndicators row = new SaveIndicators();
            row.monitoringMastId = id;
            row.indicatorId = indicator;
            row.answer = "Yes";
            row.sync = "0";
            row.save();
        }
    }

    @Test
    public void syncSendsEachUnsyncedInspectionToSaveOldAndMarksItSynced() throws Exception {
        seed(9160, "204"); // no indicators saved: dropped, and the sync goes on
        seed(9161, "204", 301, 302);
        seed(9162, "204", 303);
        // Facility 999 is one the server does not know.
        seed(9163, "999", 401);
        int before = AppHost.server().records("SaveOld").size();
        MainActivity main = InspectionTest.signIn("dm_alder", "Alder@123");
        View sync = main.findViewById(R.id.syncButton);
        assertEquals(View.VISIBLE, sync.getVisibility());

        sync.performClick();
        // Waits until the unknown facility 999 has been reported, then checks what was sent.
        assertTrue(AppHost.until(() -> AppHost.texts(main).contains("Health facility 999 not found"), 30000));
        List<JsonObject> sent = AppHost.server().records("SaveOld");
        // Only 9161 and 9162 were posted, in that order: 9160 had no checklist rows and 9163's
        // facility was not found.
        assertEquals(before + 2, sent.size());
        JsonObject first = sent.get(before).getAsJsonObject("Body"), second = sent.get(before + 1).getAsJsonObject("Body");
        assertEquals(9161, first.get("Id").getAsInt());
        assertEquals(2, first.getAsJsonArray("monitoringchild").size());
        assertEquals(9162, second.get("Id").getAsInt());
        assertEquals(303, second.getAsJsonArray("monitoringchild").get(0).getAsJsonObject().get("IndicatorId").getAsInt());
        // Only one of user 11's seeded inspections is still listed as unsynced; 9161's checklist
        // rows are no longer returned while 9163's row still is.
        assertEquals(1, Inspections.getAllInspection("11").size());
        assertTrue(SaveIndicators.getAllChecklist(9161).isEmpty());
        assertEquals(1, SaveIndicators.getAllChecklist(9163).size());
        // The button is enabled again once the run ends.
        assertTrue(sync.isEnabled());
    }

    @Test
    public void exportCopiesTheDatabaseAndOffersItThroughTheShareChooser() throws Exception {
        // openMain from LocationServiceTest provides the signed-in main screen.
        MainActivity main = LocationServiceTest.openMain();
        main.findViewById(R.id.export).performClick();
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HEALTHWATCH/healthwatch_11.db");
        // The copy under the public Pictures directory must match healthwatch.db byte for byte.
        assertArrayEquals(Files.readAllBytes(main.getDatabasePath("healthwatch.db").toPath()), Files.readAllBytes(copy.toPath()));
        // Export starts a chooser wrapping an ACTION_SEND whose stream URI comes from the app's
        // fileprovider authority and points at the same copied file.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zalrilia.healthwatch.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/HEALTHWATCH/healthwatch_11.db"));
    }
}
