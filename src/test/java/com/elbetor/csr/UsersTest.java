/*
 * Before each test, registers one volunteer with true and one with false, opens the admin's Users
 * screen, and waits for three rows. The tests read rows by position through the name and status
 * helpers. One checks that the status button toggles activation on the server, confirmed through
 * login. The other checks that tapping a card opens the info screen with that user's id. The
 * tall-screen qualifier keeps all three rows laid out.
 */
package com.elbetor.csr;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elbetor.csr.activities.AdminVolunteerInfoActivity;
import com.elbetor.csr.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The admin's user list, with activation toggled from the status button and info opened. */
@Config(qualifiers = "h1200dp")
public class UsersTest extends AppTestCase {

    private HomeActivity home;
    private RecyclerView list;

    @Before
    public void openUsers() throws IOException {
        registerVolunteer("Meera", "meera@csr.test", 2, true);
        registerVolunteer("Ravi", "ravi@csr.test", 3, false);
        home = openFromDrawer(adminToken(), true, R.id.nav_users);
        list = home.findViewById(R.id.rv_users);
        // Three rows: the admin first, then the two volunteers in registration order.
        waitFor(() -> list.getChildCount() == 3);
    }

    @Test
    public void listsAllUsersAndTheStatusButtonTogglesActivation() throws IOException {
        assertEquals("Site Admin", name(0));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_admin).getVisibility());
        // The admin row shows the admin badge and has no status button.
        assertEquals(View.GONE, status(0).getVisibility());
        assertEquals("[Meera Rao, meera@csr.test, 9876543210, Bengaluru, baner road, Active]", texts(list.getChildAt(1)).toString());
        assertEquals("Deactivated", status(2).getText().toString());

        click(status(1));
        // The button text changes only after the server answers, so it is the signal to wait for.
        waitFor(() -> "Deactivated".equals(status(1).getText().toString()));
        // A deactivated account can no longer log in; the second toggle reactivates the other
        // account, and it can then log in.
        assertNull(login("meera@csr.test", "secret1", false));

        click(status(2));
        waitFor(() -> "Active".equals(status(2).getText().toString()));
        assertNotNull(login("ravi@csr.test", "secret1", false));
    }

    @Test
    public void tappingTheCardOpensTheUsersInfo() throws IOException {
        // The server's int id for the volunteer, compared as a string because the extra carries it
        // as one.
        int meera = api.getUsers(adminToken(), "A", "2").execute().body().getData().get(0).getId();
        click(list.getChildAt(1));
        Intent next = nextStarted(home);
        assertEquals(AdminVolunteerInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(meera), next.getStringExtra("userid"));
    }

    private String name(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Returns a row's status button, read as a TextView for its label and visibility.
     */
    private TextView status(int row) {
        return list.getChildAt(row).findViewById(R.id.button_status);
    }
}
