/*
 * Creates an event that starts tomorrow at 09:00 and lasts two days, along with one volunteer,
 * then opens the event detail screen as that volunteer or as the admin. The tests cover the info
 * text, requesting a slot through the date pickers and seeing it first pending and then approved,
 * the toasts for bad or missing slot times, the feedback list whose photo expands on tap, and the
 * admin's edit action. at() places slot times relative to the event's start. pickSlot opens a
 * fresh screen for each attempt.
 */
package com.elbetor.csr;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elbetor.csr.activities.CreateEventActivity;
import com.elbetor.csr.activities.EventDetailActivity;
import com.elbetor.csr.model.VolunteerHistoryResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event's details, the slot request within the event and its feedback. */
public class EventDetailTest extends AppTestCase {

    /**
     * Anchor for every slot time. at() clones it, so it stays unchanged during a test.
     */
    private Calendar eventStart;
    private int eventId;
    private String ann;

    @Before
    public void createEventAndVolunteer() throws IOException {
        eventStart = Calendar.getInstance();
        eventStart.add(Calendar.DAY_OF_MONTH, 1);
        eventStart.set(Calendar.HOUR_OF_DAY, 9);
        eventStart.set(Calendar.MINUTE, 0);
        // Converted to seconds, the unit that createEvent and the API take.
        long start = eventStart.getTimeInMillis() / 1000;
        // Lasts two days, so slots on the start day and on the next day both fall inside the
        // event.
        eventId = createEvent("Tree planting", 1, start, start + 2 * 86400);
        ann = volunteer("Ann");
    }

    /**
     * Static so that other tests can open an event. It signs in, launches the screen with the id
     * as a string, and returns only after the date text is filled, which shows that the event has
     * loaded.
     */
    static EventDetailActivity openEvent(String token, boolean admin, int eventId) {
        signIn(token, admin);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                .putExtra("eventid", String.valueOf(eventId)).putExtra("eventname", "Tree planting");
        EventDetailActivity activity = launch(EventDetailActivity.class, intent);
        TextView dates = activity.findViewById(R.id.event_dateAndTime);
        waitFor(() -> dates.getText().length() > 0);
        return activity;
    }

    /**
     * Keeps the day offset and replaces the hour and minute. For example, at(1, 10, 0) is 10:00 on
     * the day after the start.
     */
    private Calendar at(int daysAfterStart, int hour, int minute) {
        Calendar when = (Calendar) eventStart.clone();
        when.add(Calendar.DAY_OF_MONTH, daysAfterStart);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        return when;
    }

    /**
     * Opens a new screen as Ann on each call, so earlier picks never carry over, and returns it so
     * the caller can read its views.
     */
    private EventDetailActivity pickSlot(Calendar from, Calendar to) {
        EventDetailActivity activity = openEvent(ann, false, eventId);
        pickDateTime(activity.findViewById(R.id.start_date), from);
        pickDateTime(activity.findViewById(R.id.end_date), to);
        click(activity.findViewById(R.id.submit_button));
        return activity;
    }

    @Test
    public void volunteerRequestsASlotAndSeesItApproved() throws IOException {
        EventDetailActivity activity = openEvent(ann, false, eventId);
        assertEquals("Tree planting description\nAddress: MG Road\nContact Name: Asha\nContact No.: 9000000002",
                ((TextView) activity.findViewById(R.id.event_info)).getText().toString());
        // The feedback button stays hidden until the volunteer has an approved request.
        assertEquals(View.GONE, activity.findViewById(R.id.fab_add_feedback).getVisibility());

        Calendar from = at(0, 10, 0);
        // 10:00 to 12:30 on the start day.
        activity = pickSlot(from, at(0, 12, 30));
        TextView submitted = activity.findViewById(R.id.tv_submited_text);
        waitFor(() -> submitted.getVisibility() == View.VISIBLE);
        assertTrue(submitted.getText().toString().startsWith("Request submitted."));
        // Ann has only this request, so index 0 is it.
        VolunteerHistoryResponse.Datum request = api.getVolunteerHistory(ann).execute().body().getData().get(0);
        assertEquals("PENDING", request.getRequestStatus());

        approveAll();
        // Reopened so that the screen loads the request's new status.
        EventDetailActivity approved = openEvent(ann, false, eventId);
        TextView status = approved.findViewById(R.id.tv_submited_text);
        waitFor(() -> "Request Approved.".equals(status.getText().toString()));
        assertEquals(View.VISIBLE, approved.findViewById(R.id.fab_add_feedback).getVisibility());
    }

