/*
 * Setup files a real slot request through the API and then opens the admin screen on it. It
 * creates an event starting a day ahead, registers a volunteer, requests a slot as that volunteer,
 * and reads the request back with the admin token. It then signs in as admin and launches the
 * screen with the request's ids. Both tests therefore start from a screen whose profile is already
 * loaded.
 */
package com.elbetor.csr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.elbetor.csr.activities.AdminVolunteerInfoActivity;
import com.elbetor.csr.model.EventRequestResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The admin's view of a volunteer: profile, email and call intents, deciding the request. */
public class VolunteerInfoTest extends AppTestCase {

    /**
     * The launched screen; the tests read its views and check the intents it starts.
     */
    private AdminVolunteerInfoActivity info;
    /**
     * The slot request filed in setup; its volunteer id and id are what the screen is opened with.
     */
    private EventRequestResponse.Datum request;

    @Before
    public void openInfo() throws IOException {
        // Epoch seconds one day ahead: currentTimeMillis()/1000 gives seconds, and 86400 s is 24
        // h. The event then lasts 7200 s (2 h), and the slot takes its first 3600 s.
        long start = System.currentTimeMillis() / 1000 + 86400;
        int beach = createEvent("Beach cleanup", 1, start, start + 7200);
        registerVolunteer("Meera", "meera@csr.test", 4, true);
        requestSlot(login("meera@csr.test", "secret1", false), beach, start, start + 3600);
        String admin = adminToken();
        // Setup has filed just one request, so the first entry of the list is taken as that
        // request.
        request = api.getEventRequest(admin, true, "0").execute().body().getData().get(0);

        // Home, where this screen is opened from, has loaded the business locations.
        UtilMethods.getLocations(RuntimeEnvironment.getApplication(), names -> { });
        // The callback does nothing, so setup polls until the static list is set before opening
        // the screen.
        waitFor(() -> UtilMethods.locationsList != null);
        signIn(admin, true);
        // Both ids go in as strings, the form the screen's extras carry them in.
        info = launch(AdminVolunteerInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdminVolunteerInfoActivity.class)
                .putExtra("userid", String.valueOf(request.getVolunteerId()))
                .putExtra("eventid", String.valueOf(request.getId())));
        // The profile fills in after launch, so the tests wait for the email text before reading
        // any view.
        waitFor(() -> text(R.id.email_textview).length() > 0);
    }

    @Test
    public void showsTheProfileAndStartsEmailAndCall() {
        assertEquals("Meera Rao", text(R.id.name_textview));
        assertEquals("Baner Road", text(R.id.location_textview));
        assertEquals("Chennai", text(R.id.business_location_textview));
        assertEquals("9876543210", text(R.id.contact_textview));

        click(info.findViewById(R.id.email_textview));
        // The email tap starts a chooser, and the ACTION_SEND intent it offers sits in its
        // EXTRA_INTENT.
        Intent chooser = nextStarted(info);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"meera@csr.test"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Without the permission the tap asks for it (the system's dialog) and places no call.
        click(info.findViewById(R.id.contact_textview));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(info).getAction());
        // No second intent follows the permission request, which shows that no call was started.
        assertNull(nextStarted(info));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);

        // With the permission granted at application level, the same tap now starts the call
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(info.findViewById(R.id.contact_textview));
        Intent call = nextStarted(info);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertEquals("9876543210", call.getData().getSchemeSpecificPart().trim());
    }

    @Test
    public void acceptReturnsOkAndFinishes() throws IOException {
        click(info.findViewById(R.id.accept_button));
        waitFor(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("ok", shadowOf(info).getResultIntent().getStringExtra("result"));
        // The status is read back from the server as well, so the test checks that accepting
        // reached the backend, not just that the screen returned OK.
        assertEquals("APPROVED", api.getAllHistory(adminToken()).execute().body().getData().get(0).getRequestStatus());
    }

    /**
     * Reads the shown text of a view on the launched screen; the id must belong to a TextView.
     */
    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
