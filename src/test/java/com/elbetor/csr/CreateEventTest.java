/*
 * Tests of the admin's create and edit event screen, run against the in-process backend. Each test
 * signs the admin in, launches the activity and waits until the location spinner is filled from
 * the server. The creation case moves from required-field errors, to a missing-dates toast, to a
 * full submission with dates and a poster. The edit case passes the server's own details in the
 * intent and checks that the record changes in place. Results are read back through the event
 * details API.
 */
package com.elbetor.csr;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elbetor.csr.activities.CreateEventActivity;
import com.elbetor.csr.model.EventDetailResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The admin creates an event with a poster, and edits it. */
public class CreateEventTest extends AppTestCase {

    /**
     * Sets the text directly, which does no typing and fires no key events.
     */
    private static void type(Activity activity, int fieldId, String text) {
        ((EditText) activity.findViewById(fieldId)).setText(text);
    }

    private static CreateEventActivity open(Intent intent) {
        CreateEventActivity activity = launch(CreateEventActivity.class, intent);
        Spinner locations = activity.findViewById(R.id.spinner_location);
        // Four entries means the location list has arrived; selecting or reading the spinner
        // earlier would see an empty adapter.
        waitFor(() -> locations.getCount() == 4);
        return activity;
    }

    private EventDetailResponse details(int id) throws IOException {
        return api.getEventDetails(adminToken(), String.valueOf(id)).execute().body();
    }

    @Test
    public void adminCreatesAnEventWithAPoster() throws IOException {
        signIn(adminToken(), true);
        CreateEventActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CreateEventActivity.class));
        assertEquals("Create Event", activity.getSupportActionBar().getTitle());
        click(activity.findViewById(R.id.submit_button));
        // All five required-field errors appear on one click, before any date check.
        assertEquals("Title required", error(activity, R.id.til_event_title));
        assertEquals("Description required", error(activity, R.id.text_layout_event_desc));
        assertEquals("Address required", error(activity, R.id.text_layout_event_address));
        assertEquals("Contact person required", error(activity, R.id.text_layout_contact_person));
        assertEquals("Contact number required", error(activity, R.id.text_layout_contact_number));

        type(activity, R.id.title_edit_text, "Beach clean-up");
        type(activity, R.id.event_desc_et, "Clean the beach");
        type(activity, R.id.event_address_et, "Juhu");
        type(activity, R.id.event_contact_name_et, "Asha");
        type(activity, R.id.event_contact_number_et, "9000000002");
        ((Spinner) activity.findViewById(R.id.spinner_location)).setSelection(1);
        click(activity.findViewById(R.id.submit_button));
        assertEquals("Please select start and end date", latestToast());

        // Three days ahead at 09:05; the end clone keeps that day and minute, so it becomes 17:05.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 3);
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 5);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.HOUR_OF_DAY, 17);
        pickDateTime(activity.findViewById(R.id.start_date), start);
        pickDateTime(activity.findViewById(R.id.end_date), end);
        // Request code 1 with a file Uri stands in for picking a poster from the gallery.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo()));
        click(activity.findViewById(R.id.submit_button));

        waitFor(activity::isFinishing);
        assertEquals("Event created", latestToast());
        // Only one event exists after the reseed, so the first entry in the list is the new one.
        int id = api.getEventList(adminToken(), "0").execute().body().getData().get(0).getId();
        EventDetailResponse.Data event = details(id).getData().get(0);
        assertEquals("Beach clean-up", event.getEventName());
        assertEquals(Integer.valueOf(2), event.getSiteLocation());
        // Compared in whole minutes, because the pickers set only the hour and minute while the
        // Calendar also carries seconds and milliseconds.
        assertEquals(start.getTimeInMillis() / 60000, UtilMethods.getDate(event.getStartDtTm()).getTime() / 60000);
        assertFalse(event.getImgUrl().isEmpty());
    }

    @Test
    public void adminEditsAnEventFilledInFromItsDetails() throws IOException {
        long start = System.currentTimeMillis() / 1000 + 86400;
        // Location 3 is expected to show as Noida in the spinner.
        int id = createEvent("Tree planting", 3, start, start + 86400);
        signIn(adminToken(), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateEventActivity.class)
                .putExtra("data_to_edit", details(id)).putExtra("IS_EDIT", true);
        CreateEventActivity activity = open(intent);
        assertEquals("Edit Event", activity.getSupportActionBar().getTitle());
        assertEquals("Tree planting", ((EditText) activity.findViewById(R.id.title_edit_text)).getText().toString());
        assertEquals("Noida", ((Spinner) activity.findViewById(R.id.spinner_location)).getSelectedItem());
        String shownStart = ((TextView) activity.findViewById(R.id.start_date)).getText().toString();
        // A tolerance of 59 seconds lets the shown start differ from the stored seconds by less
        // than one minute.
        assertEquals((double) start, (double) Long.parseLong(UtilMethods.getUTC(shownStart)), 59);

        type(activity, R.id.title_edit_text, "Tree planting drive");
        click(activity.findViewById(R.id.submit_button));
        waitFor(activity::isFinishing);
        EventDetailResponse.Data event = details(id).getData().get(0);
        assertEquals("Tree planting drive", event.getEventName());
        assertEquals(Integer.valueOf(3), event.getSiteLocation());
        // A single event in the list shows that the edit updated the record and did not create a
        // second one.
        assertTrue(api.getEventList(adminToken(), "0").execute().body().getData().size() == 1);
    }
}
