package centra.com.bhaiharjinderssrinagar.live_kirtan.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import centra.com.bhaiharjinderssrinagar.R;
import centra.com.bhaiharjinderssrinagar.live_kirtan.MediaItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.devbrackets.android.playlistcore.components.image.ImageProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies notification icons and bitmaps. Images load in the background and the listener is told
 * when each one arrives.
 */
public class MediaImageProvider implements ImageProvider<MediaItem> {

    @NonNull
    private OnImageUpdatedListener listener;

    @NotNull
    private RequestManager glide;

    @NonNull
    private Bitmap defaultNotificationImage;

    @Nullable
    private Bitmap artworkImage;

    @Nullable
    private Bitmap notificationImage;

    /**
     * One target per image slot, reused, so a new load takes the place of that slot's pending
     * load.
     */
    @NonNull
    private RemoteViewImageTarget remoteViewImageTarget = new RemoteViewImageTarget();

    @NonNull
    private NotificationImageTarget notificationImageTarget = new NotificationImageTarget();

    // Sets up everything this provider needs
    public MediaImageProvider(@NonNull Context context, @NonNull OnImageUpdatedListener listener) {
        // Uses the application context so loads are not tied to an activity's lifecycle.
        this.glide = Glide.with(context.getApplicationContext());
        this.listener = listener;
        // Shown as the large icon until a thumbnail has loaded.
        this.defaultNotificationImage = BitmapFactory.decodeResource(context.getResources(),R.drawable.bhaiji);
    }

    // Status bar icon
    @Override
    public int getNotificationIconRes() {
        return R.drawable.mike;
    }

    @Override
    public int getRemoteViewIconRes() {
        return R.drawable.mike;
    }

    // Large icon, loaded in the background after an update.
    // This is the Bitmap that Glide loaded.
    @Nullable
    @Override
    public Bitmap getLargeNotificationImage() {
        // The loaded bitmap, or the default one
        return notificationImage != null ? notificationImage : defaultNotificationImage;
    }

    @Nullable
    @Override
    public Bitmap getRemoteViewArtwork() {
        // Null until the first artwork load completes.
        return artworkImage;
    }

    @Override
    public void updateImages(@NotNull MediaItem item) {
        // Loads the notification image and the remote view image with Glide
        glide.load(item.getThumbnailUrl()).asBitmap().into(notificationImageTarget);
        // The two loads are independent, so the listener may fire twice per item. Older bitmaps
        // stay until replaced.
        glide.load(item.getArtworkUrl()).asBitmap().into(remoteViewImageTarget);
    }

    // A Glide SimpleTarget that tells the listener the image was updated.
    private class NotificationImageTarget extends SimpleTarget<Bitmap> {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            notificationImage = resource;
            listener.onImageUpdated();
        }
    }

    // A Glide SimpleTarget that tells the listener the image was updated.
    private class RemoteViewImageTarget extends SimpleTarget<Bitmap> {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            artworkImage = resource;
            listener.onImageUpdated();
        }
    }

    interface OnImageUpdatedListener {
        // Called after MediaImageProvider loads a new image
        void onImageUpdated();
    }
}
