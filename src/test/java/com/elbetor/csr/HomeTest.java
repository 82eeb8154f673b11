/*
 * Drives the signed-in HomeActivity for each role through the shared AppTestCase helpers. The
 * admin test checks the first fragment shown and the locations loaded into the static UtilMethods
 * field, then checks that each drawer item swaps the fragment in main_container. The volunteer
 * test checks which menu items are hidden. The logout test checks the intent to Login, the cleared
 * preference flag, and that the server ended only the used token.
 */
package com.elbetor.csr;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.elbetor.csr.activities.HomeActivity;
import com.elbetor.csr.activities.LoginActivity;
import com.elbetor.csr.fragments.AdminDashboardFragment;
import com.elbetor.csr.fragments.ChangePaswordFragment;
import com.elbetor.csr.fragments.EventsFragment;
import com.elbetor.csr.fragments.FeedbackFragment;
import com.elbetor.csr.fragments.HistoryFragment;
import com.elbetor.csr.fragments.ProfileFragment;
import com.elbetor.csr.fragments.RegistrationRequestsFragment;
import com.elbetor.csr.fragments.UsersFragment;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The signed-in screen, its drawer by role, the locations it loads and logout. */
public class HomeTest extends AppTestCase {

    /**
     * Returns whatever fragment currently occupies main_container, or null if there is none; every
     * drawer assertion compares its class.
     */
    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void adminDrawerOpensEveryScreen() throws IOException {
        HomeActivity home = openHome(adminToken(), true);
        assertTrue(shown(home) instanceof EventsFragment);
        // locationsList starts out unset and is filled after the home screen loads, so the test
        // waits before reading index 1.
        waitFor(() -> UtilMethods.locationsList != null);
        assertEquals("Pune", UtilMethods.locationsList.get(1).getName());

        // items and screens are parallel arrays, so index i of one must match index i of the
        // other. Both end on Events, so the last screen left showing is the events list that the
        // title check reads.
        int[] items = {R.id.nav_dashboard, R.id.nav_users, R.id.nav_registration_requests, R.id.nav_feedback,
                R.id.nav_history, R.id.nav_profile, R.id.nav_change_password, R.id.nav_events};
        Class<?>[] screens = {AdminDashboardFragment.class, UsersFragment.class, RegistrationRequestsFragment.class,
                FeedbackFragment.class, HistoryFragment.class, ProfileFragment.class, ChangePaswordFragment.class,
                EventsFragment.class};
        for (int i = 0; i < items.length; i++) {
            pick(home, items[i]);
            assertEquals(screens[i], shown(home).getClass());
        }
        assertEquals("Events", home.getSupportActionBar().getTitle());
        // The events fragment picked from the admin drawer carries an int "type" argument of 1.
        assertEquals(1, shown(home).getArguments().getInt("type"));
    }

    @Test
    public void volunteerDrawerHasNoAdminItems() throws IOException {
        HomeActivity home = openHome(volunteer("Ann"), false);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int item : new int[]{R.id.nav_dashboard, R.id.nav_users, R.id.nav_registration_requests, R.id.nav_feedback}) {
            assertFalse(menu.findItem(item).isVisible());
        }
        for (int item : new int[]{R.id.nav_events, R.id.nav_history, R.id.nav_profile, R.id.nav_change_password, R.id.nav_logout}) {
            assertTrue(menu.findItem(item).isVisible());
        }
        pick(home, R.id.nav_profile);
        // In the volunteer's profile fragment the "type" argument reads as false; the admin path
        // is checked as an int elsewhere, so the key is not read the same way for both roles.
        assertFalse(shown(home).getArguments().getBoolean("type"));
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws IOException {
        String token = adminToken();
        HomeActivity home = openHome(token, true);
        pick(home, R.id.nav_logout);
        waitFor(home::isFinishing);
        Intent login = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The signed-in screens below are closed too, so Back can't return to them.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(CsrApplication.getSharedPreferences(home).getBoolean("islogged", false));
        // The old token's profile now reports forceLogout, while a freshly obtained admin token
        // still returns data, so logout ended that one session and not the account.
        assertTrue(api.getProfile(token).execute().body().getForceLogout());
        assertNotNull(api.getProfile(adminToken()).execute().body().getData());
    }
}
