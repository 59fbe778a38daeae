/*
 * Drives the video list on a freshly launched Taba that holds two stored videos. Each click on a
 * row view or radio button is followed by main-looper idling, so posted work and toasts complete
 * before the assertions. Reads from the database show what each action stored.
 */
package centra.com.bhaiharjinderssrinagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import centra.com.bhaiharjinderssrinagar.db.AppDatabase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The video list on Taba: filter, like, share and play.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    Context context = RuntimeEnvironment.getApplication();
    /**
     * Opens the app's own database file, so the test can change like flags underneath the screen
     * and read back what taps stored.
     */
    AppDatabase db = new AppDatabase(context, "ApplicationNew.db", null, 1);
    Taba taba;

    @Before
    public void start() {
        StartTest.storeTwoVideos();
        taba = StartTest.launch(Taba.class, new Intent(context, Taba.class));
    }

    void click(int viewId, int row) {
        RecyclerView list = taba.findViewById(R.id.recyclerView);
        list.getChildAt(row).findViewById(viewId).performClick();
        // Idling flushes work the click posted, such as list refreshes and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void choose(int radioButtonId) {
        taba.findViewById(radioButtonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    int starOf(int row) {
        RecyclerView list = taba.findViewById(R.id.recyclerView);
        ImageView star = list.getChildAt(row).findViewById(R.id.star);
        // Reports the drawable resource the star was created from: unstar means liked and
        // bookmark_ico means not liked.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likedFilterShowsOnlyLikedVideosOrSaysThereAreNone() {
        choose(R.id.likedRadioButton);
        assertEquals(List.of(), StartTest.rows(taba));
        // The toast text ends with the star character U+2B50 in parentheses.
        assertEquals("No Video Shabad set to Like (\u2b50)", ShadowToast.getTextOfLatestToast());

        // The like is written straight to the database, and choosing a filter afterwards reloads
        // the rows, so the liked filter now finds the video.
        db.updateVideoLikeDislike("anand sahib", "liked");
        choose(R.id.allRadioButton);
        assertEquals(List.of("Simran", "Anand sahib"), StartTest.rows(taba));
        choose(R.id.likedRadioButton);
        assertEquals(List.of("Anand sahib"), StartTest.rows(taba));
    }

    @Test
    public void starFlipsTheLikeOnlyWithAConnection() {
        assertEquals(R.drawable.bookmark_ico, starOf(0));
        // Each tap flips both the icon and the stored flag, and a second tap undoes both.
        click(R.id.star, 0);
        assertEquals(R.drawable.unstar, starOf(0));
        assertEquals("simran", db.getLikedVideos().get(0).getVideoName());
        click(R.id.star, 0);
        assertEquals(R.drawable.bookmark_ico, starOf(0));
        assertEquals(0, db.getLikedVideos().size());

        // Without an active network a tap only shows a toast, and neither the icon nor the stored
        // flag changes.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.star, 0);
        assertEquals("Please connect to the internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bookmark_ico, starOf(0));
        assertEquals(0, db.getLikedVideos().size());
    }

    @Test
    public void shareSendsTheNameTheWatchUrlAndTheAppName() {
        click(R.id.shareVideo, 1);
        Intent sent = shadowOf(taba).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the stored name, then space, newline, space, then the watch URL built
        // from the bare id: vid2 gives watch?v=vid2.
        assertTrue(text, text.contains("anand sahib \n https://www.youtube.com/watch?v=vid2"));
        assertTrue(text, text.contains(taba.getString(R.string.app_name)));
    }

    @Test
    public void tappingARowPlaysThatVideoFullscreen() {
        click(R.id.layout, 0);
        Intent play = shadowOf(taba).getNextStartedActivity();
        // A row tap builds the same watch URL and asks for fullscreen without finishing when the
        // video ends.
        assertEquals("https://www.youtube.com/watch?v=vid1", play.getDataString());
        assertTrue(play.getBooleanExtra("fullscreen", false));
        assertEquals(false, play.getBooleanExtra("finishOnEnd", true));
    }
}
