/*
 * Builds the intent that a push message arrives as and delivers it to MyFirebaseMessagingService
 * through a Robolectric-built service. Through the notification manager's shadow, it then checks
 * that exactly one notification was posted. That notification must carry the message body as its
 * text and a pending intent that starts HomeActivity.
 */
package com.elbetor.csr;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elbetor.csr.activities.HomeActivity;
import com.elbetor.csr.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message with a notification body posts a notification that opens Home. */
public class PushMessageTest extends AppTestCase {

    @Test
    public void notificationBodyIsPostedAndOpensHome() {
        // The extras describe a delivered message: a sender and a notification body, which is the
        // text expected on the notification.
        Intent message = new Intent().putExtra("from", "csr-sender").putExtra("gcm.notification.body", "New event: Beach cleanup");
        // create followed by startCommand hands the intent to the service the way a started
        // service receives it.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New event: Beach cleanup", shadowOf(posted.get(0)).getContentText().toString());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // isActivity confirms that the pending intent launches an activity rather than a broadcast
        // or a service.
        assertTrue(shadowOf(posted.get(0).contentIntent).isActivity());
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
    }
}
