/*
 * Signs in a registered volunteer, opens the profile from the drawer, and checks the labelled text
 * views once the name has arrived. A second test ends the admin's session directly through the
 * API, outside the app. It then checks that the next profile load shows the session-expired toast,
 * goes to Login, finishes Home and empties the saved preferences.
 */
package com.elbetor.csr;

import android.view.View;
import android.widget.TextView;

import com.elbetor.csr.activities.HomeActivity;
import com.elbetor.csr.activities.LoginActivity;
import com.elbetor.csr.model.LogoutModel;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Profile shows the signed-in user's own details with the business location's name. */
public class ProfileTest extends AppTestCase {

    @Test
    public void showsOwnProfileWithBusinessLocationName() throws IOException {
        registerVolunteer("Meera", "meera@csr.test", 2, true);
        // Registering with location 2 is what makes the profile show Bengaluru as the business
        // address.
        HomeActivity home = openFromDrawer(login("meera@csr.test", "secret1", false), false, R.id.nav_profile);

        TextView name = home.findViewById(R.id.name_textview);
        // The name stays empty until the profile answer is shown, so the other fields are read
        // only after it is filled.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Meera Rao", name.getText().toString());
        assertEquals("Address: Baner Road", text(home, R.id.location_textview));
        assertEquals("Business address: Bengaluru", text(home, R.id.business_location_textview));
        assertEquals("meera@csr.test", text(home, R.id.email_textview));
        assertEquals("9876543210", text(home, R.id.contact_textview));
    }

    @Test
    public void sessionEndedElsewhereLogsOutToLogin() throws IOException {
        String token = adminToken();
        HomeActivity home = openHome(token, true);
        // Waiting for the empty-events placeholder lets the home screen's first load finish while
        // the token is still valid, before the token is revoked.
        waitFor(() -> home.findViewById(R.id.iv_no_events_placeholder).getVisibility() == View.VISIBLE);
        LogoutModel logout = new LogoutModel();
        logout.setToken(token);
        api.logout(logout).execute();

        pick(home, R.id.nav_profile);
        waitForToast("Session expired. Please login again");
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(CsrApplication.getSharedPreferences(home).getAll().isEmpty());
    }

    /**
     * Reads the current text of the TextView with the given id as a plain String.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
