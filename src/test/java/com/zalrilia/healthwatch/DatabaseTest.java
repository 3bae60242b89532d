/*
 * Robolectric tests of the local database queries on Location, Inspections, SaveIndicators and
 * Indicators. Each test saves rows through small builders that fill only the fields the queries
 * read, then checks which rows a query returns and in what order. codes and serverIds reduce query
 * results to plain lists for the comparisons.
 */
package com.zalrilia.healthwatch;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.zalrilia.healthwatch.Database.Indicators;
import com.zalrilia.healthwatch.Database.Inspections;
import com.zalrilia.healthwatch.Database.Location;
import com.zalrilia.healthwatch.Database.SaveIndicators;
import com.zalrilia.healthwatch.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Before
    public void setUp() {
        AppHost.server();
        AppHost.device();
    }

    /**
     * Saves and returns the row so a test can read the id it was given.
     */
    private static Location place(String code, String town, String mode, String modesId) {
        Location l = new Location();
        l.Code = code;
        l.TownId = town;
        l.Mode = mode;
        l.modesId = modesId;
        l.save();
        return l;
    }

    private static List<String> codes(List<Location> rows) {
        List<String> out = new ArrayList<>();
        for (Location l : rows) out.add(l.Code);
        return out;
    }

    @Test
    public void facilitiesAreFilteredByExactModeAndHfmisPrefixOrExactTown() {
        place("310101", "7", "BHU", "1");
        // Mode "BHU 24/7" begins with "BHU" and town "17" contains "7", so this row is only left
        // out by exact matches on mode and town.
        place("310102", "17", "BHU 24/7", "2");
        // Same mode and town as 310101 but without the 3101 prefix, which separates the prefix
        // filter from the town filter.
        place("993101", "7", "BHU", "1");
        place("310103", "7", "Dispensary", "8");
        place("310104", "7", "THQ", "5");
        // GetBHU and GetBHU247 need the code to start with 3101 and the mode to match exactly.
        assertEquals(asList("310101"), codes(Location.GetBHU("3101")));
        assertEquals(asList("310102"), codes(Location.GetBHU247("3101")));
        // Town queries ignore the code prefix, so 993101 is included but 310102 in town 17 is not.
        assertEquals(asList("310101", "993101"), codes(Location.GetBHUByTown("7")));
        // The second argument is compared with modesId, so 8 picks only the Dispensary row.
        assertEquals(asList("310103"), codes(Location.GetHealthFacilitiesByTown("7", 8)));
        assertEquals(asList("310104"), codes(Location.GetTHQByTown("7")));
        // The closed query keeps every row with the 3101 prefix whatever its mode.
        assertEquals(asList("310101", "310102", "310103", "310104"), codes(Location.GetHealthFacilitiesClosed("3101")));
    }

    private static void inspection(int serverId, String createdBy, String sync) {
        Inspections i = new Inspections();
        i.serverid = serverId;
        i.createdBy = createdBy;
        i.sync = sync;
        i.save();
    }

    private static void checklistRow(int master, int indicator, String sync) {
        SaveIndicators s = new SaveIndicators();
        s.monitoringMastId = master;
        s.indicatorId = indicator;
        s.sync = sync;
        s.save();
    }

    private static List<Integer> serverIds(List<Inspections> rows) {
        List<Integer> out = new ArrayList<>();
        for (Inspections i : rows) out.add(i.serverid);
        return out;
    }

    @Test
    public void syncFlagsAreReadAndSetPerInspectionByServerId() {
        inspection(501, "11", "0");
        inspection(502, "11", "0");
        inspection(503, "11", "1");
        inspection(504, "12", "0");
        checklistRow(501, 301, "0");
        checklistRow(501, 302, "0");
        checklistRow(501, 303, "1");
        checklistRow(502, 301, "0");
        // getAllInspection lists only creator 11's rows with sync "0", and getAllChecklist only
        // unsynced rows for that master, so 501 gives 2 of its 3 rows.
        assertEquals(asList(501, 502), serverIds(Inspections.getAllInspection("11")));
        assertEquals(2, SaveIndicators.getAllChecklist(501).size());

        // Inspections.UpdateData takes the server id as a String while SaveIndicators.UpdateData
        // takes an int.
        Inspections.UpdateData("501");
        SaveIndicators.UpdateData(501);
        Inspections.DeleteData(502);
        assertEquals(asList(), serverIds(Inspections.getAllInspection("11")));
        // getAllRecord returns the creator's rows whatever their sync flag, so synced 501 and 503
        // appear but deleted 502 does not.
        assertEquals(asList(501, 503), serverIds(Inspections.getAllRecord("11")));
        assertEquals(asList(504), serverIds(Inspections.getAllInspection("12")));
        assertTrue(SaveIndicators.getAllChecklist(501).isEmpty());
        // Deleting inspection 502 leaves its checklist row in place.
        assertEquals(1, SaveIndicators.getAllChecklist(502).size());
    }

    private static void indicator(int id, String category, String modes) {
        Indicators i = new Indicators();
        i.indicatorId = id;
        i.category = category;
        i.modesId = modes;
        i.save();
    }

    @Test
    public void indicatorModesMatchWholeEntriesOnly() {
        indicator(1, "Display", "1,2,3");
        indicator(2, "Display", "10,2");
        indicator(3, "Display", "2,10,1");
        indicator(4, "Display", "1");
        indicator(5, "Utilities", "1");
        List<Integer> ids = new ArrayList<>();
        for (Indicators i : Indicators.GetType("Display", "1")) ids.add(i.indicatorId);
        // Ids 1, 3 and 4 hold a whole "1" entry; id 5 is left out by its category.
        assertEquals(asList(1, 3, 4), ids);
        // Mode "10" matches ids 2 and 3, and not the "1" entries.
        assertEquals(2, Indicators.GetType("Display", "10").size());
    }

    @Test
    public void clearTableEmptiesTheTableAndRestartsItsIds() {
        place("310101", "7", "BHU", "1");
        place("310102", "7", "BHU", "1");
        AppController.clearTable(Location.class);
        assertTrue(Location.GetHealthFacilitiesClosed("").isEmpty());
        // After clearTable the next saved row gets id 1, so the id sequence was reset along with
        // the rows.
        assertEquals(Long.valueOf(1), place("310103", "7", "BHU", "1").getId());
    }
}
