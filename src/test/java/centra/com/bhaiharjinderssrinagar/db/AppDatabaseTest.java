/*
 * Runs the storage calls on the database file the app opens, inserting rows and reading them back
 * as ShabadClass and VideoClass objects. The names helper flattens each shabad into
 * name|url|liked|downloaded, so a whole list compares in one assertion.
 */
package centra.com.bhaiharjinderssrinagar.db;

import static org.junit.Assert.assertEquals;

import centra.com.bhaiharjinderssrinagar.ShabadClass;
import centra.com.bhaiharjinderssrinagar.VideoClass;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The storage calls, on the file the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication(), "ApplicationNew.db", null, 1);

    static List<String> names(List<ShabadClass> shabads) {
        List<String> names = new ArrayList<>();
        for (ShabadClass shabad : shabads) {
            names.add(shabad.getFileName() + "|" + shabad.getFileUrl() + "|" + shabad.getIsLiked() + "|" + shabad.getIsDownloaded());
        }
        return names;
    }

    @Test
    public void shabadsAreStoredLikedByUrlAndSearched() {
        db.insertSong("Satnam Waheguru", "http://a/1.mp3", "no", "no");
        db.insertSong("Japji", "http://a/2.mp3", "liked", "yes");
        // This second Japji with a new URL is dropped, so shabads are unique by name and the first
        // insert wins.
        db.insertSong("Japji", "http://a/3.mp3", "no", "no");

        assertEquals(List.of("Satnam Waheguru|http://a/1.mp3|no|no", "Japji|http://a/2.mp3|liked|yes"), names(db.getShabads()));
        assertEquals(List.of("Japji|http://a/2.mp3|liked|yes"), names(db.getLikedShabads()));

        // Shabad likes are keyed by file URL, and setting "no" removes that row from the liked
        // list.
        db.updateShabadLikeDislike("http://a/1.mp3", "liked");
        db.updateShabadLikeDislike("http://a/2.mp3", "no");
        assertEquals(List.of("Satnam Waheguru|http://a/1.mp3|liked|no"), names(db.getLikedShabads()));

        // Search matches part of the name regardless of case: "nam wa" lies inside "Satnam
        // Waheguru". An empty query matches both stored rows.
        assertEquals(List.of("Satnam Waheguru|http://a/1.mp3|liked|no"), names(db.getSearchedString("nam wa")));
        assertEquals(2, db.getSearchedString("").size());
    }

    @Test
    public void videosAreStoredOncePerNameAndLikedByName() {
        db.insertVideo("simran", "vid1", "10:00", "no");
        // The second simran insert is ignored entirely, its liked flag included, so vid1 and "no"
        // remain.
        db.insertVideo("simran", "vid9", "90:00", "liked");
        db.insertVideo("anand sahib", "vid2", "20:00", "no");

        // Video likes are keyed by name, unlike shabad likes.
        db.updateVideoLikeDislike("anand sahib", "liked");
        List<VideoClass> all = db.getAllVideos();
        assertEquals(2, all.size());
        assertEquals("vid1", all.get(0).getVideoLink());
        assertEquals("no", all.get(0).getIsLiked());
        List<VideoClass> liked = db.getLikedVideos();
        assertEquals(1, liked.size());
        assertEquals("vid2", liked.get(0).getVideoLink());
    }
}
