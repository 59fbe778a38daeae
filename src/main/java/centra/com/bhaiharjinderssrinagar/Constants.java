/*
 * Wraps Android system services behind small calls, each of which reads or sets one thing at the
 * moment it is called. They cover toast placement, network and keyguard state, the running-process
 * list, the package manager and the notification volume. No state is kept between calls, so
 * callers may use them in any order with any Context.
 */
package centra.com.bhaiharjinderssrinagar;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import java.util.List;

/**
 * Small helpers shared by the screens and the push receiver.
 */
public class Constants {

    public void centralToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo gives null, so this returns false instead of
        // throwing; a network that exists but is not yet connected also counts as unconnected.
        return info != null && info.isConnected();
    }

    /**
     * True unless a foreground process of this app is running.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only foreground importance counts, so a visible or service-only process of this
                // app still reads as background. A null or empty process list falls through to
                // true, which the openAppNow push test relies on.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // One process can host several packages, so every pkgList entry is compared
                    // with this app's package name.
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static boolean isLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    public boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; the only thing that matters is whether the
            // lookup throws NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void maxTheSound(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sets the notification stream to that stream's own maximum; flag 0 shows no volume UI and
        // plays no sound for the change.
        am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
    }
}
