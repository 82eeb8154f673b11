// Stand-in for Firebase Cloud Messaging: a started service that turns the intent's extras into a
// RemoteMessage and hands it to onMessageReceived, doing the part Google Play services would do.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_NOTIFICATION_BODY = "gcm.notification.body";

    /**
     * Called once for every message the service is started with. Empty by default.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Extras: "from" is the sender, "gcm.notification.body" the notification body, every other
     * extra goes into the data payload. The service stops itself after handing the message on.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String from = null;
            RemoteMessage.Notification notification = null;
            Map<String, String> data = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    String value = String.valueOf(extras.get(key));
                    if (EXTRA_FROM.equals(key)) {
                        from = value;
                    } else if (EXTRA_NOTIFICATION_BODY.equals(key)) {
                        notification = new RemoteMessage.Notification(value);
                    } else {
                        data.put(key, value);
                    }
                }
            }
            onMessageReceived(new RemoteMessage(from, data, notification));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
