/*
 * Robolectric test of the Human Resource screen reached from a DHQ's categories grid. It uses
 * pick, click and top from CategoriesTest and row, text, type, save, saved and child from
 * IndicatorsTest. It checks the sanctioned, filled and vacant counts loaded per designation, the
 * save-time validation messages, how typing sanctioned and filled updates vacant, and the
 * attendance marked for staff under an expanded designation. It then reads back the JSON body
 * posted on save and the tick shown on the grid afterwards.
 */
package com.zalrilia.healthwatch;

import static com.zalrilia.healthwatch.CategoriesTest.*;
import static com.zalrilia.healthwatch.IndicatorsTest.*;
import static org.junit.Assert.*;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrilia.healthwatch.fragment.HRFragment;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HRTest {
    @Before
    public void setUp() {
        AppHost.server();
        AppHost.device();
    }

    /**
     * Row i of the designationMembers list inside a designation's row, that is one staff member's
     * attendance row.
     */
    static View member(View row, int i) {
        return row(row, R.id.designationMembers, i);
    }

    @Test
    public void vacanciesPerDesignationAndAttendanceOfItsStaffAreSaved() throws Exception {
        MainActivity main = InspectionTest.signIn("town_birch", "Birch@123");
        View grid = pick(main, R.id.DHQSearchable, "DHQ Hospital Birch").getView();
        View hr = click(main, grid.findViewById(R.id.hr), HRFragment.class).getView();
        String[] names = {"Medical Officer", "Women Medical Officer", "Lady Health Visitor", "Dispenser", "Vaccinator", "Charge Nurse"};
        // Sanctioned, filled and vacant per designation, where vacant is sanctioned minus filled,
        // e.g. 5 - 1 = 4 for the first.
        String[][] counts = {{"5", "1", "4"}, {"3", "0", "3"}, {"3", "1", "2"}, {"2", "0", "2"}, {"2", "0", "2"}, {"6", "0", "6"}};
        for (int i = 0; i < 6; i++) {
            View r = row(hr, R.id.HRrecyclerView, i);
            assertEquals(names[i], text(r, R.id.designationName));
            assertEquals(String.join(",", counts[i]), text(r, R.id.sanctioned) + "," + text(r, R.id.filled) + "," + text(r, R.id.vaccant));
        }
        // Four verified rows are one short of the five the message asks for; typing counts into
        // the nurse row below supplies the fifth, since the next refusal is about attendance
        // instead.
        for (int i = 0; i < 4; i++) row(hr, R.id.HRrecyclerView, i).findViewById(R.id.isverified).performClick();
        assertEquals("Please fil at least 5 vacancy status fields ", save(hr, R.id.hrsave));
        View nurse = row(hr, R.id.HRrecyclerView, 5);
        type(nurse.findViewById(R.id.filledInput), "1"); // before sanctioned: checked once sanctioned is typed
        type(nurse.findViewById(R.id.sanctionedinput), "6");
        // 6 sanctioned minus 1 filled gives 5 vacant.
        assertEquals("5", text(nurse, R.id.vaccantinput));
        type(nurse.findViewById(R.id.filledInput), "7");
        // 7 filled exceeds 6 sanctioned, so the toast appears; typing 1 again restores vacant to
        // 5.
        assertEquals("Invalid Filled Value", ShadowToast.getTextOfLatestToast());
        type(nurse.findViewById(R.id.filledInput), "1");
        assertEquals("5", text(nurse, R.id.vaccantinput));
        type(nurse.findViewById(R.id.sanctionedinput), "4"); // a changed sanctioned count recomputes vacant
        // 4 minus 1 gives 3 vacant.
        assertEquals("3", text(nurse, R.id.vaccantinput));

        View mo = row(hr, R.id.HRrecyclerView, 0);
        mo.findViewById(R.id.Header).performClick();
        // The staff list does not appear at once after the header tap, so the test polls for the
        // expanded section.
        assertTrue(AppHost.until(() -> mo.findViewById(R.id.expandableSection).getVisibility() == View.VISIBLE, 10000));
        View doctor = member(mo, 0);
        assertEquals("Dr. Zainab Hussain", text(doctor, R.id.Name));
        assertEquals("34101-1212121-2", text(doctor, R.id.designationCNIC));
        // A loaded staff member with no attendance marked blocks the save with this message.
        assertEquals("Please Mark attendance of all loaded profiles ", save(hr, R.id.hrsave));
        doctor.findViewById(R.id.Leave).performClick();
        // Marking Leave shows the leave type choices, which the following taps fill in with CL,
        // authorized yes and the authorizing name.
        assertEquals(View.VISIBLE, doctor.findViewById(R.id.LeaveType).getVisibility());
        doctor.findViewById(R.id.CL).performClick();
        doctor.findViewById(R.id.AuthorizedYes).performClick();
        type(doctor.findViewById(R.id.AuthorizedBy), "MS Birch");
        View lhv = row(hr, R.id.HRrecyclerView, 2);
        lhv.findViewById(R.id.Header).performClick();
        assertTrue(AppHost.until(() -> lhv.findViewById(R.id.expandableSection).getVisibility() == View.VISIBLE, 10000));
        member(lhv, 0).findViewById(R.id.Absent).performClick();

        // Saves the HR screen and returns the posted body.
        JsonObject body = saved(main, hr, R.id.hrsave);
        assertEquals(201, body.get("HFId").getAsInt());
        JsonArray vacancies = body.getAsJsonArray("vacancystatus");
        // One vacancy row per designation: the first carries its loaded counts and verified flag,
        // the nurse row its typed filled value.
        assertEquals(6, vacancies.size());
        JsonObject first = vacancies.get(0).getAsJsonObject(), nurseRow = vacancies.get(5).getAsJsonObject();
        assertEquals(201, first.get("IndicatorId").getAsInt());
        assertEquals(5, first.get("Sanctioned").getAsInt());
        assertEquals(4, first.get("Vacant").getAsInt());
        assertTrue(first.get("Verified").getAsBoolean());
        assertEquals(6, nurseRow.get("DesignationId").getAsInt());
        assertEquals(1, nurseRow.get("Filled").getAsInt());
        assertEquals(0, nurseRow.get("FilledByHR").getAsInt());
        // The vaccinator row was neither verified nor typed, so it is sent without a Sanctioned
        // field.
        assertFalse(vacancies.get(4).getAsJsonObject().has("Sanctioned"));
        // Attendance children follow the order they were marked: the doctor on leave, then the
        // absent member of the third designation.
        JsonObject leave = child(body, 0), absent = child(body, 1);
        assertEquals("5013", leave.get("PersonHrId").getAsString());
        assertEquals("Leave", leave.get("PersonStatus").getAsString());
        assertEquals("CL", leave.get("LeaveType").getAsString());
        assertEquals("Yes", leave.get("Authorized").getAsString());
        assertEquals("MS Birch", leave.get("AuthorizedBy").getAsString());
        assertEquals("5014", absent.get("PersonHrId").getAsString());
        assertEquals("Absent", absent.get("PersonStatus").getAsString());
        assertEquals(203, absent.get("IndicatorId").getAsInt());
        // After the save the grid is on top again with the HR tick shown.
        assertEquals(View.VISIBLE, top(main).getView().findViewById(R.id.hrtick).getVisibility());
    }
}
