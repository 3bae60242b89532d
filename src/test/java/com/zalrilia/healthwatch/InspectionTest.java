/*
 * Robolectric tests of the inspection form reached from the dashboard: a user signs in, picks a
 * facility in a searchable spinner, adds patient feedback and recommendations in popups, attaches
 * images and presses save. The helpers reproduce each user step, such as touch events on the
 * spinner, focus moving between popup fields and a faked image selector result. Tests then read
 * the body the test server recorded under "AddMonitoring" or confirm that nothing new was
 * recorded. signIn is also used by IndicatorsTest to reach the dashboard.
 */
package com.zalrilia.healthwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InspectionTest {
    @Before
    public void up() {
        AppHost.server();
        AppHost.device();
    }

    /** Launch, sync and log in through the app's screens; the host runs the location service MainActivity starts. */
    static MainActivity signIn(String user, String password) throws Exception {
        // Clearing the shared location first makes the wait below see a location published after
        // this login, not one left by an earlier test.
        AppController.location = null;
        MainActivity main = (MainActivity) AppHost.logIn(AppHost.start(), user, password);
        // The dashboard is returned only once the location service has published a location,
        // within 5000 ms.
        assertTrue(AppHost.until(() -> AppController.location != null, 5000));
        AppHost.settle();
        return main;
    }

    /** Picks the named item of a dashboard spinner in its search dialog, as a user does, and waits for the one screen it opens. */
    static void pick(MainActivity main, int spinner, String name, String tag) {
        Spinner s = main.findViewById(spinner);
        // A real down and up touch opens the spinner's search dialog as a finger tap does.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            s.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        ListView list = find(AppHost.dialog(main).getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++)
            if (name.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        assertTrue(AppHost.until(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null, 10000));
        AppHost.settle();
        // Exactly one fragment may carry the tag, so a pick that opened the screen twice fails
        // here.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> tag.equals(f.getTag())).count());
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null when the tree has none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Answers the screen's image selector request as the selector does (paths of real image files); gives the request back. */
    static Intent select(Activity main, int count) throws Exception {
        // getNext consumes the request, so a later call answers the next selector request rather
        // than this one.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = new File(main.getCacheDir(), "pic" + i + ".png");
            // Widths of 40 + i pixels give each file its own image; every file is a solid-colour
            // PNG in the cache directory.
            Bitmap bmp = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(0xFF3366CC);
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        // Paths go back under "selector_results", and the request is returned so a caller can read
        // extras such as the image limit.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results", paths));
        return request;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens a popup with its button; type() moves the focus from field to field as a user does. */
    static Dialog popup(MainActivity main, int button) {
        click(main, button);
        return AppHost.dialog(main);
    }

    /**
     * No settle or clearFocus here: the next type() call's requestFocus moves the focus off this
     * field, and save() settles afterwards.
     */
    static void type(Dialog d, int id, String text) {
        EditText e = d.findViewById(id);
        e.requestFocus();
        e.setText(text);
    }

    static void save(Dialog d) {
        d.findViewById(R.id.save).performClick();
        AppHost.settle();
    }

    static void patient(MainActivity main, String name, String contact, String feedback) {
        Dialog d = popup(main, R.id.PatientPopup);
        type(d, R.id.name, name);
        type(d, R.id.contact, contact);
        type(d, R.id.feedback, feedback);
        save(d);
    }

    /**
     * Officer is a spinner index; 0 is refused with "Please select officer". The dialog is
     * returned so a caller can correct it and save again.
     */
    static Dialog recommend(MainActivity main, String text, int officer) {
        Dialog d = popup(main, R.id.RecommendationPopup);
        type(d, R.id.recommendation, text);
        ((Spinner) d.findViewById(R.id.ConcernedOfficer)).setSelection(officer);
        AppHost.settle();
        save(d);
        return d;
    }

    /**
     * Signs in as the survey user and opens the form screen tagged "Categories Fragment" for the
     * named facility.
     */
    static MainActivity form(int spinner, String name) throws Exception {
        MainActivity main = signIn("st_alder", "Survey@123");
        pick(main, spinner, name, "Categories Fragment");
        return main;
    }

    @Test
    public void savesInspectionToAddMonitoring() throws Exception {
        MainActivity main = form(R.id.HFSearchable, "RHC Cedar Town"); // 105
        int before = AppHost.server().records("AddMonitoring").size();
        patient(main, "Asma Bibi", "03001234567", "Doctor was on duty");
        recommend(main, "Repair the water cooler", 2);
        click(main, R.id.AttachImage);
        // Two image files answer the selector; the count view is polled until it reads "2".
        select(main, 2);
        assertTrue(AppHost.until(() -> "2".equals(((TextView) main.findViewById(R.id.ImageCount)).getText().toString()), 10000));
        List<String> texts = AppHost.texts(main);
        // The entries typed in the popups must appear on the form before it is saved.
        assertTrue(texts.toString(), texts.contains("Asma Bibi") && texts.contains("Doctor was on duty")
                && texts.contains("Repair the water cooler") && texts.contains("Deputy District Health Officer Alder"));

        click(main, R.id.insSave);
        // Up to 10000 ms for the request; the new body is the one at the index counted before.
        assertTrue(AppHost.until(() -> AppHost.server().records("AddMonitoring").size() > before, 10000));
        AppHost.settle();
        JsonObject body = AppHost.server().records("AddMonitoring").get(before).getAsJsonObject("Body");
        assertEquals("105", body.get("HFId").getAsString());
        JsonObject patient = body.getAsJsonArray("PatientFeedback").get(0).getAsJsonObject();
        assertEquals("Asma Bibi", patient.get("Name").getAsString());
        assertEquals("03001234567", patient.get("CellNo").getAsString());
        assertEquals("Doctor was on duty", patient.get("Feedback").getAsString());
        JsonObject rec = body.getAsJsonArray("Recommendations").get(0).getAsJsonObject();
        assertEquals("Repair the water cooler", rec.get("Recommendation").getAsString());
        assertEquals("Deputy District Health Officer Alder", rec.get("Officer").getAsString());
        assertFalse(rec.has("Name")); // the patient popup's fields stay with the patient
        JsonArray images = body.getAsJsonArray("Attachments");
        assertEquals(2, images.size());
        // A successful save shows this toast and returns to the dashboard.
        assertEquals("Record Saved Successfully", toast());
        assertEquals("Dashboard", main.getTitle().toString());
    }

    @Test
    public void refusesIncompleteFormBeforeAddMonitoring() throws Exception {
        MainActivity main = form(R.id.TehsilSearchable, "THQ Hospital Alder Rural"); // 102: opened here, never saved
        int before = AppHost.server().records("AddMonitoring").size();
        click(main, R.id.insSave);
        // An empty form is refused on the device with this toast.
        assertEquals("Please fill complete form", toast());

        Dialog d = popup(main, R.id.PatientPopup);
        type(d, R.id.name, "Asma Bibi");
        // "0300123" has 7 digits and is refused; the 11-digit "03001234567" is accepted.
        type(d, R.id.contact, "0300123");
        type(d, R.id.feedback, "Fine");
        save(d);
        assertEquals("Please enter valid contact", toast());
        type(d, R.id.contact, "03001234567");
        save(d);
        assertTrue(AppHost.texts(main).contains("Asma Bibi"));
        click(main, R.id.insSave);
        // A patient alone does not complete the form.
        assertEquals("Please fill complete form", toast());
        d = popup(main, R.id.PatientPopup); // a second patient does not take the first one's contact and feedback
        type(d, R.id.name, "Bilal Khan");
        save(d);
        assertEquals("Please enter valid contact", toast());
        // The second popup is closed without saving, so only the first patient remains on the
        // form.
        d.findViewById(R.id.close).performClick();

        d = recommend(main, "Repair the water cooler", 0);
        assertEquals("Please select officer", toast());
        ((Spinner) d.findViewById(R.id.ConcernedOfficer)).setSelection(1);
        AppHost.settle();
        save(d);
        // Index 1 is the district officer, whereas index 2 in the other test gives the deputy.
        assertTrue(AppHost.texts(main).contains("District Health Officer Alder"));
        click(main, R.id.insSave);
        // With a patient and a recommendation but no images, the form is still refused, and the
        // server count is unchanged.
        assertEquals("Please fill complete form", toast());
        assertEquals(before, AppHost.server().records("AddMonitoring").size());
    }

    @Test
    public void attachesAtMostThreeImages() throws Exception {
        MainActivity main = form(R.id.DHQSearchable, "DHQ Hospital Alder"); // 101: opened here, never saved
        click(main, R.id.AttachImage);
        // Four files are offered although the request limits the selector to 3.
        assertEquals(3, select(main, 4).getIntExtra("selector_max_image_number", 0));
        TextView count = main.findViewById(R.id.ImageCount);
        assertTrue(AppHost.until(() -> "3".equals(count.getText().toString()), 10000));
        // Settling and reading again checks that the count stays at 3 and is not raised later.
        AppHost.settle();
        assertEquals("3", count.getText().toString());
    }
}
