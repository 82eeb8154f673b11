/*
 * Seeds two future events on the test backend, gives one volunteer requests and feedback on both,
 * and gives a second volunteer a request and feedback on one of them. It then opens the first
 * volunteer's history from the drawer. The table must list only that volunteer's two requests.
 * Tapping a row must bring up a feedback sheet holding that row's feedback and nothing from the
 * other event or the other volunteer.
 */
package com.elbetor.csr;

import android.view.ViewGroup;

import com.elbetor.csr.activities.HomeActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A volunteer's history lists their own requests; a tapped row shows that row's feedback. */
public class HistoryVolunteerTest extends AppTestCase {

    @Test
    public void listsOwnRequestsAndTappedRowShowsItsFeedback() throws IOException {
        // Start is one day ahead in epoch seconds, so both events lie in the future; the second
        // event starts 86400 seconds after the first, and each lasts 7200 seconds.
        long start = System.currentTimeMillis() / 1000 + 86400;
        int beach = createEvent("Beach cleanup", 1, start, start + 7200);
        int trees = createEvent("Tree planting", 1, start + 86400, start + 93600);
        String meera = volunteer("Meera");
        String ravi = volunteer("Ravi");
        requestSlot(meera, beach, start, start + 7200);
        requestSlot(meera, trees, start + 86400, start + 93600);
        // The second volunteer's request on the same event proves that the history is filtered by
        // requester and not by event.
        requestSlot(ravi, trees, start + 86400, start + 93600);
        addFeedback(meera, beach, 3, "Collected plastic");
        addFeedback(meera, trees, 4, "Planted forty saplings");
        addFeedback(ravi, trees, 5, "Ravi on trees");

        HomeActivity home = openFromDrawer(meera, false, R.id.nav_history);
        ViewGroup rows = tableRows(home.findViewById(R.id.tableView));
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Beach cleanup", texts(rows.getChildAt(0)).get(0));
        // Column 3 holds the request status; no approval step runs in this test, so the status is
        // still PENDING.
        assertEquals("PENDING", texts(rows.getChildAt(0)).get(3));
        assertEquals("Tree planting", texts(rows.getChildAt(1)).get(0));

        click(rows.getChildAt(1));
        List<String> sheet = feedbackSheetTexts(home);
        assertTrue(sheet.toString(), sheet.contains("Planted forty saplings"));
        assertTrue(sheet.contains("Meera Rao"));
        assertFalse(sheet.contains("Collected plastic"));
        assertFalse(sheet.contains("Ravi on trees"));
    }
}
