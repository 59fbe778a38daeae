/*
 * Turns incoming push-message broadcasts into on-screen actions. onReceive copies each recognised
 * extra into a field, then branches on intentType. Depending on the type it either opens an
 * activity directly or, through ImageNotificationTask, downloads an image in the background and
 * posts a notification whose tap target whichActiToOpen picks from the same fields. These fields
 * are the state the steps share, so onReceive must fill them before at, newAppFeature or the
 * notification task read them.
 */
package centra.com.bhaiharjinderssrinagar.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import centra.com.bhaiharjinderssrinagar.At;
import centra.com.bhaiharjinderssrinagar.Constants;
import centra.com.bhaiharjinderssrinagar.R;
import centra.com.bhaiharjinderssrinagar.Taba;
import centra.com.bhaiharjinderssrinagar.for_noti.NewAppAd;
import centra.com.bhaiharjinderssrinagar.play;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FirebaseDataReceiver extends WakefulBroadcastReceiver {
    private final String TAG = "FirebaseDataReceiver";
    Context context;
    AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    String dataGCM;
    String message;
    String whichGurudwara;
    /**
     * Payload values, one per recognised extra key; a key missing from the broadcast leaves its
     * field null, and that null is what the later readers get.
     */
    String intentType, imageUri,
            title, nextActivity,

    infoImage, infoText, titleAudioPage, urlAudioPage,

    websiteUrl, websiteName,

    imageApp, descriptionApp, packageApp, titleApp,

    atImageUrl, atTitle, atDescription, atButtonText, atLink;

    public FirebaseDataReceiver() {
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Every step below shares this try. A missing intentType extra leaves intentType null, and
        // a null extra value makes toString throw; either way control lands in the catch, which
        // opens Taba.
        try {
            Log.d(TAG, "I'm in!!!");
            context = ctx;
            if (intent.getExtras() != null) {
                // Keys are compared exactly, so a field takes only the value of the extra whose
                // key equals its literal; extras with any other key are just logged.
                for (String key : intent.getExtras().keySet()) {
                    Object value = intent.getExtras().get(key);
                    Log.e(TAG, "Key: " + key + " Value: " + value);

                    if (key.equals("image")) {
                        imageUri = value.toString();
                    }
                    if (key.equals("title")) {
                        title = value.toString();
                    }
                    if (key.equals("message")) {
                        message = value.toString();
                    }
                    if (key.equals("intentType")) {
                        intentType = value.toString();
                    }
                    if (key.equals("infoImage")) {
                        infoImage = value.toString();
                    }
                    if (key.equals("infoText")) {
                        infoText = value.toString();
                    }
                    if (key.equals("titleAudioPage ")) {
                        titleAudioPage = value.toString();
                    }
                    if (key.equals("urlAudioPage")) {
                        urlAudioPage = value.toString();
                    }

                    if (key.equals("imageApp")) {
                        imageApp = value.toString();
                    }
                    if (key.equals("packageApp")) {
                        packageApp = value.toString();
                    }
                    if (key.equals("titleApp")) {
                        titleApp = value.toString();
                    }
                    if (key.equals("descriptionApp")) {
                        descriptionApp = value.toString();
                    }
                    if (key.equals("whichGurudwara")) {
                        whichGurudwara = value.toString();
                    }
                    if (key.equals("websiteUrl")) {
                        websiteUrl = value.toString();
                    }
                    if (key.equals("websiteName")) {
                        websiteName = value.toString();
                    }
                    if (key.equals("atImageUrl")) {
                        atImageUrl = value.toString();
                    }
                    if (key.equals("atTitle")) {
                        atTitle = value.toString();
                    }
                    if (key.equals("atDescription")) {
                        atDescription = value.toString();
                    }
                    if (key.equals("atButtonText")) {
                        atButtonText = value.toString();
                    }
                    if (key.equals("atLink")) {
                        atLink = value.toString();
                    }

                    // Matched by prefix rather than equality, so if several keys start with this
                    // text, the one iterated last wins.
                    if (key.startsWith("gcm.notification.body")) {
                        dataGCM = value.toString();
                    }
                }
            }
            // An intentType that matches no branch below ends onReceive with no action.
            if (intentType.equals("installApp") || intentType.equals("newAppAd")) {
                newAppFeature();
            } else if (intentType.equals("at")) {
                at();
            } else if (intentType.startsWith("openApp")) {

                // openApp is matched by prefix, so any suffix also lands here. Taba starts only
                // when Constants.isAppIsInBackground reports true; otherwise the message is only
                // logged.
                if (Constants.isAppIsInBackground(context)) {
                    Log.e(TAG, "onReceive: app not RRR running:" + context.getPackageName());
                    Intent in = new Intent(context, Taba.class);
                    // A receiver's Context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                } else {
                    Log.e(TAG, "onReceive: app running:" + context.getPackageName());
                }

            } else if (intentType.equals("adPlayL")) {
                if (Constants.isLocked(context)) {
                    Intent i = new Intent(context, play.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } else if (intentType.equals("websiteAd")) {
                // The image download runs off the main thread, and the notification is posted from
                // onPostExecute once it finishes.
                new ImageNotificationTask().execute(imageUri);
            }
        } catch (Exception e) {
            // Fallback for any exception above: opens Taba in a new task and logs the cause.
            context.startActivity(new Intent(context, Taba.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            Log.e(TAG, "onReceive: exception: " + e.toString());
        }
    }

    /**
     * When Constants.isLocked reports true, opens At with the five at* extras. Otherwise it posts
     * a notification built from imageUri, title and message, whose tap opens atLink through
     * whichActiToOpen.
     */
    public void at() {
        if (Constants.isLocked(context)) {
            Intent i = new Intent(context, At.class);
            i.putExtra("atImageUrl", atImageUrl);
            i.putExtra("atTitle", atTitle);
            i.putExtra("atDescription", atDescription);
            i.putExtra("atButtonText", atButtonText);
            i.putExtra("atLink", atLink);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            new ImageNotificationTask().execute(imageUri);
        }
    }

    /**
     * Does nothing when Constants.appInstalledOrNot reports packageApp as present. Otherwise, when
     * isLocked is true it shows NewAppAd directly; if not, it posts a notification that opens
     * NewAppAd with the same four extras when tapped.
     */
    private void newAppFeature() {
        boolean ok = new Constants().appInstalledOrNot(context, packageApp);
        if (!ok) {
            if (Constants.isLocked(context)) {
                Intent i = new Intent(context, NewAppAd.class);

                i.putExtra("packageApp", packageApp);
                i.putExtra("titleApp", titleApp);
                i.putExtra("imageApp", imageApp);
                i.putExtra("descriptionApp", descriptionApp);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                new ImageNotificationTask().execute(imageUri);
            }
        }
    }

    /**
     * Builds a big-picture notification from the downloaded image, the bundled raw sound and the
     * default lights and vibration. Any exception is printed and no notification is shown.
     */
    private void sendNotification(String title, Bitmap image, String message) {
        try {
            new Constants().maxTheSound(context);
            Log.e(TAG, "sendNotification: run:" + title + " " + message);
            Intent intent = whichActiToOpen();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent fire only once; request code 0 is the same for
            // every notification posted here.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            Log.e(TAG, "sendNotification: image: " + image);
            Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound);


            // this is it, we'll build the notification!
            Notification mNotification = new NotificationCompat.Builder(context)

                    .setLargeIcon(image)
                    .setSmallIcon(R.drawable.cast_ic_notification_small_icon)
                    .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                    .setContentText(message)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(image))
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(pIntent).build();



            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The id is fixed at 0, so each notification posted here replaces the previous one
            // rather than stacking.
            notificationManager.notify(0, mNotification);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Maps intentType to the Intent fired when the notification is tapped; unmatched types go to
     * Taba. Every branch and the catch assign an Intent, so the result is never null.
     */
    private Intent whichActiToOpen() {
        Intent intent = null;
        try {
            if (intentType.equals("directToAudioPage")) {
                intent = new Intent(context, Taba.class);
            } else if (intentType.equals("newAppAd") || intentType.equals("installApp")) {
                intent = new Intent(context, NewAppAd.class);
                intent.putExtra("packageApp", packageApp);
                intent.putExtra("titleApp", titleApp);
                intent.putExtra("imageApp", imageApp);
                intent.putExtra("descriptionApp", descriptionApp);
            } else if (intentType.equals("websiteAd")) {
                // A ViewIntent on the advertised site; if Uri.parse throws on websiteUrl, the
                // catch below substitutes Taba.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));
            } else if (intentType.equals("at")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(atLink));

            } else if (intentType.equals("updateApp")) {
                String my_package_name = context.getPackageName();    // <-- package name  [ like getPackageName() from the activity ]

                String url;
                try {
                    context.getPackageManager().getPackageInfo("com.android.vending", 0);
                    url = "market://details?id=" + my_package_name;
                } catch (Exception e) {
                    url = "https://play.google.com/store/apps/details?id=" + my_package_name;
                }



                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else {
                intent = new Intent(context, Taba.class);
            }
        } catch (Exception e) {
            // Any exception while choosing still yields an Intent, Taba, so sendNotification
            // always has a tap target.
            Log.e(TAG, "whichActiToOpen: exception due to :" + e.toString());
            intent = new Intent(context, Taba.class);
        }
        return intent;
    }

    /**
     * Downloads imageurl over HTTP and decodes it into a Bitmap. It must run off the main thread,
     * because Android throws on network access from the main thread; any failure, including a null
     * or malformed URL, is logged and returns null.
     */
    public Bitmap getBitmapfromUrl(String imageurl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageurl);
            Log.e(TAG, "getBitmapfromUrl: imageurl:" + imageurl);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so a reachable
            // non-image URL also yields null.
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getBitmapfromUrl: exeption:" + e.toString());
            return null;

        }
    }

    /**
     * Builds an interstitial ad and its request in doInBackground; onPostExecute then loads the ad
     * and shows it as soon as it arrives.
     */
    class PutAd extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            mInterstitialAd = new InterstitialAd(context);
            // Defined in res/values/strings.xml
            mInterstitialAd.setAdUnitId(context.getString(R.string.ad_unit_id));

            // Create ad request.
            adRequest = new AdRequest.Builder().
                    addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("3B7388CF83ACE4E4210D3895A4EFD928")
                    .addTestDevice("EA07C6AFC4C1524BCAB62AF2AF985A88")
                    .build();

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The listener is set before loadAd so onAdLoaded can show the ad the moment it loads;
            // closing the ad triggers nothing.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                }
            });

            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Bridges the download and the notification: the fetch runs on a worker thread and
     * sendNotification runs back on the main thread.
     */
    class ImageNotificationTask extends AsyncTask<String, Bitmap, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            // Only the first argument is read; all three callers pass imageUri.
            return getBitmapfromUrl(strings[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // bitmap is null when the download failed. title and message are read from the
            // receiver's fields now, when the task completes.
            sendNotification(title, bitmap, message);
        }
    }
}
