/*
 * Sends the c2dm RECEIVE broadcast to this app, setting the keyguard locked or unlocked first. It
 * then checks the result: a started activity, a posted notification with its tap intent, or
 * nothing. The intentType extra picks the branch, and the lock state, the foreground state and the
 * installed packages decide between opening a screen and notifying. Pictures come from Served.
 */
package centra.com.bhaiharjinderssrinagar.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;

import centra.com.bhaiharjinderssrinagar.At;
import centra.com.bhaiharjinderssrinagar.R;
import centra.com.bhaiharjinderssrinagar.Served;
import centra.com.bhaiharjinderssrinagar.Taba;
import centra.com.bhaiharjinderssrinagar.for_noti.NewAppAd;
import centra.com.bhaiharjinderssrinagar.play;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages, delivered as Android delivers them: the broadcast that the manifest registers
 * FirebaseDataReceiver for.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseDataReceiverTest {

    Application app = RuntimeEnvironment.getApplication();
    /**
     * posted reads notification id 0, so every branch under test must post with that id.
     */
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    Served served;

    @After
    public void stop() {
        // Only the tests that serve pictures create a server; in the others the field stays null.
        if (served != null) {
            served.close();
        }
    }

    void push(boolean locked, String... extras) throws InterruptedException {
        // The lock state is set before each broadcast because the receiver checks it while
        // handling the push.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(locked);
        // setPackage limits delivery to this app's receivers.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // The varargs alternate key and value, so callers pass an even count.
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(push);
        // Idling runs the receiver's main-thread work; a notification that downloads a picture is
        // posted later and is waited for in posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Notification posted() throws InterruptedException {
        // Polls for up to ten seconds because the picture download runs off the main thread.
        Served.waitFor(() -> shadowOf(notifications).getNotification(0) != null);
        return shadowOf(notifications).getNotification(0);
    }

    Intent opened() {
        // Returns and consumes the next activity started through the application, or null if none
        // was started.
        return shadowOf(app).getNextStartedActivity();
    }

    static Intent tapOf(Notification notification) {
        // The tap intent is the one saved inside the notification's PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    String[] newApp(String type) {
        // imageApp is only passed through to the screen, while image is the URL actually fetched
        // for the notification.
        return new String[]{"intentType", type, "packageApp", "com.example.other", "titleApp", "Other app",
                "imageApp", "http://127.0.0.1:1/app.png", "descriptionApp", "About it",
                "title", "New app", "message", "Try it", "image", served.url("bhaiji.png")};
    }

    @Test
    public void newAppAdOpensItsScreenWhenLockedElseNotifiesWithThePicture() throws Exception {
        served = new Served();
        // When locked, the receiver opens NewAppAd directly and copies the app extras onto it.
        push(true, newApp("newAppAd"));
        Intent screen = opened();
        assertEquals(NewAppAd.class.getName(), screen.getComponent().getClassName());
        assertEquals("com.example.other", screen.getStringExtra("packageApp"));
        assertEquals("Other app", screen.getStringExtra("titleApp"));
        assertEquals("http://127.0.0.1:1/app.png", screen.getStringExtra("imageApp"));
        assertEquals("About it", screen.getStringExtra("descriptionApp"));

        // When unlocked, a notification is posted instead, and the notification stream is raised
        // to its maximum.
        push(false, newApp("newAppAd"));
        Notification notification = posted();
        assertEquals("New app", notification.extras.getString(Notification.EXTRA_TITLE));
        // A decoded bitmap with the served file's width shows that the downloaded picture reached
        // the big-picture style.
        assertEquals(96, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals(NewAppAd.class.getName(), tapOf(notification).getComponent().getClassName());
        assertEquals("com.example.other", tapOf(notification).getStringExtra("packageApp"));
        // The sound is the raw notification_sound resource, addressed by an android.resource URI
        // built from the package name and resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.notification_sound, notification.sound.toString());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
    }

    @Test
    public void installAppTapOpensNewAppAdAndAnInstalledAppIsLeftAlone() throws Exception {
        served = new Served();
        // For a package that is not installed, installApp posts a notification whose tap opens
        // NewAppAd.
        push(false, newApp("installApp"));
        Intent tap = tapOf(posted());
        assertEquals(NewAppAd.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.example.other", tap.getStringExtra("packageApp"));

        notifications.cancelAll();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.other";
        // Once com.example.other is installed, installApp is ignored both locked and unlocked.
        shadowOf(app.getPackageManager()).installPackage(installed);
        push(true, newApp("installApp"));
        push(false, newApp("installApp"));
        // Half a second plus an idle gives any late background work time to show up before
        // asserting that nothing happened.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(opened());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void atOpensItsScreenWhenLockedElseNotifiesItsLinkEvenWithoutAPicture() throws Exception {
        // No image extra is given, so the unlocked path must still post its notification without a
        // picture.
        String[] at = {"intentType", "at", "atImageUrl", "http://127.0.0.1:1/at.png", "atTitle", "Live now",
                "atDescription", "From the gurdwara", "atButtonText", "Watch", "atLink", "https://example.org/live",
                "title", "Live", "message", "Now"};
        push(true, at);
        Intent screen = opened();
        assertEquals(At.class.getName(), screen.getComponent().getClassName());
        for (String key : List.of("atImageUrl", "atTitle", "atDescription", "atButtonText", "atLink")) {
            // Each of the five at extras must reach the screen unchanged; the key serves as the
            // failure message.
            assertEquals(key, at[List.of(at).indexOf(key) + 1], screen.getStringExtra(key));
        }

        push(false, at);
        Notification notification = posted();
        assertEquals("Now", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens atLink directly instead of the At screen.
        assertEquals(Intent.ACTION_VIEW, tapOf(notification).getAction());
        assertEquals("https://example.org/live", tapOf(notification).getDataString());
    }

    @Test
    public void websiteAdNotifiesWithTitleMessagePictureAndLink() throws Exception {
        served = new Served();
        push(false, "intentType", "websiteAd", "title", "Visit", "message", "Our site", "image", served.url("mike.png"),
                "websiteUrl", "https://example.org/");
        Notification notification = posted();
        assertEquals("Visit", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Our site", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(48, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals("https://example.org/", tapOf(notification).getDataString());
    }

    @Test
    public void openAppStartsTabaOnlyFromTheBackground() throws Exception {
        // The test process counts as foreground, so openAppNow does nothing here.
        push(false, "intentType", "openAppNow");
        assertNull(opened());

        // An empty process list makes the app read as background, and then Taba opens.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of());
        push(false, "intentType", "openAppNow");
        assertEquals(Taba.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void adPlayLOpensPlayOnlyWhenLocked() throws Exception {
        // adPlayL does nothing while the device is unlocked.
        push(false, "intentType", "adPlayL");
        assertNull(opened());
        push(true, "intentType", "adPlayL");
        assertEquals(play.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void noIntentTypeOpensTabaAndAnUnknownOneDoesNothing() throws Exception {
        // With no intentType the receiver falls back to opening Taba.
        push(false, "title", "Hello");
        assertEquals(Taba.class.getName(), opened().getComponent().getClassName());
        push(false, "intentType", "somethingElse");
        assertNull(opened());
    }
}
