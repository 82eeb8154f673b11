/*
 * End-to-end tests of the add-feedback bottom sheet, run against the in-process backend. Each test
 * starts from a volunteer whose slot on a future event the admin has approved, opens that event's
 * detail screen and taps the add-feedback button. The tests then cover a full submission with a
 * photo, the permission request for the photo, the toggling of the rating stars, and refusal of an
 * empty form. What was saved is checked through the admin's feedback API, not through the screen.
 */
package com.elbetor.csr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.elbetor.csr.activities.EventDetailActivity;
import com.elbetor.csr.model.GetFeedbackResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An approved volunteer rates an event, describes it and adds a photo. */
public class AddFeedbackTest extends AppTestCase {

    private int eventId;
    private EventDetailActivity activity;
    private AddFeedbackBottomSheetFragment sheet;

    @Before
    public void openSheetOnApprovedEvent() throws IOException {
        // Epoch seconds one day from now, so the event lies in the future; the event itself runs
        // one day, and the slot covers its first hour.
        long start = System.currentTimeMillis() / 1000 + 86400;
        eventId = createEvent("Tree planting", 1, start, start + 86400);
        String ann = volunteer("Ann");
        requestSlot(ann, eventId, start, start + 3600);
        // The request must be approved before the detail screen shows the add-feedback button to
        // this volunteer.
        approveAll();
        activity = EventDetailTest.openEvent(ann, false, eventId);
        // The button appears only after the event details arrive from the server, so a click
        // before then would hit a hidden view.
        waitFor(() -> activity.findViewById(R.id.fab_add_feedback).isShown());
        click(activity.findViewById(R.id.fab_add_feedback));
        // Scans every attached fragment for the sheet; if none matches, sheet stays null and each
        // test fails on first use.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AddFeedbackBottomSheetFragment) {
                sheet = (AddFeedbackBottomSheetFragment) fragment;
            }
        }
    }

    private void tapStar(int starId) {
        click(sheet.getDialog().findViewById(starId));
    }

    private String ratingText() {
        return ((TextView) sheet.getDialog().findViewById(R.id.ratingBar_text)).getText().toString();
    }

    private List<GetFeedbackResponse.Datum> feedback() throws IOException {
        // Reads the first inner list of the reply's data; it is empty until feedback is saved, so
        // get(0) on it would throw.
        return api.getEventFeedback(adminToken(), -1, String.valueOf(eventId)).execute().body().getData().get(0);
    }

    @Test
    public void feedbackWithPhotoIsSentAndTheListReloads() throws IOException {
        tapStar(R.id.iv_star_4);
        ((EditText) sheet.getDialog().findViewById(R.id.et_description)).setText("Well organised");
        // Request code 1 with a file Uri stands in for a gallery pick, so the photo is attached
        // without opening a chooser.
        sheet.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo()));
        click(sheet.getDialog().findViewById(R.id.button_submit));

        waitForToast("Feedback added successfully");
        GetFeedbackResponse.Datum sent = feedback().get(0);
        assertEquals(4.0, Double.parseDouble(sent.getRating()), 0);
        assertEquals("Well organised", sent.getDescription());
        assertFalse(sent.getImgUrl1().isEmpty());
        RecyclerView list = activity.findViewById(R.id.rv_feedback);
        // Waiting on the child count lets the reload from the server finish before the texts are
        // read.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("Well organised"));
    }

    @Test
    public void photoAsksForBothPermissionsWhileOneIsMissing() {
        // Only CAMERA is granted, so storage is still missing and the sheet must ask for both
        // permissions at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(sheet.getDialog().findViewById(R.id.feedback_image1));
        // The system's permission screen opens, not the picture chooser.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void starsToggleAsWritten() {
        // Trace: tapping star 3 from 0 sets 3; tapping star 3 again at 3 gives 2; star 2 at 2
        // gives 1; star 5 sets 5; star 1 at 5 gives 0, shown as No rating.
        tapStar(R.id.iv_star_3);
        assertEquals(3, sheet.ratingValue);
        assertEquals("Average", ratingText());
        tapStar(R.id.iv_star_3);
        assertEquals(2, sheet.ratingValue);
        assertEquals("Poor", ratingText());
        tapStar(R.id.iv_star_2);
        assertEquals(1, sheet.ratingValue);
        tapStar(R.id.iv_star_5);
        assertEquals(5, sheet.ratingValue);
        assertEquals("Excellent", ratingText());
        tapStar(R.id.iv_star_1);
        assertEquals(0, sheet.ratingValue);
        assertEquals("No rating", ratingText());
    }

    @Test
    public void nothingIsSentWithoutRatingOrDescription() throws IOException {
        Dialog dialog = sheet.getDialog();
        click(dialog.findViewById(R.id.button_submit));
        // Gives any request the sheet might have sent time to reach the server before the feedback
        // list is checked.
        idle(300);
        assertTrue(dialog.isShowing());
        assertTrue(feedback().isEmpty());
    }
}
