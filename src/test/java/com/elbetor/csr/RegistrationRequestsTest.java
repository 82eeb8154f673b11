/*
 * Registers volunteers, opens the registration requests screen as admin, and checks the
 * RecyclerView against what the server reports. Accept must let the account log in, reject must
 * remove it from the server, and both must take the row off the list. A second test taps reject on
 * two rows in quick succession to check that each tap removes its own row. The tall-screen
 * qualifier gives every row room to be laid out, because rows are read through getChildCount and
 * getChildAt.
 */
package com.elbetor.csr;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elbetor.csr.activities.AdminVolunteerInfoActivity;
import com.elbetor.csr.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pending self-registrations, accepted (activated) or rejected (removed) in the list. */
@Config(qualifiers = "h1200dp")
public class RegistrationRequestsTest extends AppTestCase {

    @Test
    public void listsPendingRegistrationsAndAcceptOrRejectTakesThemOff() throws IOException {
        // Registered with true, so this user is not a pending request and only the other two rows
        // appear.
        registerVolunteer("Asha", "asha@csr.test", 1, true);
        registerVolunteer("Meera", "meera@csr.test", 1, false);
        registerVolunteer("Ravi", "ravi@csr.test", 2, false);
        HomeActivity home = openFromDrawer(adminToken(), true, R.id.nav_registration_requests);
        RecyclerView list = home.findViewById(R.id.rv_users);
        waitFor(() -> list.getChildCount() == 2);
        // The whole row's text in view order: name, mobile, gender, status, then the labels of the
        // two buttons.
        assertEquals("[Meera Rao, 9876543210, Female, Deactivated, Accept, Reject]", texts(list.getChildAt(0)).toString());
        assertEquals("Ravi Rao", texts(list.getChildAt(1)).get(0));

        click(list.getChildAt(1));
        Intent info = nextStarted(home);
        assertEquals(AdminVolunteerInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen receives the user id as a string extra, so the server's int id is
        // converted with String.valueOf before comparing.
        assertEquals(String.valueOf(api.getUsers(adminToken(), "E", "2").execute().body().getData().get(0).getId()),
                info.getStringExtra("userid"));

        click(list.getChildAt(0).findViewById(R.id.button_accept));
        // Both the adapter count and the laid-out children must drop to one before the remaining
        // row is read at index 0.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Ravi Rao", texts(list.getChildAt(0)).get(0));
        // login returns a token only for an account that can sign in, so a non-null value shows
        // that accept activated it.
        assertNotNull(login("meera@csr.test", "secret1", false));

        click(list.getChildAt(0).findViewById(R.id.button_reject));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // A rejected account can no longer log in, and it is gone from the full user list, not
        // just hidden.
        assertNull(login("ravi@csr.test", "secret1", false));
        assertTrue(api.getUsers(adminToken(), "A", "0").execute().body().getData().stream()
                .noneMatch(user -> "ravi@csr.test".equals(user.getEmailId())));
    }

    @Test
    public void secondRejectTakenBeforeTheFirstIsShownRemovesItsOwnRow() throws IOException, InterruptedException {
        registerVolunteer("Meera", "meera@csr.test", 1, false);
        registerVolunteer("Ravi", "ravi@csr.test", 2, false);
        HomeActivity home = openFromDrawer(adminToken(), true, R.id.nav_registration_requests);
        RecyclerView list = home.findViewById(R.id.rv_users);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.button_reject).performClick();
        // The first answer is back but not yet shown when the second row is tapped.
        Thread.sleep(500);
        list.getChildAt(1).findViewById(R.id.button_reject).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Only one account is left on the server, so each reject removed its own user.
        assertEquals(1, api.getUsers(adminToken(), "A", "0").execute().body().getData().size());
    }

    @Test
    public void noPendingRegistrationShowsTheNoRequestText() throws IOException {
        registerVolunteer("Asha", "asha@csr.test", 1, true);
        HomeActivity home = openFromDrawer(adminToken(), true, R.id.nav_registration_requests);
        View noRequest = home.findViewById(R.id.noRequestTextView);
        waitFor(() -> noRequest.getVisibility() == View.VISIBLE);
        // With no pending user the list is hidden and its adapter is empty, while the no-request
        // text is shown instead.
        assertEquals(View.GONE, home.findViewById(R.id.rv_users).getVisibility());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_users)).getAdapter().getItemCount());
    }
}
