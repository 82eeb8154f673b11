/*
 * Builds SplashActivity under Robolectric and advances idle time past its delay, then checks which
 * activity is started next. A new install goes to Login. A saved admin session goes to Home with
 * the admin extra.
 */
package com.elbetor.csr;

import android.content.Intent;

import com.elbetor.csr.activities.HomeActivity;
import com.elbetor.csr.activities.LoginActivity;
import com.elbetor.csr.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash shows for two seconds, then Login or Home. */
public class SplashTest extends AppTestCase {

    @Test
    public void newInstallLandsOnLoginAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1900 ms nothing has started yet; another 200 ms crosses the two-second mark, so Login
        // must start only after the full delay.
        idle(1900);
        assertNull(nextStarted(splash));
        idle(200);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInAdminLandsOnHomeWithAdminMenu() {
        // A saved admin session sends the splash to Home instead of Login.
        signIn("some-token", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2100);
        Intent next = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isAdmin", -1));
    }
}
