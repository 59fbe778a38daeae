/*
 * Checks that the manifest resolves the MESSAGING_EVENT action to FirebaseMessagingService. Two
 * messages are then handed straight to the service's handleIntent, and the lines it logged under
 * tag fcm123 are read from Robolectric's log capture. One message has a notification body and a
 * custom data key; the other carries only intentType.
 */
package centra.com.bhaiharjinderssrinagar.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The messaging service registered for incoming messages logs them.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {

    static List<String> logs() {
        List<String> messages = new ArrayList<>();
        // Keeps only the message texts for that tag, so assertions compare exact lines whatever
        // the log level.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fcm123")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void incomingMessagesAreLogged() {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(FirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(event, 0).serviceInfo.name);

        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        // gcm.notification.body becomes the notification body, while place, having no gcm prefix,
        // is the only entry in the logged data map.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.body", "Kirtan at seven").putExtra("place", "Srinagar");
        service.handleIntent(message);
        assertTrue(logs().toString(), logs().contains("handleIntent: chall geya"));
        assertTrue(logs().toString(), logs().contains("onMessageReceived : jsonA is: Kirtan at seven"));
        assertTrue(logs().toString(), logs().contains("onMessageReceived: cahlll paiiii {place=Srinagar}"));

        // The second message's data map holds just intentType, as its log line shows.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("intentType", "at"));
        assertTrue(logs().toString(), logs().contains("onMessageReceived: cahlll paiiii {intentType=at}"));
    }
}
