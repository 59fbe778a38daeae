/*
 * Logs Firebase Cloud Messaging traffic and nothing more. onMessageReceived writes the
 * notification body, when one exists, and the data map. handleIntent first lets the base class
 * dispatch the message, then logs.
 */
package centra.com.bhaiharjinderssrinagar.fcm;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String TAG = "fcm123";
    private NotificationManager notificationManager;
    private int notification_id = 90;
    private Context context;
    private RemoteViews remoteViews;
    private NotificationCompat.Builder builder;

    public FirebaseMessagingService() {
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only a message with a notification payload has a body to log; data-only messages have none.
        if (remoteMessage.getNotification() != null) {
            // getBody is called without a null check, so a notification payload that has no body
            // would throw here.
            Log.e(TAG, "onMessageReceived : jsonA is: " + remoteMessage.getNotification().getBody().toString());
        }

        // The data map prints in the Map form {key=value, ...}; for a message with no data payload
        // it prints as {}.
        Log.e(TAG, "onMessageReceived: cahlll paiiii "+remoteMessage.getData().toString() );

    }

    @Override
    public void handleIntent(Intent intent) {
        // The base class dispatches the message to onMessageReceived.
        super.handleIntent(intent);
        Log.e(TAG, "handleIntent: chall geya");
    }
}
