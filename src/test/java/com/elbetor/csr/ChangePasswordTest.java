/*
 * Tests of the change-password screen, opened from Home's drawer by a newly approved volunteer,
 * Meera, whose password is secret1. Each case submits the three fields and then checks the form
 * errors, toasts and navigation. It also checks through the login API whether the stored password
 * actually changed. A last case calls the fragment's logout directly after the user has already
 * been sent to Profile.
 */
package com.elbetor.csr;

import android.widget.EditText;

import com.elbetor.csr.activities.HomeActivity;
import com.elbetor.csr.activities.LoginActivity;
import com.elbetor.csr.base.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Change password checks its fields, shows the server's error, and logs out on success. */
public class ChangePasswordTest extends AppTestCase {

    private HomeActivity home;

    @Before
    public void openChangePassword() throws IOException {
        home = openFromDrawer(volunteer("Meera"), false, R.id.nav_change_password);
    }

    @Test
    public void emptyFieldsAndMismatchAreRefusedBeforeSending() throws IOException {
        submit("", "", "");
        assertEquals("Empty Field", field(R.id.currentPassword).getError().toString());
        // A single space is expected to count as empty, so the new-password field shows the error.
        submit("secret1", " ", "");
        assertEquals("Empty Field", field(R.id.newPassword).getError().toString());
        submit("secret1", "newpass1", "");
        assertEquals("Empty Field", field(R.id.confirmPassword).getError().toString());

        submit("secret1", "newpass1", "newpass2");
        // Gives any stray request time to finish, so the login check below would notice a password
        // that had changed.
        idle(500);
        assertEquals("Passwords don't match", latestToast());
        assertNotNull(login("meera@csr.test", "secret1", false));
    }

    @Test
    public void wrongCurrentPasswordShowsTheServersError() throws IOException {
        submit("wrong-one", "newpass1", "newpass1");
        waitForToast("Current password is incorrect");
        // A refused change starts no new screen, so the user stays on Home.
        assertNull(nextStarted(home));
        assertNotNull(login("meera@csr.test", "secret1", false));
    }

    @Test
    public void successLogsOutAndTheNewPasswordWorks() throws IOException {
        submit("secret1", "newpass1", "newpass1");
        waitFor(home::isFinishing);
        assertTrue(ShadowToast.showedToast("Password Changed"));
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // The old password now fails, which login reports as a null token.
        assertNull(login("meera@csr.test", "secret1", false));
        assertNotNull(login("meera@csr.test", "newpass1", false));
    }

    @Test
    public void logoutEndsOnLoginEvenAfterTheUserMovedOn() {
        // Captured before leaving, because Home shows Profile once the navigation below runs.
        BaseFragment changePassword = (BaseFragment) HomeTest.shown(home);
        // The request goes out after the move to Profile is queued, so its answer comes later.
        leaveFor(home, R.id.nav_profile);
        changePassword.attemptLogout();
        waitFor(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertFalse(CsrApplication.getSharedPreferences(home).getBoolean("islogged", false));
    }

    /**
     * Fills all three fields each time, so an earlier call's text never carries over.
     */
    private void submit(String current, String changed, String confirm) {
        field(R.id.currentPassword).setText(current);
        field(R.id.newPassword).setText(changed);
        field(R.id.confirmPassword).setText(confirm);
        click(home.findViewById(R.id.submit_button));
    }

    private EditText field(int id) {
        return home.findViewById(id);
    }
}
