/*
 * Drives the filter bottom sheet from the home menu and checks the result. openFilter taps the
 * filter menu item, finds the sheet among the fragments and waits until its apply button is
 * enabled. The tests then pick spinner entries and apply them. For events, both spinner positions
 * are saved to shared preferences and the list reloads with only the matching event. On the
 * dashboard the status spinner is hidden, and only the location filters the pending requests.
 */
package com.elbetor.csr;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.elbetor.csr.activities.HomeActivity;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The filter sheet saves the list's filter and the list loads with it. */
public class FilterTest extends AppTestCase {

    /**
     * One day in seconds, so events start tomorrow.
     */
    private static final long DAY = 86400;
    private final long start = System.currentTimeMillis() / 1000 + DAY;

    private FilterBottomSheet openFilter(HomeActivity home) {
        // clickMenuItem returns false if the menu did not handle the item.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_filter));
        idle(50);
        FilterBottomSheet sheet = null;
        // If several filter sheets are attached, the last one found is used.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FilterBottomSheet) {
                sheet = (FilterBottomSheet) fragment;
            }
        }
        // Final copy for the lambda. If no sheet was found, it is null and the wait below throws.
        final FilterBottomSheet shown = sheet;
        // An enabled apply button marks the sheet as ready to use.
        waitFor(() -> shown.getDialog().findViewById(R.id.button_apply_filter).isEnabled());
        return shown;
    }

    private static int rows(HomeActivity home, int listId) {
        RecyclerView list = home.findViewById(listId);
        // Counts the adapter's items, not the laid-out rows.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void eventsFilterByLocationAndStatus() throws IOException {
        createEvent("Tree planting", 1, start, start + DAY);
        createEvent("Beach clean-up", 2, start, start + DAY);
        HomeActivity home = openHome(adminToken(), true);
        waitFor(() -> rows(home, R.id.events) == 2);

        FilterBottomSheet sheet = openFilter(home);
        ((Spinner) sheet.getDialog().findViewById(R.id.spinner_filter_location)).setSelection(2);
        ((Spinner) sheet.getDialog().findViewById(R.id.spinner_filter_status)).setSelection(2);
        click(sheet.getDialog().findViewById(R.id.button_apply_filter));

        // The spinner positions are stored as ints, and -1 is the default when a key is missing.
        assertEquals(2, CsrApplication.getSharedPreferences(home).getInt("event_location_filter", -1));
        assertEquals(2, CsrApplication.getSharedPreferences(home).getInt("event_status_filter", -1));
        // With both filters at position 2, only the second event is left.
        waitFor(() -> rows(home, R.id.events) == 1);
        RecyclerView list = home.findViewById(R.id.events);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("Beach clean-up"));
    }

    @Test
    public void dashboardFiltersPendingRequestsByEventLocation() throws IOException {
        int pune = createEvent("Tree planting", 1, start, start + DAY);
        int bengaluru = createEvent("Beach clean-up", 2, start, start + DAY);
        String ann = volunteer("Ann");
        requestSlot(ann, pune, start, start + 3600);
        requestSlot(ann, bengaluru, start, start + 3600);

        HomeActivity home = openHome(adminToken(), true);
        // Switches the home screen to the dashboard before the filter is opened.
        pick(home, R.id.nav_dashboard);
        waitFor(() -> rows(home, R.id.admiin_dashboard_recycler) == 2);

        FilterBottomSheet sheet = openFilter(home);
        // Only location applies to pending requests, so the status spinner is not shown.
        assertFalse(sheet.getDialog().findViewById(R.id.spinner_filter_status).isShown());
        ((Spinner) sheet.getDialog().findViewById(R.id.spinner_filter_location)).setSelection(2);
        click(sheet.getDialog().findViewById(R.id.button_apply_filter));

        // Only the request for the event created with 2 stays.
        waitFor(() -> rows(home, R.id.admiin_dashboard_recycler) == 1);
        RecyclerView list = home.findViewById(R.id.admiin_dashboard_recycler);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("Beach clean-up"));
    }
}
