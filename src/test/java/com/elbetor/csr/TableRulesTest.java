/*
 * Plain JVM tests with no Android runner. DataFactory turns history JSON parsed by Gson into table
 * rows, DataComparators sorts those rows by column, and CSVWriter writes them out. Before each
 * test the default zone is pinned to UTC and the locale to US, so formatted times are stable. Only
 * the zone is restored afterwards.
 */
package com.elbetor.csr;

import com.elbetor.csr.model.AllHistoryResponse;
import com.elbetor.csr.model.DataFactory;
import com.elbetor.csr.model.EventExcelSheetModel;
import com.elbetor.csr.model.VolunteerHistoryResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** The history tables' rows (DataFactory), their column sorting (DataComparators) and the CSV export. */
public class TableRulesTest {

    private TimeZone zone;

    @Before
    public void fixZone() {
        zone = TimeZone.getDefault();
        // The server times are UTC, so with a UTC default they display with the same hour and
        // minute as in the JSON.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /**
     * Reads one column of the rows in their current order: the start time when start is true,
     * otherwise the volunteer name.
     */
    private static List<String> column(List<EventExcelSheetModel> rows, boolean start) {
        List<String> values = new ArrayList<>();
        for (EventExcelSheetModel row : rows) {
            values.add(start ? row.getStartTime() : row.getEmpName());
        }
        return values;
    }

    @Test
    public void rowsAreBuiltFromTheRequestsAndTheirEvents() {
        // The second request has no event object, to check that the missing event fields become
        // empty strings instead of failing.
        String json = "{'data':[{'requestStatus':'APPROVED','volunteer':{'forename':'Ann','surname':'Rao'},"
                + "'event':{'eventName':'Tree planting','startDtTm':'2026-03-02T09:00:00.000Z','endDtTm':'2026-03-02T17:30:00.000Z'}},"
                + "{'requestStatus':'PENDING','volunteer':{'forename':'Bea','surname':'Das'}}]}";
        List<EventExcelSheetModel> rows = DataFactory.createHistoryRow(new Gson().fromJson(json, AllHistoryResponse.class).getData());
        assertEquals("Ann Rao", rows.get(0).getEmpName());
        assertEquals("Tree planting", rows.get(0).getEventName());
        // The 17:30 end time shows a 24-hour hour followed by an AM/PM marker.
        assertEquals("Monday, 02 Mar 2026 Time: 17:30 PM", rows.get(0).getEndTime());
        assertEquals("APPROVED", rows.get(0).getStatus());
        assertEquals(Arrays.asList("Bea Das", "", "", "PENDING"), Arrays.asList(rows.get(1).getEmpName(),
                rows.get(1).getEventName(), rows.get(1).getStartTime(), rows.get(1).getStatus()));

        // The same JSON read as a volunteer's own history goes through createExcelRow, which
        // formats the start time the same way and also leaves the missing event empty.
        List<EventExcelSheetModel> own = DataFactory.createExcelRow(new Gson().fromJson(json, VolunteerHistoryResponse.class).getData());
        assertEquals("Monday, 02 Mar 2026 Time: 09:00 AM", own.get(0).getStartTime());
        assertEquals("", own.get(1).getEventName());
    }

    @Test
    public void timeColumnsSortByTimeAndTextColumnsIgnoreCase() {
        List<EventExcelSheetModel> rows = new ArrayList<>(Arrays.asList(
                new EventExcelSheetModel("bea", "b", "Sunday, 01 Nov 2026 Time: 08:00 AM", "", "PENDING"),
                new EventExcelSheetModel("Ann", "a", "Tuesday, 03 Mar 2026 Time: 23:15 PM", "", "APPROVED"),
                new EventExcelSheetModel("cid", "c", "", "", "REJECTED"),
                new EventExcelSheetModel("Dev", "d", "Tuesday, 03 Mar 2026 Time: 09:00 AM", "", "PENDING")));
        // A row with an empty start time sorts first. The others are ordered by the time written
        // in the text, not alphabetically: March comes before November, and 09:00 before 23:15 on
        // the same day.
        Collections.sort(rows, DataComparators.getStartTimeComparator());
        assertEquals(Arrays.asList("cid", "Dev", "Ann", "bea"), column(rows, false));
        // Names sort ignoring case, so "bea" falls between "Ann" and "cid".
        Collections.sort(rows, DataComparators.getEmpNameComparator());
        assertEquals(Arrays.asList("Ann", "bea", "cid", "Dev"), column(rows, false));
        // Status sorts alphabetically: APPROVED first, REJECTED last, and the two PENDING rows in
        // between.
        Collections.sort(rows, DataComparators.getStatusComparator());
        assertEquals("APPROVED", rows.get(0).getStatus());
        assertEquals("REJECTED", rows.get(3).getStatus());
    }

    @Test
    public void csvFieldsAreQuotedWithInnerQuotesDoubled() throws IOException {
        StringWriter out = new StringWriter();
        CSVWriter writer = new CSVWriter(out);
        writer.writeNext(new String[]{"Ann Rao", "Say \"hi\", twice", ""});
        writer.writeNext(new String[]{"x"});
        writer.close();
        // Every field is quoted, empty ones included, and inner quotes are doubled. Fields are
        // joined with commas, and each row ends with a newline.
        assertEquals("\"Ann Rao\",\"Say \"\"hi\"\", twice\",\"\"\n\"x\"\n", out.toString());
    }
}