    @Test
    public void slotEndMustComeAfterItsStart() throws IOException {
        // Submitting with neither date picked.
        click(openEvent(ann, false, eventId).findViewById(R.id.submit_button));
        assertEquals("Enter dates first", latestToast());
        // A start picker dismissed without a date leaves the start unset.
        EventDetailActivity dismissed = openEvent(ann, false, eventId);
        click(dismissed.findViewById(R.id.start_date));
        ShadowDialog.getLatestDialog().cancel();
        pickDateTime(dismissed.findViewById(R.id.end_date), at(0, 12, 0));
        // Cleared so that latestToast reflects only the submit below.
        ShadowToast.reset();
        click(dismissed.findViewById(R.id.submit_button));
        assertEquals("Enter dates first", latestToast());
        // The start is a day after the end, so the date check fires before any time check.
        pickSlot(at(1, 10, 0), at(0, 12, 0));
        assertEquals("End date is before start date", latestToast());
        // Same day and hour, 10:30 then 10:15: the minutes decide, giving this wording.
        pickSlot(at(0, 10, 30), at(0, 10, 15));
        assertEquals("End time is before to start time", latestToast());
        // Same day, 11:00 then 10:59: the earlier hour gives the other message.
        pickSlot(at(0, 11, 0), at(0, 10, 59));
        assertEquals("End time is before start time", latestToast());
        // Equal start and end times get their own message.
        pickSlot(at(0, 10, 30), at(0, 10, 30));
        assertEquals("End time is equal to start time", latestToast());
        idle(500);
        // None of the rejected attempts reached the server.
        assertTrue(api.getVolunteerHistory(ann).execute().body().getData().isEmpty());
        // 23:00 to 01:00 the next day crosses midnight. The end hour is smaller, but the later
        // date lets it through, and the server then shows the request.
        pickSlot(at(0, 23, 0), at(1, 1, 0));
        waitFor(() -> {
            try {
                return !api.getVolunteerHistory(ann).execute().body().getData().isEmpty();
            } catch (IOException e) {
                // Rethrown as unchecked because the lambda cannot throw IOException.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void feedbackListShowsPhotosThatZoomOnTap() throws IOException {
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3});
        // The upload answers with the stored path, which the feedback then references as its
        // photo.
        String path = api.uploadImage(RequestBody.create(MultipartBody.FORM, "key"),
                MultipartBody.Part.createFormData("image", "p.png", image)).execute().body().getData().get(0).getPath();
        addFeedback(ann, eventId, 4, "Loved it", path);

        EventDetailActivity activity = openEvent(ann, false, eventId);
        RecyclerView list = activity.findViewById(R.id.rv_feedback);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("Ann Rao", "Loved it")));
        // The photo is in the second child row.
        click(list.getChildAt(1).findViewById(R.id.iv_image_one));
        // The tap expands the image inside the same screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_expanded_image_container).getVisibility());
    }

    @Test
    public void adminEditActionOpensTheEventForm() throws IOException {
        EventDetailActivity activity = openEvent(adminToken(), true, eventId);
        // clickMenuItem returns true only if the menu handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_edit_event));
        Intent edit = nextStarted(activity);
        assertEquals(CreateEventActivity.class.getName(), edit.getComponent().getClassName());
        // The form is started in edit mode with the event passed as a serializable extra.
        assertTrue(edit.getBooleanExtra("IS_EDIT", false));
        assertNotNull(edit.getSerializableExtra("data_to_edit"));
    }
}
