/*
 * Robolectric tests that drive the indicator checklist screen (IndicatorsFragment) through its
 * views as a user would: sign in, pick a facility, open a category, answer rows and press Save.
 * The static helpers wrap single interactions and re-find rows by adapter position. save() returns
 * the toast, so a test can check each validation message and then confirm the server recorded
 * nothing. saved() waits for the request recorded under "Save", closes the success popup and
 * returns the JSON body, which child() indexes row by row. Successful tests then check the
 * category grid's tick and button.
 */
package com.zalrilia.healthwatch;

import static com.zalrilia.healthwatch.CategoriesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalrilia.healthwatch.Models.GetIndicatorsBody;
import com.zalrilia.healthwatch.Models.MedicineIndicatorResponse;
import com.zalrilia.healthwatch.fragment.CategoriesFragment;
import com.zalrilia.healthwatch.fragment.IndicatorsFragment;
import com.zalrilia.healthwatch.start.AppHost;
import com.zalrilia.healthwatch.utils.ServerCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class IndicatorsTest {
    @Before
    public void setUp() {
        // Runs before every test, ahead of any screen being built.
        AppHost.server();
        AppHost.device();
    }

    /**
     * Rows are re-fetched by position after each step, because a RecyclerView may rebind or
     * recycle the holder a caller kept from earlier.
     */
    static View row(View screen, int id, int i) {
        RecyclerView rv = screen.findViewById(id);
        // Scrolling first makes the adapter bind position i; the poll allows up to 5000 ms for the
        // holder to appear and fails the test if it never does.
        rv.scrollToPosition(i);
        assertTrue(AppHost.until(() -> rv.findViewHolderForAdapterPosition(i) != null, 5000));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Focus is taken before the text is set and dropped after it, so focus-change handling on the
     * field runs as when a user moves on; settle() then lets the resulting work and any toast
     * complete.
     */
    static void type(View edit, String value) {
        edit.requestFocus();
        ((EditText) edit).setText(value);
        edit.clearFocus();
        AppHost.settle();
    }

    /**
     * The option is a spinner index; in these tests index 0 leaves a row unanswered (Save asks to
     * "select" it), while on the signage list 1 is saved as "Yes" and 2 as "No".
     */
    static void select(View row, int option) {
        ((Spinner) row.findViewById(R.id.options)).setSelection(option);
        AppHost.settle();
    }

    /** Presses Save and returns the toast it showed (null when none). */
    static String save(View screen, int id) {
        // Clearing the toast record first means the return value is null when this Save showed no
        // toast, instead of a message left by an earlier step.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        AppHost.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses Save, waits for the body the server received and closes the success popup; returns the body and the grid that follows. */
    static JsonObject saved(MainActivity main, View screen, int id) {
        // The record count taken before the click lets the method assert that exactly one request
        // was added and then return that one by index.
        int before = AppHost.server().records("Save").size();
        screen.findViewById(id).performClick();
        assertTrue(AppHost.until(() -> AppHost.texts(main).contains("Data Saved Successfully"), 10000));
        assertEquals(before + 1, AppHost.server().records("Save").size());
        // Closing the success popup through its Negative button is what returns the app to the
        // category grid awaited next.
        AppHost.dialog(main).findViewById(R.id.Negative).performClick();
        assertTrue(AppHost.until(() -> top(main) instanceof CategoriesFragment, 5000));
        AppHost.settle();
        return AppHost.server().records("Save").get(before).getAsJsonObject("Body");
    }

    static JsonObject child(JsonObject body, int i) {
        // Children follow the row order on screen; the tests confirm this through consecutive
        // IndicatorIds such as 301, 302, 303.
        return body.getAsJsonArray("monitoringchild").get(i).getAsJsonObject();
    }

    @Test
    public void signageChecklistFromTheLocalDatabaseSavesAnswersAndPictureAndTicksTheCategory() throws Exception {
        // Points the public external directory at the storage root, so the file named by the
        // capture uri can be written under getExternalStorageDirectory below.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves to a
        // camera inside the test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MainActivity main = InspectionTest.signIn("town_birch", "Birch@123");
        View grid = pick(main, R.id.DispensariesSearchable, "Dispensary Poplar Lane").getView();
        View list = click(main, grid.findViewById(R.id.sinage), IndicatorsFragment.class).getView();
        assertEquals("Signage", main.getTitle());
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        String[] names = {"Facility signboard displayed", "Citizen charter displayed", "Duty roster displayed"};
        // Rows 0 and 1 start a header group and show its text; a null entry expects the header
        // view to be GONE.
        String[] headers = {"Outside", "Inside", null};
        for (int i = 0; i < 3; i++) {
            View r = row(list, R.id.recyclerView, i);
            assertEquals(names[i], text(r, R.id.Name));
            assertEquals(headers[i] == null ? View.GONE : View.VISIBLE, r.findViewById(R.id.Header).getVisibility());
            if (headers[i] != null) assertEquals(headers[i], text(r, R.id.HeaderText));
            // Only the first two signage rows show the picture area.
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, r.findViewById(R.id.ImageLayout).getVisibility());
        }
        int before = AppHost.server().records("Save").size();
        // With nothing answered, Save names the first unanswered row.
        assertEquals("Please select Facility signboard displayed", save(list, R.id.save));
        select(row(list, R.id.recyclerView, 0), 1);
        select(row(list, R.id.recyclerView, 1), 2);
        select(row(list, R.id.recyclerView, 2), 1);
        // Once every row is answered, the picture is the remaining gap; the unchanged record count
        // then shows neither refusal reached the server.
        assertEquals("Please attach image", save(list, R.id.save));
        assertEquals(before, AppHost.server().records("Save").size());

        row(list, R.id.recyclerView, 0).findViewById(R.id.Image).performClick();
        AppHost.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppHost.settle();
        // peek leaves the request in place, so receiveResult can answer this same intent.
        Intent capture = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes its photo to the file behind the FileProvider uri (external-path "external" = storage root).
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Strips the "/external" prefix from the uri path and writes a 64x48 JPEG there; a uri
        // path "/external/Pictures/a.jpg" becomes the file Pictures/a.jpg under the storage root.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external".length())));
        // The result intent is empty, so the app must take the photo from the file it named in
        // EXTRA_OUTPUT.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        AppHost.settle();

        JsonObject body = saved(main, list, R.id.save);
        assertEquals(206, body.get("HFId").getAsInt());
        assertEquals(8, body.get("ModeTypeId").getAsInt());
        assertEquals("310201004", body.get("Hfmiscode").getAsString());
        String[] answers = {"Yes", "No", "Yes"};
        for (int i = 0; i < 3; i++) {
            assertEquals(301 + i, child(body, i).get("IndicatorId").getAsInt());
            assertEquals(answers[i], child(body, i).get("Answer").getAsString());
            // Only row 0 received a picture; row 1, answered "No", is sent without an ImagePath
            // and the save still succeeds.
            assertEquals(i == 0, child(body, i).has("ImagePath"));
        }
        assertFalse(child(body, 0).get("ImagePath").getAsString().isEmpty());
        grid = top(main).getView();
        // After a successful save the signage tick is shown and its button is disabled, so the
        // category is not opened again.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.signagetick).getVisibility());
        assertFalse(grid.findViewById(R.id.sinage).isEnabled());
    }

    @Test
    public void saveRejectsMissingNumbersAndPicturesBeforeSending() throws Exception {
        MainActivity main = InspectionTest.signIn("town_birch", "Birch@123");
        View grid = pick(main, R.id.TehsilSearchable, "THQ Hospital Birch Rural").getView();
        View list = click(main, grid.findViewById(R.id.facilityindicators), IndicatorsFragment.class).getView();
        int before = AppHost.server().records("Save").size();
        // Numeric rows are checked in order: row 0's Edit1 ("Patients"), then row 1's Edit1
        // ("Normal") and Edit2 ("C-Section").
        assertEquals("Please enter Patients", save(list, R.id.save));
        type(row(list, R.id.recyclerView, 0).findViewById(R.id.Edit1), "1200");
        assertEquals("Please enter Normal", save(list, R.id.save));
        type(row(list, R.id.recyclerView, 1).findViewById(R.id.Edit1), "30");
        assertEquals("Please enter C-Section", save(list, R.id.save));
        type(row(list, R.id.recyclerView, 1).findViewById(R.id.Edit2), "4");
        // Outside Signage a row with HavePicture needs its picture whatever the answer.
        select(row(list, R.id.recyclerView, 2), 2);
        assertEquals("Please attach image", save(list, R.id.save));
        // Each refusal happened on the device; the server received no Save request.
        assertEquals(before, AppHost.server().records("Save").size());
    }

    @Test
    public void equipmentCountsMustFitTheAvailableOnesAndNonFunctionalIsComputed() throws Exception {
        MainActivity main = InspectionTest.signIn("town_birch", "Birch@123");
        View grid = pick(main, R.id.TehsilSearchable, "THQ Hospital Birch Rural").getView();
        View list = click(main, grid.findViewById(R.id.equipments), IndicatorsFragment.class).getView();
        View bp = row(list, R.id.recyclerView, 0);
        // Row 0 of the equipment list takes counts in Edit1 to Edit4, and Edit5 is filled by the
        // screen.
        type(bp.findViewById(R.id.Edit1), "6");
        type(bp.findViewById(R.id.Edit2), "5");
        type(bp.findViewById(R.id.Edit3), "7");
        // A functional count of 7 above the 5 in Edit2 is refused at once with a toast and the
        // field is emptied.
        assertEquals("Available quantity can't be less then functional", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(bp, R.id.Edit3));
        assertEquals("Please enter Functional", save(list, R.id.save));
        type(bp.findViewById(R.id.Edit3), "3");
        type(bp.findViewById(R.id.Edit4), "3");
        // With 5 in Edit2 and 3 functional, a non-functional 3 would leave -1, so it is refused
        // and Edit4 emptied.
        assertEquals("Invalid functional or non-functional value", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(bp, R.id.Edit4));
        assertEquals("Please enter Functional", save(list, R.id.save));
        type(bp.findViewById(R.id.Edit3), "3");
        type(bp.findViewById(R.id.Edit4), "1");
        // 5 - 3 - 1 leaves 1, which the screen writes into the read-only Edit5.
        assertEquals("1", text(bp, R.id.Edit5));
        assertFalse(bp.findViewById(R.id.Edit5).isEnabled());
        // The first row is complete (its computed non-functional count reached the form); the second is not.
        assertEquals("Please enter Required", save(list, R.id.save));
    }

    @Test
    public void medicineBalanceShowsQuantitiesOnRecordSavesVerifiedOnesAndTheServerKeepsThem() throws Exception {
        MainActivity main = InspectionTest.signIn("town_birch", "Birch@123");
        View grid = pick(main, R.id.BHUSearchable, "BHU Elm Park").getView();
        View list;
        // The click is made while holding the server object's monitor; the list adapter appears
        // only once the answer arrives, hence the 10000 ms wait below.
        synchronized (AppHost.server()) { // the server answers after more than two seconds
            list = click(main, grid.findViewById(R.id.medicinebalance), IndicatorsFragment.class).getView();
        }
        assertEquals("Balance of Medicine", main.getTitle());
        assertTrue(AppHost.until(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter() != null, 10000));
        String[] names = {"Paracetamol 500mg tablets", "Amoxicillin 250mg capsules", "ORS sachets"};
        String[] onRecord = {"700", "200", "120"};
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View r = row(list, R.id.recyclerView, i);
            assertEquals(names[i], text(r, R.id.MedName));
            assertEquals(onRecord[i], text(r, R.id.Edit1));
            // Quantities on record arrive from the server and are shown read-only in Edit1.
            assertFalse(r.findViewById(R.id.Edit1).isEnabled());
        }
        // Ticking the verified box copies the quantity on record (700) into Edit2; row 1 instead
        // takes a typed 180.
        row(list, R.id.recyclerView, 0).findViewById(R.id.isverifiedMed).performClick();
        assertEquals("700", text(row(list, R.id.recyclerView, 0), R.id.Edit2));
        type(row(list, R.id.recyclerView, 1).findViewById(R.id.Edit2), "180");
        // Row 2 has neither a tick nor a typed quantity yet, so Save is refused.
        assertEquals("Please enter Verified quantity", save(list, R.id.save));
        row(list, R.id.recyclerView, 2).findViewById(R.id.isverifiedMed).performClick();

        JsonObject body = saved(main, list, R.id.save);
        assertEquals(203, body.get("HFId").getAsInt());
        String[] verified = {"700", "180", "120"};
        for (int i = 0; i < 3; i++) {
            assertEquals(1601 + i, child(body, i).get("IndicatorId").getAsInt());
            // Option1 carries the quantity on record and Option2 the verified one, row by row.
            assertEquals(onRecord[i], child(body, i).get("Option1").getAsString());
            assertEquals(verified[i], child(body, i).get("Option2").getAsString());
        }
        assertEquals("Verified", child(body, 0).get("Answer").getAsString());
        assertEquals(View.VISIBLE, top(main).getView().findViewById(R.id.medicineballancetick).getVisibility());

        // The next request for the facility's medicines answers the quantity just verified.
        GetIndicatorsBody request = new GetIndicatorsBody();
        request.setCatMasterId("16");
        request.setHFId("203");
        request.setModeid("1");
        // The one-element array lets the anonymous callback hand its result back to the waiting
        // test.
        MedicineIndicatorResponse[] next = new MedicineIndicatorResponse[1];
        ServerCalls.getInstance().GetMedicineIndicatorsData(request, new ServerCalls.OnMedicineIndicatorResult() {
            public void onSuccess(MedicineIndicatorResponse r) { next[0] = r; }
            public void onFailed(int code, String message) { fail(message); }
        });
        assertTrue(AppHost.until(() -> next[0] != null, 10000));
        // Row 1's quantity on record is now 180, the value verified above, not the earlier 200.
        assertEquals(180, (int) next[0].getData().get(1).getOption1());
    }
}
