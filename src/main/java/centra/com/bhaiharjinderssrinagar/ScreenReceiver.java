/*
 * Keeps a static flag that is read without any receiver instance. Any action other than screen-on,
 * screen-off included, sets the flag to false.
 */
package centra.com.bhaiharjinderssrinagar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps whether the screen is on, from the screen on/off broadcasts it is registered for.
 */
public class ScreenReceiver extends BroadcastReceiver {

    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        wasScreenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
    }
}
