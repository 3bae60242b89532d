/*
 * Robolectric tests that sign in through InspectionTest.signIn, put a fragment into MainActivity's
 * content_frame with place() and check what it shows. up() starts AppHost's server and device
 * before each test, and down() puts AppController's static CurrentScreen and MaxScreen back to
 * zero afterwards, since the tab test moves them. The first test walks the 13-tab pager and a
 * back-stack round trip; the second checks the master-record form and what its Proceed button does
 * when nothing is chosen.
 */
package com.zalrilia.healthwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrilia.healthwatch.fragment.DashboardFragment;
import com.zalrilia.healthwatch.fragment.LinkFragment;
import com.zalrilia.healthwatch.fragment.MasterRecordFragment;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void up() {
        AppHost.server();
        AppHost.device();
    }

    @After
    public void down() {
        // Static fields outlive each test in one JVM, so without this reset the next test's
        // MaxScreen check would start from this test's value.
        AppController.CurrentScreen = 0; // the counters a new process starts with
        AppController.MaxScreen = 0;
    }

    static View place(MainActivity main, Fragment f) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f).commit();
        // Runs the pending transaction and queued main-looper work, so getView() returns the
        // created view instead of null.
        AppHost.settle();
        return f.getView();
    }

    @Test
    public void linkFragmentShowsThirteenTabsAndChangesTab() throws Exception {
        MainActivity main = InspectionTest.signIn("dm_alder", "Alder@123");
        LinkFragment link = new LinkFragment();
        View v = place(main, link);
        TabLayout tabs = v.findViewById(R.id.tab_layout);
        ViewPager pager = v.findViewById(R.id.view_pager);
        assertEquals(13, tabs.getTabCount());
        // Index 12 is the last of the 13 tabs.
        assertEquals("Hepatitis And Infection Control Program", tabs.getTabAt(12).getText().toString());
        assertEquals(13, pager.getAdapter().getCount());
        List<Fragment> pages = link.getChildFragmentManager().getFragments();
        assertEquals(13, pages.size()); // all kept alive by the offscreen limit
        assertTrue(pages.get(0) instanceof DashboardFragment);
        assertEquals("Dashboard", main.getTitle().toString());

        // Going to tab 3 and then back to tab 1 is expected to leave CurrentScreen at 1 and
        // MaxScreen at 3, the furthest tab reached.
        link.changeTab(3);
        link.changeTab(1);
        AppHost.settle();
        assertEquals("Attendance", main.getTitle().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, (int) AppController.CurrentScreen);
        assertEquals(3, (int) AppController.MaxScreen);
        // The title for this tab is expected with '&', though its tab label reads 'And'.
        link.changeTab(12);
        assertEquals("Hepatitis & Infection Control Program", main.getTitle().toString());
        assertEquals(12, (int) AppController.MaxScreen);

        // A plain fragment pushed on the back stack hides the tabbed view, so that going back has
        // to restore it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment()).addToBackStack(null).commit();
        AppHost.settle();
        main.onBackPressed(); // back to the tabbed view: its view and pager are rebuilt
        AppHost.settle();
        assertNotNull(link.getView().findViewById(R.id.view_pager).findViewById(R.id.mainDHQ)); // its dashboard page shows again
    }

    @Test
    public void masterRecordFragmentOpensWithItsViews() throws Exception {
        MainActivity main = InspectionTest.signIn("dm_alder", "Alder@123");
        View v = place(main, new MasterRecordFragment());
        assertEquals("Dashboard", main.getTitle().toString());
        for (int id : new int[]{R.id.Division, R.id.District, R.id.Tehsil, R.id.HealthFacility, R.id.TehsilSearchable,
                R.id.HFSearchable, R.id.AmbulanceSearchable, R.id.Proceed})
            assertNotNull(v.findViewById(id));
        assertEquals(View.VISIBLE, v.findViewById(R.id.Proceed).getVisibility());
        // Tapping Proceed with no facility chosen is expected only to warn with a toast and to
        // leave the button enabled.
        v.findViewById(R.id.Proceed).performClick();
        assertEquals("Please select Health Facility", ShadowToast.getTextOfLatestToast());
        assertTrue(v.findViewById(R.id.Proceed).isEnabled());
    }
}
