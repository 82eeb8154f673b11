/*
 * Fills LoginActivity's fields, taps the button, and reads the outcome from the started intent,
 * the saved preferences, a toast or an inline field error. Each submit launches a fresh activity
 * and stores it in the activity field, so later checks look only at the latest attempt. The last
 * test stops the shared backend to force a network failure and restarts it in finally on the same
 * port, so later tests still reach it.
 */
package com.elbetor.csr;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elbetor.csr.activities.HomeActivity;
import com.elbetor.csr.activities.LoginActivity;
import com.elbetor.csr.backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Logging in with email, password and the admin box. */
public class LoginTest extends AppTestCase {

    /**
     * Overwritten by every submit call; shadowNext and the field-error checks read whichever
     * activity was launched last.
     */
    private LoginActivity activity;

    private void submit(String email, String password, boolean admin) {
        activity = launch(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.txtPassword)).setText(password);
        ((CheckBox) activity.findViewById(R.id.admin_checkBox)).setChecked(admin);
        click(activity.findViewById(R.id.btnLogin));
    }

    @Test
    public void adminLogsInToTheAdminHome() {
        submit(ADMIN_EMAIL, ADMIN_PASSWORD, true);
        // shadowNext caches the first non-null intent, so the wait and the following read see the
        // same intent.
        waitFor(() -> shadowNext() != null);
        Intent home = shadowNext();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // isAdmin is passed as an int, 1 for an admin login; -1 is only the default, and it would
        // show that the extra was missing.
        assertEquals(1, home.getIntExtra("isAdmin", -1));
        assertEquals("Admin", CsrApplication.getSharedPreferences(RuntimeEnvironment.getApplication()).getString("surname", null));
        assertFalse(CsrApplication.getSharedPreferences(RuntimeEnvironment.getApplication()).getString("token", "").isEmpty());
    }

    private Intent next;

    /**
     * Caches the first intent started by the current activity in next; once it is set, later calls
     * return it even after another submit.
     */
    private Intent shadowNext() {
        if (next == null) {
            next = nextStarted(activity);
        }
        return next;
    }

    @Test
    public void badEmailAndEmptyPasswordShowFieldErrors() {
        submit("not-an-email", "secret", false);
        assertEquals("Valid email id required", error(activity, R.id.txtEmailInput));
        submit("ann@csr.test", "  ", false);
        assertEquals("Password required", error(activity, R.id.txtPasswordInput));
        // Both attempts were stopped by local validation, so the last activity started nothing.
        assertNull(nextStarted(activity));
    }

    @Test
    public void serverRefusalsShowTheServersMessage() throws IOException {
        submit(ADMIN_EMAIL, "wrong", false);
        waitForToast("Invalid email id or password");

        // The account registered with false is refused as awaiting approval. The one registered
        // with true gets past that check and is refused only because the admin box is ticked.
        registerVolunteer("Ann", "ann@csr.test", 1, false);
        submit("ann@csr.test", "secret1", false);
        waitForToast("Your account is awaiting admin approval");

        registerVolunteer("Bea", "bea@csr.test", 1, true);
        submit("bea@csr.test", "secret1", true);
        waitForToast("This account has no admin rights");
        assertNull(nextStarted(activity));
    }

    @Test
    public void unreachableServerShowsServerError() {
        // The port is read before the server is stopped, so the restarted server listens at the
        // same base URL.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            submit(ADMIN_EMAIL, ADMIN_PASSWORD, true);
            waitForToast("Server error");
            assertNull(nextStarted(activity));
        } finally {
            server = BackendServer.start(port);
        }
    }
}
