/*
 * Covers the launch path: two videos are written straight into the app's database file, the
 * launcher intent is resolved to Taba, and the names drawn in its RecyclerView are read. The
 * static helpers launch, rows and storeTwoVideos are reused by the other screen tests.
 */
package centra.com.bhaiharjinderssrinagar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import centra.com.bhaiharjinderssrinagar.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Taba, launched as Android launches the app, shows the stored videos; Listing shows
 * the same listing. Its printed rows are what the README's start command shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start, resume and visible, so its views are
        // attached and the list has children before this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // Only attached child views are read, so rows outside the visible area would not appear in
        // the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    static void storeTwoVideos() {
        // Uses the same file name and version 1 as the app, so these rows are the ones the listing
        // loads.
        AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication(), "ApplicationNew.db", null, 1);
        db.insertVideo("simran", "vid1", "10:00", "no");
        db.insertVideo("anand sahib", "vid2", "20:00", "no");
    }

    @Test
    public void launcherShowsTheStoredVideos() {
        storeTwoVideos();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Taba.class.getName(), launcher.getComponent().getClassName());

        Taba taba = launch(Taba.class, launcher);
        List<String> shown = rows(taba);
        for (String row : shown) {
            System.out.println("Taba row: " + row);
        }
        // Names are stored in lower case and shown with the first letter capitalised, so "anand
        // sahib" becomes "Anand sahib".
        assertEquals(List.of("Simran", "Anand sahib"), shown);
        RecyclerView list = taba.findViewById(R.id.recyclerView);
        // Row 0 gets the even colour and row 1 the odd one, so the colour follows the zero-based
        // position.
        assertEquals(taba.getResources().getColor(R.color.even), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        assertEquals(taba.getResources().getColor(R.color.odd), ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        // Listing adds nothing to Taba, so it must show exactly the same rows.
        assertEquals(shown, rows(launch(Listing.class, new Intent(context, Listing.class))));
    }
}
