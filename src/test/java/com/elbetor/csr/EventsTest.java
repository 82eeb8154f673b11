/*
 * Exercises the home events list against the test server: a volunteer's read-only cards and
 * opening one, the empty placeholder and create button, the admin's status toggle, and deleting an
 * event by swipe with a confirm dialog. list() waits until both the adapter and the laid-out views
 * hold the expected count, so later getChildAt calls see the rows. events() reads the server's
 * list directly, either all events or one activation state, to check what each UI action stored.
 */
package com.elbetor.csr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.elbetor.csr.activities.CreateEventActivity;
import com.elbetor.csr.activities.EventDetailActivity;
import com.elbetor.csr.activities.HomeActivity;
import com.elbetor.csr.adapters.EventRecyclerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The events list, with the admin's status toggle, delete and create. */
public class EventsTest extends AppTestCase {

    /**
     * One day in seconds.
     */
    private static final long DAY = 86400;
    /**
     * Computed per test instance: events start one day from now.
     */
    private final long start = System.currentTimeMillis() / 1000 + DAY;

    private static RecyclerView list(HomeActivity home, int count) {
        RecyclerView list = home.findViewById(R.id.events);
        // Checking both counts covers the empty case too, since both must reach 0.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    @Test
    public void volunteerSeesCardsAndOpensAnEvent() throws IOException {
        int id = createEvent("Tree planting", 1, start, start + DAY);
        String ann = volunteer("Ann");
        HomeActivity home = openHome(ann, false);
        RecyclerView list = list(home, 1);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("Tree planting", "Tree planting description",
                "Volunteer count: 0", "Active")));
        // For a volunteer the status button is shown but disabled.
        assertFalse(list.getChildAt(0).findViewById(R.id.button_status).isEnabled());
        assertEquals(View.GONE, home.findViewById(R.id.fab_create_event).getVisibility());

        click(list.getChildAt(0));
        android.content.Intent detail = nextStarted(home);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the event id as a string extra.
        assertEquals(String.valueOf(id), detail.getStringExtra("eventid"));
    }

    @Test
    public void emptyListShowsThePlaceholder() throws IOException {
        HomeActivity home = openHome(adminToken(), true);
        // Waits for an empty list before the placeholder is checked.
        list(home, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_no_events_placeholder).getVisibility());
        click(home.findViewById(R.id.fab_create_event));
        assertEquals(CreateEventActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void adminTogglesAnEventsStatus() throws IOException {
        createEvent("Tree planting", 1, start, start + DAY);
        HomeActivity home = openHome(adminToken(), true);
        Button status = list(home, 1).getChildAt(0).findViewById(R.id.button_status);
        assertEquals("Active", status.getText().toString());
        click(status);
        waitFor(() -> "Completed".equals(((Button) ((RecyclerView) home.findViewById(R.id.events)).getChildAt(0)
                .findViewById(R.id.button_status)).getText().toString()));
        // After the toggle to "Completed", no active events are left on the server.
        assertEquals(0, api.getEventList(adminToken(), "0", true).execute().body().getData().size());
    }

    @Test
    public void swipedEventIsDeletedOnlyWhenConfirmed() throws IOException {
        createEvent("Tree planting", 1, start, start + DAY);
        createEvent("Beach clean-up", 2, start, start + DAY);
        HomeActivity home = openHome(adminToken(), true);
        RecyclerView list = list(home, 2);
        EventRecyclerAdapter adapter = (EventRecyclerAdapter) list.getAdapter();

        // Called directly in place of a swipe gesture. The row is removed at once, while the
        // dialog is still open.
        adapter.onItemDismiss(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(1, adapter.getItemCount());
        // The negative button puts the row back.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertEquals(2, adapter.getItemCount());

        // Back, or a tap outside the dialog, keeps the event as well.
        adapter.onItemDismiss(0);
        ShadowAlertDialog.getLatestDialog().cancel();
        idle(50);
        assertEquals(2, adapter.getItemCount());

        adapter.onItemDismiss(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> events(null).size() == 1);
        assertEquals(1, adapter.getItemCount());
        // The dialog from the first swipe was dismissed by its negative button.
        assertTrue(shadowOf(dialog).hasBeenDismissed());

        // The card that stood below the deleted one toggles its own event.
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.button_status));
        waitFor(() -> events(false).size() == 1);
        // The inactive event is the one that remains, so the shifted card toggled its own event
        // and not the deleted one.
        assertEquals(events(null).get(0).getId(), events(false).get(0).getId());
    }

    /** The server's events, all of them or those of one activation state. */
    private java.util.List<com.elbetor.csr.model.EventListResponse.Event> events(Boolean active) {
        try {
            // A null state uses the call without the flag, which returns every event.
            return (active == null ? api.getEventList(adminToken(), "0") : api.getEventList(adminToken(), "0", active))
                    .execute().body().getData();
        } catch (IOException e) {
            // Unchecked so that waitFor lambdas can call this helper.
            throw new AssertionError(e);
        }
    }
}
