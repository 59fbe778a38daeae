/*
 * Drives three screens through their real Robolectric lifecycle and checks what each shows and
 * which intent it starts. NewAppAd and At are launched with the extras a push would carry. At's
 * picture comes from a local HTTP server so Glide performs a real load. play is checked against
 * the ScreenReceiver static flag and a pause/resume cycle.
 */
package centra.com.bhaiharjinderssrinagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import centra.com.bhaiharjinderssrinagar.for_noti.NewAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The screens that push messages open: NewAppAd, At and play.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh NewAppAd on every call, because the install check needs a second screen once
     * the store package exists.
     */
    NewAppAd newAppAd() {
        return StartTest.launch(NewAppAd.class, new Intent(app, NewAppAd.class).putExtra("packageApp", "com.example.other")
                .putExtra("titleApp", "Other app").putExtra("descriptionApp", "About it"));
    }

    @Test
    public void newAppAdShowsTheAppAndInstallOpensItsStorePage() {
        NewAppAd screen = newAppAd();
        assertNull(screen.getSupportActionBar());
        assertEquals("Other app", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("About it", ((TextView) screen.findViewById(R.id.description)).getText().toString());

        screen.findViewById(R.id.installButton).performClick();
        // With no com.android.vending package installed, the tap opens the web store page for the
        // packageApp extra, and the screen finishes after starting it.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());

        // Installing a package named com.android.vending switches the same tap to a market: URI
        // for the same id.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        screen = newAppAd();
        screen.findViewById(R.id.installButton).performClick();
        assertEquals("market://details?id=com.example.other", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void atShowsTheNoticeAndItsButtonOpensTheLink() throws Exception {
        try (Served served = new Served()) {
            // The image URL points at the local server, so Glide really fetches one of the app's
            // drawable PNGs.
            At screen = StartTest.launch(At.class, new Intent(app, At.class).putExtra("atImageUrl", served.url("bhaiji.png"))
                    .putExtra("atTitle", "Live now").putExtra("atDescription", "From the gurdwara")
                    .putExtra("atButtonText", "Watch").putExtra("atLink", "https://example.org/live"));
            assertEquals("Live now", ((TextView) screen.findViewById(R.id.title)).getText().toString());
            assertEquals("From the gurdwara", ((TextView) screen.findViewById(R.id.description)).getText().toString());
            ImageView image = screen.findViewById(R.id.imageView);
            // Glide decodes off the main thread, so this polls while idling the looper until a
            // drawable appears or ten seconds pass.
            Served.waitFor(() -> image.getDrawable() != null);
            assertNotNull(image.getDrawable());

            Button button = screen.findViewById(R.id.atButton);
            assertEquals("Watch", button.getText().toString());
            button.performClick();
            // The button passes atLink through unchanged as the data of an ACTION_VIEW intent.
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://example.org/live", link.getDataString());
        }
    }

    @Test
    public void playListensToTheScreenAndFinishesOnTheNextResume() throws Exception {
        // setup runs the whole start-up lifecycle, after which play builds its ad request in the
        // background; the wait lets that finish.
        ActivityController<play> controller = Robolectric.buildActivity(play.class).setup();
        play screen = controller.get();
        Served.waitFor(() -> screen.adRequest != null);
        assertNotNull(screen.adRequest);

        // Screen-off reaches the receiver that play registered, which flips the static flag to
        // false.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Served.waitFor(() -> !ScreenReceiver.wasScreenOn);
        assertFalse(ScreenReceiver.wasScreenOn);

        assertFalse(screen.isFinishing());
        // With the flag false, a pause followed by a resume is enough to make play finish.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
        controller.destroy();
        // After destroy no ScreenReceiver may remain registered, so play must unregister it during
        // teardown.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(registered.getBroadcastReceiver() instanceof ScreenReceiver);
        }
    }

    @Test
    public void playFinishedBeforeItsAdIsBuiltStillFinishes() {
        // A no-op executor keeps every AsyncTask from running, so adRequest stays null while
        // finish is called.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        play screen = Robolectric.buildActivity(play.class).setup().get();
        assertNull(screen.adRequest);
        screen.finish();
        assertTrue(screen.isFinishing());
    }
}
