/*
 * Checks that the provider shows the mike icon and a 96 px large image before any item loads, then
 * loads a locally served item's two images and calls its listener once per image. The field told
 * is shared by the listener lambda and the assertions.
 */
package centra.com.bhaiharjinderssrinagar.live_kirtan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import centra.com.bhaiharjinderssrinagar.R;
import centra.com.bhaiharjinderssrinagar.Served;
import centra.com.bhaiharjinderssrinagar.live_kirtan.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example of the host's part: the live kirtan notification asks MediaImageProvider for its
 * icons and images, before and after an item's images load (bhaiji.png is 96 px wide, mike.png 48).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaImageProviderTest {

    /**
     * A field rather than a local, because a lambda cannot change a captured local variable.
     */
    int told;

    @Test
    public void imagesLoadForAnItemAndTheListenerIsToldOfEach() throws Exception {
        MediaImageProvider provider = new MediaImageProvider(RuntimeEnvironment.getApplication(), () -> told++);
        assertEquals(R.drawable.mike, provider.getNotificationIconRes());
        assertEquals(R.drawable.mike, provider.getRemoteViewIconRes());
        assertEquals(96, provider.getLargeNotificationImage().getWidth());
        assertNull(provider.getRemoteViewArtwork());

        try (Served served = new Served()) {
            provider.updateImages(new MediaItem(served.url("mike.png"), served.url("bhaiji.png")));
            // Blocks until both loads have been reported. The try block then closes the server.
            Served.waitFor(() -> told == 2);
        }
        assertEquals(2, told);
        // The item's first URL, mike.png, becomes the large notification image. The second,
        // bhaiji.png, becomes the artwork.
        assertEquals(48, provider.getLargeNotificationImage().getWidth());
        assertEquals(96, provider.getRemoteViewArtwork().getWidth());
    }
}
