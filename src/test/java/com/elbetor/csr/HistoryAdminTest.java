/*
 * Sets up three volunteers, each with one request on their own event at a fixed date, plus two
 * feedbacks on the blood drive, then opens the admin history table from the drawer. The tests tap
 * header cells to sort, tap a row to open its feedback sheet, leave the screen before a feedback
 * answer arrives, and export the table to a CSV file shared through a chooser. column() reads one
 * cell per row, so sort orders can be compared as lists of names.
 */
package com.elbetor.csr;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.elbetor.csr.activities.HomeActivity;
import com.elbetor.csr.fragments.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The admin's history lists every request, sorts on a header tap, shows a tapped row's
 * feedback and exports the list as CSV through the share chooser.
 */
public class HistoryAdminTest extends AppTestCase {

    // Wednesday 1, Monday 6 and Friday 10 January 2031, noon UTC: as text the weekdays sort the
    // other way round.
    private static final long WED = 1925035200L, MON = 1925467200L, FRI = 1925812800L;

    /**
     * Shared by all tests and set in openHistory.
     */
    private HomeActivity home;
    private ViewGroup rows;

    @Before
    public void openHistory() throws IOException {
        // Loaded in this order: Zoya (Monday), Arun (Friday), Meera (Wednesday).
        String zoya = volunteerWithRequest("Zoya", "Beach cleanup", MON);
        // Each event lasts two hours, and its single request covers all of it.
        volunteerWithRequest("Arun", "Tree planting", FRI);
        String meera = volunteerWithRequest("Meera", "Blood drive", WED);
        // Meera's feedback belongs to her own row's event, the blood drive.
        addFeedback(meera, eventId("Blood drive"), 4, "Donated blood");
        // Zoya's request is for the beach cleanup, so this blood drive feedback must never appear
        // on her row.
        addFeedback(zoya, eventId("Blood drive"), 2, "Zoya elsewhere");

        home = openFromDrawer(adminToken(), true, R.id.nav_history);
        rows = tableRows(home.findViewById(R.id.allHistorySheet));
        // Three rows means that every request has loaded.
        waitFor(() -> rows.getChildCount() == 3);
    }

    private String volunteerWithRequest(String forename, String event, long start) throws IOException {
        int id = createEvent(event, 1, start, start + 7200);
        String token = volunteer(forename);
        requestSlot(token, id, start, start + 7200);
        return token;
    }

    private int eventId(String name) throws IOException {
        // get() throws if no event has that name.
        return api.getEventList(adminToken(), "0").execute().body().getData().stream()
                .filter(e -> name.equals(e.getEventName())).findFirst().get().getId();
    }

    @Test
    public void headerTapsSortByNameAndByTimeAndTappedRowShowsItsFeedback() {
        // Column 0 is the name, in load order before any sort.
        assertEquals(names("Zoya Rao", "Arun Rao", "Meera Rao"), column(0));

        ViewGroup header = (ViewGroup) ((ViewGroup) home.findViewById(R.id.allHistorySheet)).getChildAt(0);
        click(header.getChildAt(0));
        // The first tap on the name header sorts A to Z, and the second reverses it.
        assertEquals(names("Arun Rao", "Meera Rao", "Zoya Rao"), column(0));
        click(header.getChildAt(0));
        assertEquals(names("Zoya Rao", "Meera Rao", "Arun Rao"), column(0));
        click(header.getChildAt(2));
        // Sorting by the start column gives Wed 1, Mon 6, Fri 10. By weekday text it would be
        // Friday, Monday, Wednesday, so the sort is by time.
        assertEquals(names("Meera Rao", "Zoya Rao", "Arun Rao"), column(0));

        // After the time sort, row 0 is Meera's.
        click(rows.getChildAt(0));
        List<String> sheet = feedbackSheetTexts(home);
        assertTrue(sheet.toString(), sheet.contains("Donated blood"));
        // Only feedback for the row's own volunteer and event shows, and the empty message is
        // absent.
        assertTrue(!sheet.contains("Zoya elsewhere") && !sheet.contains(home.getString(R.string.no_feedback)));
    }

    @Test
    public void rowWithoutFeedbackShowsTheEmptySheet() {
        // At load, row 0 is Zoya's beach cleanup, which has no feedback of its own.
        click(rows.getChildAt(0));
        List<String> sheet = feedbackSheetTexts(home);
        assertTrue(sheet.toString(), sheet.contains("No feedback yet"));
        assertTrue(!sheet.contains("Zoya elsewhere") && !sheet.contains("Donated blood"));
    }

    @Test
    public void feedbackThatComesAfterLeavingTheScreenIsDropped() {
        // The tap's request goes out after the move to Profile is queued, so its answer comes later.
        leaveFor(home, R.id.nav_profile);
        // The tap goes out after the move to Profile is queued, so its answer arrives after the
        // screen has changed.
        rows.getChildAt(0).performClick();
        idle(500);
        assertTrue(HomeTest.shown(home) instanceof ProfileFragment);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // No feedback sheet was attached once the screen had changed.
            assertFalse(fragment instanceof EventBottomSheetFragment);
        }
    }

    @Test
    public void exportWritesQuotedCsvAndSharesItThroughTheFileProvider() throws IOException {
        // Both permissions are granted, so the export does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home.findViewById(R.id.fab_send_report));

        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain send intent that carries the file as its stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri csv = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.elbetor.csr.provider", csv.getScheme() + "://" + csv.getAuthority());

        // The provider's "pictures" path is the app's external Pictures folder.
        assertEquals("pictures", csv.getPathSegments().get(0));
        // Rebuilds the file path from the URI's last segment.
        File file = new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), csv.getLastPathSegment());
        List<String> lines = Files.readAllLines(file.toPath());
        // One header line plus one line per request.
        assertEquals(4, lines.size());
        assertEquals("\"Volunteer Name\",\"Event Name\",\"Start Date\",\"End Date\",\"Status\"", lines.get(0));
        // The rows follow load order, so Zoya comes first. Any time text without quotes is
        // accepted.
        assertTrue(lines.get(1), lines.get(1).matches("\"Zoya Rao\",\"Beach cleanup\",\"Monday, 06 Jan 2031 Time: [^\"]+\",\"Monday, 06 Jan 2031 Time: [^\"]+\",\"PENDING\""));
        // Meera, loaded last, is on the last line.
        assertTrue(lines.get(3), lines.get(3).startsWith("\"Meera Rao\",\"Blood drive\",\"Wednesday, 01 Jan 2031"));
    }

    private List<String> column(int index) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Index 0 is the name column and index 2 the start column.
            values.add(texts(rows.getChildAt(i)).get(index));
        }
        return values;
    }

    private static List<String> names(String... names) {
        return Arrays.asList(names);
    }
}
