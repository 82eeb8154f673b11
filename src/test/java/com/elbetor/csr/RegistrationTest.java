/*
 * Fills RegistrationActivity's form, feeds it picked photos through onActivityResult, submits, and
 * checks the pending user the server stored by querying as admin. Every fill relaunches the
 * activity and overwrites the activity field. Each fill also waits for the location spinner to
 * load before typing. The started field caches the first intent from the activity, so
 * nextStartedIs keeps answering about that same intent.
 */
package com.elbetor.csr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.elbetor.csr.activities.LoginActivity;
import com.elbetor.csr.activities.RegistrationActivity;
import com.elbetor.csr.model.GetUsersResponse;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** A volunteer registers and waits for the admin's approval. */
public class RegistrationTest extends AppTestCase {

    private RegistrationActivity activity;

    /**
     * Sets every field except the location spinner, which each test chooses itself; gender index 1
     * is stored as Male, as the first test checks.
     */
    private void fill(String first, String email, String mobile) {
        activity = launch(RegistrationActivity.class);
        // The spinner holds five entries once loaded, its first being a placeholder, so a location
        // can be selected only after the list arrives.
        waitFor(() -> ((Spinner) activity.findViewById(R.id.location_spinner)).getCount() == 5);
        ((EditText) activity.findViewById(R.id.txtFirstName)).setText(first);
        ((EditText) activity.findViewById(R.id.txtLastName)).setText("Rao");
        ((EditText) activity.findViewById(R.id.txtPassword)).setText("secret1");
        ((EditText) activity.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.txtVolunteersLocation)).setText("Baner Road");
        ((EditText) activity.findViewById(R.id.txtMobileNumber)).setText(mobile);
        ((Spinner) activity.findViewById(R.id.gender_spinner)).setSelection(1);
    }

    /**
     * Returns the first user from the admin query; each test registers a single user, so that user
     * is the new registration.
     */
    private GetUsersResponse.Datum pendingUser() throws IOException {
        return api.getUsers(adminToken(), "E", "0", "D").execute().body().getData().get(0);
    }

    @Test
    public void registrationWithPhotoGoesToAdminForApproval() throws IOException {
        fill("Ann", "ann@csr.test", "9876543210");
        // The second real location: the spinner's first entry is the placeholder.
        ((Spinner) activity.findViewById(R.id.location_spinner)).setSelection(2);
        // Delivers a photo URI as a successful result for request code 1, as the picker would
        // return it.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo()));
        click(activity.findViewById(R.id.btnSubmit));

        // A successful submit shows the approval toast and moves on to Login.
        waitFor(() -> nextStartedIs(LoginActivity.class));
        assertEquals("Your profile request has been sent to admin for approval. Thank you. ", latestToast());
        GetUsersResponse.Datum user = pendingUser();
        assertEquals("Ann", user.getForename());
        assertEquals("Male", user.getGender());
        assertEquals("Bengaluru", user.getBusinessLocation());
        // The uploaded photo gives the stored user a non-empty image URL.
        assertFalse(user.getImgUrl().isEmpty());
    }

    @Test
    public void pictureThatCantBeReadReplacesTheEarlierOneWithNone() throws IOException {
        fill("Ann", "ann@csr.test", "9876543210");
        ((Spinner) activity.findViewById(R.id.location_spinner)).setSelection(1);
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo()));
        // The second result points at a file that does not exist; the earlier photo is dropped,
        // and the user is stored with an empty image URL.
        activity.onActivityResult(1, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "missing.png"))));
        click(activity.findViewById(R.id.btnSubmit));

        waitFor(() -> nextStartedIs(LoginActivity.class));
        assertEquals("", pendingUser().getImgUrl());
    }

    private Intent started;

    /**
     * Caches the first intent started by the activity and compares its class name; while nothing
     * has started, the cache stays null and the next call checks again.
     */
    private boolean nextStartedIs(Class<?> activityClass) {
        if (started == null) {
            started = nextStarted(activity);
        }
        return started != null && started.getComponent().getClassName().equals(activityClass.getName());
    }

    @Test
    public void missingFieldsShowErrorsAndSendNothing() throws IOException {
        // An empty first name, email and address, plus a five-digit mobile, each raise their own
        // field error from a single submit.
        fill("", "ann@", "12345");
        ((EditText) activity.findViewById(R.id.txtVolunteersLocation)).setText("");
        ((EditText) activity.findViewById(R.id.txtEmail)).setText("");
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("First name required", error(activity, R.id.txtFirstNameInput));
        assertEquals("Valid email reuired", error(activity, R.id.txtEmailInput));
        assertEquals("Current address required", error(activity, R.id.txtVolunteersLocationInput));
        assertEquals("mobile number required", error(activity, R.id.txtMobileNumberInput));

        // An address with no dot after the at sign still fails the email check.
        fill("Ann", "ann@csr", "9876543210");
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("Valid email reuired", error(activity, R.id.txtEmailInput));

        // With every field valid, the location left on the placeholder is the last check, and it
        // shows a toast instead of a field error.
        fill("Ann", "ann@csr.test", "9876543210");
        click(activity.findViewById(R.id.btnSubmit));
        waitForToast("Please select location..");
        assertNull(nextStarted(activity));
        // None of the three attempts reached the server.
        assertEquals(0, api.getUsers(adminToken(), "E", "0").execute().body().getData().size());
    }
}
