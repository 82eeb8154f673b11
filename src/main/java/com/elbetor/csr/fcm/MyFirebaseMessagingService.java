package com.elbetor.csr.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elbetor.csr.R;
import com.elbetor.csr.activities.HomeActivity;

/**
 * Receives FCM messages and shows their notification payload as a local notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = "MyFirebaseMsgService";

    /**
     * Data messages are handled here in onMessageReceived
     * whether the app is in the foreground or background.
     */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // The sender is only logged. Both payload types can arrive in one message, and each branch
    // below runs on its own.
    Log.d(TAG, "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      Log.d(TAG, "Message data payload: " + remoteMessage.getData());
      // A non-empty data payload only triggers handleNow, which only writes a log line.
      handleNow();
    }

    // Check if message contains a notification payload.
    if (remoteMessage.getNotification() != null) {
      Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
      // Only the notification body is shown. The title is fixed in sendNotification.
      sendNotification(remoteMessage.getNotification().getBody());
    }
  }

  private void scheduleJob() {
  }

  private void handleNow() {
    Log.d(TAG, "Short lived task is done.");
  }

  //Create and show a simple notification containing the received FCM message.
  private void sendNotification(String messageBody) {
    // Tapping the notification opens HomeActivity with no extras.
    Intent intent = new Intent(this, HomeActivity.class);

    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
    // instead of creating a new one each time.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
    mBuilder.setAutoCancel(true)
             .setDefaults(Notification.DEFAULT_ALL)
             .setWhen(System.currentTimeMillis())
             .setSmallIcon(R.drawable.csr_logo)
             .setTicker("Hearty365")
             .setContentTitle("Csr notification")
             .setContentText(messageBody)
             .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
             .setContentIntent(pendingIntent)
             .setContentInfo("Info");


    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // The id is always 1, so each new message replaces the notification already shown instead of
    // stacking.
    notificationManager.notify(1, mBuilder.build());
  }



}
