/*
 * Robolectric tests of the categories grid that opens once a facility is picked on the dashboard.
 * They check which tiles show for a facility mode, which tiles are ticked and disabled because the
 * facility already has saved data this month, what each tile opens and where the grid's back
 * button leads. TILES and TICKS are parallel arrays walked by one index, together with the titles
 * and cats arrays in the second test. The static helpers top, pick and click drive navigation and
 * are also imported statically by HRTest. Each test signs in first, then waits on AppHost.until
 * and AppHost.settle after every UI step.
 */
package com.zalrilia.healthwatch;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.zalrilia.healthwatch.Database.SaveInspections;
import com.zalrilia.healthwatch.Models.GenericResponse;
import com.zalrilia.healthwatch.fragment.CategoriesFragment;
import com.zalrilia.healthwatch.fragment.DashboardFragment;
import com.zalrilia.healthwatch.fragment.HRFragment;
import com.zalrilia.healthwatch.fragment.IndicatorsFragment;
import com.zalrilia.healthwatch.start.AppHost;
import com.zalrilia.healthwatch.utils.ServerCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * Tile view ids in grid order; index i here must line up with TICKS[i] and with titles[i] and
     * cats[i] below, since every loop reads them by the same index.
     */
    static final int[] TILES = {R.id.hr, R.id.sinage, R.id.utilities, R.id.facilityoutlook, R.id.medicinebalance, R.id.vaccine,
            R.id.equipments, R.id.otp, R.id.facilityindicators, R.id.socialmobilization, R.id.hepatitis, R.id.supplies};
    /**
     * Tick view id for the tile at the same index in TILES, expected VISIBLE only for a category
     * already saved.
     */
    static final int[] TICKS = {R.id.hrtick, R.id.signagetick, R.id.utilitiestick, R.id.FOtick, R.id.medicineballancetick, R.id.vaccinetick,
            R.id.equipmentstick, R.id.otptick, R.id.FItick, R.id.smtick, R.id.hepatitistick, R.id.suptick};

    /**
     * Runs before each test so AppHost's server and device exist before any sign-in or ServerCalls
     * request.
     */
    @Before
    public void setUp() {
        AppHost.server();
        AppHost.device();
    }

    /**
     * Returns whatever fragment fills content_frame, or null if none does; tests check its type
     * after every navigation.
     */
    static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Picks the facility in a dashboard spinner and waits for the categories grid CheckIsLocked opens. */
    static CategoriesFragment pick(MainActivity main, int spinner, String facility) {
        Spinner s = main.findViewById(spinner);
        // The scan has no upper bound, so the facility must be one of the spinner's items.
        int i = 0;
        while (!facility.equals(s.getItemAtPosition(i))) i++;
        s.setSelection(i);
        // Selecting the item is what starts the navigation, so the wait polls up to a limit of
        // 30000 for a CategoriesFragment on top; settle then lets pending UI work finish before
        // the view is read.
        assertTrue(AppHost.until(() -> top(main) instanceof CategoriesFragment, 30000));
        AppHost.settle();
        return (CategoriesFragment) top(main);
    }

    /**
     * Clicks a tile and waits, with a limit of 10000, until the top fragment is of the expected
     * type, so a tile opening the wrong screen fails the assertion rather than the cast.
     */
    static <T extends Fragment> T click(MainActivity main, View tile, Class<T> type) {
        tile.performClick();
        assertTrue(AppHost.until(() -> type.isInstance(top(main)), 10000));
        AppHost.settle();
        return type.cast(top(main));
    }

    @Test
    public void gridTicksAndDisablesCategoriesSavedThisMonthAndBackReturnsToDashboard() throws Exception {
        MainActivity main = InspectionTest.signIn("town_birch", "Birch@123");
        // An earlier monitoring of RHC 205 this month saved HR (vacancy), Utilities, Medicine, Equipments, Facility Indicator, Hepatitis.
        SaveInspections earlier = new SaveInspections();
        // The earlier monitoring is posted through the app's own ServerCalls.Save before the grid
        // is opened, so the grid's check of saved categories finds it.
        earlier.setHFId(205);
        List<SaveInspections.Monitoringchild> rows = new ArrayList<>();
        for (int id : new int[]{401, 1601, 801, 1001, 1201}) {
            SaveInspections.Monitoringchild c = new SaveInspections.Monitoringchild();
            c.setIndicatorId(id);
            rows.add(c);
        }
        earlier.setMonitoringchild(rows);
        SaveInspections.Vacancystatus v = new SaveInspections.Vacancystatus();
        v.setIndicatorId(201);
        earlier.setVacancystatus(Arrays.asList(v));
        // One-element array so the anonymous callback can hand the response out; the wait below
        // polls until it is filled, and onFailed fails the test at once.
        GenericResponse[] saved = new GenericResponse[1];
        ServerCalls.getInstance().Save(earlier, new ServerCalls.OnGenericResult() {
            public void onSuccess(GenericResponse r) { saved[0] = r; }
            public void onFailed(int code, String message) { fail(message); }
        });
        assertTrue(AppHost.until(() -> saved[0] != null, 10000));
        // An Err of "N" is what the test takes as a successful save.
        assertEquals("N", saved[0].getErr());

        View grid = pick(main, R.id.HFSearchable, "RHC Larch Market").getView();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.catContent).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.inspecContent).getVisibility());
        for (int i = 0; i < TILES.length; i++) {
            // Even positions 0, 2, 4, 6, 8 and 10 (hr, utilities, medicinebalance, equipments,
            // facilityindicators, hepatitis) are the saved categories: each must stay visible but
            // be disabled with its tick shown, while odd positions stay enabled with their tick
            // GONE.
            boolean done = i % 2 == 0;
            // The resource entry name is the assertion message, so a failure names the tile or
            // tick that broke.
            assertEquals(main.getResources().getResourceEntryName(TILES[i]), View.VISIBLE, grid.findViewById(TILES[i]).getVisibility());
            assertEquals(main.getResources().getResourceEntryName(TILES[i]), !done, grid.findViewById(TILES[i]).isEnabled());
            assertEquals(main.getResources().getResourceEntryName(TICKS[i]), done ? View.VISIBLE : View.GONE, grid.findViewById(TICKS[i]).getVisibility());
        }
        // The grid fragment is kept before the back tap so the test can prove it was removed, not
        // just covered by the dashboard.
        Fragment categories = top(main);
        grid.findViewById(R.id.catBack).performClick();
        AppHost.settle();
        assertTrue(top(main) instanceof DashboardFragment);
        assertFalse(categories.isAdded());
        assertEquals("Dashboard", main.getTitle());
    }

    @Test
    public void eachTileOpensItsCategoryAndTheFacilityModeHidesTiles() throws Exception {
        MainActivity main = InspectionTest.signIn("town_birch", "Birch@123");
        View grid = pick(main, R.id.DHQSearchable, "DHQ Hospital Birch").getView();
        String[] titles = {"Human Resource", "Signage", "Utilities", "Facility Outlook", "Balance of Medicine", "Vaccine", "Equipments",
                "Outpatient Therapeutic Program", "Facility Indicator", "Social Mobilization", "Hepatitis And Infection Control Program", "Supplies"};
        // CAT value each tile must leave in SharedPref, by index; for example tile 4
        // (medicinebalance) must store "16".
        String[] cats = {"15", "3", "4", "5", "16", "7", "8", "9", "10", "11", "12", "17"};
        for (int i = 0; i < TILES.length; i++) {
            // For this DHQ the Vaccine (5) and Social Mobilization (9) tiles are hidden; they are
            // only checked for GONE and never clicked.
            boolean hidden = i == 5 || i == 9;
            assertEquals(titles[i], hidden ? View.GONE : View.VISIBLE, grid.findViewById(TILES[i]).getVisibility());
            if (hidden) continue;
            // Only tile 0, Human Resource, opens HRFragment; every other shown tile opens
            // IndicatorsFragment.
            Class<? extends Fragment> screen = i == 0 ? HRFragment.class : IndicatorsFragment.class;
            click(main, grid.findViewById(TILES[i]), screen);
            assertEquals(titles[i], main.getTitle());
            assertEquals(cats[i], new SharedPref(main).GetKeyValue("CAT"));
            // Back pops the category screen so the next iteration clicks from the grid again.
            main.onBackPressed();
            AppHost.settle();
        }
        grid.findViewById(R.id.catBack).performClick();
        AppHost.settle();
        // Back to the dashboard and a BHU is picked instead; in that mode only the OTP tile (index
        // 7) is hidden.
        grid = pick(main, R.id.BHUSearchable, "BHU Elm Park").getView();
        for (int i = 0; i < TILES.length; i++)
            assertEquals(titles[i], i == 7 ? View.GONE : View.VISIBLE, grid.findViewById(TILES[i]).getVisibility());
    }
}
