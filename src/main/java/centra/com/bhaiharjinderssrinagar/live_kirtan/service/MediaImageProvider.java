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

    // 初始化我们所有的内容
    public MediaImageProvider(@NonNull Context context, @NonNull OnImageUpdatedListener listener) {
        // Uses the application context so loads are not tied to an activity's lifecycle.
        this.glide = Glide.with(context.getApplicationContext());
        this.listener = listener;
        // Shown as the large icon until a thumbnail has loaded.
        this.defaultNotificationImage = BitmapFactory.decodeResource(context.getResources(),R.drawable.bhaiji);
    }

    // 状态栏图标
    @Override
    public int getNotificationIconRes() {
        return R.drawable.mike;
    }

    @Override
    public int getRemoteViewIconRes() {
        return R.drawable.mike;
    }

    // 大图标，在更新后加载在后台。
    // 这是Glide加载的Bitmap。
    @Nullable
    @Override
    public Bitmap getLargeNotificationImage() {
        //加载的位图，或默认位图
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
        //使用Glide加载通知图像和远程视图图像
        glide.load(item.getThumbnailUrl()).asBitmap().into(notificationImageTarget);
        // The two loads are independent, so the listener may fire twice per item. Older bitmaps
        // stay until replaced.
        glide.load(item.getArtworkUrl()).asBitmap().into(remoteViewImageTarget);
    }

    //这是Glide的SimpleTarget，它通过listener接口通知图像已更新。
    private class NotificationImageTarget extends SimpleTarget<Bitmap> {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            notificationImage = resource;
            listener.onImageUpdated();
        }
    }

    //这是Glide的SimpleTarget，它通过listener接口通知图像已更新。
    private class RemoteViewImageTarget extends SimpleTarget<Bitmap> {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            artworkImage = resource;
            listener.onImageUpdated();
        }
    }

    interface OnImageUpdatedListener {
        // 在MediaImageProvider加载新图像后调用
        void onImageUpdated();
    }
}
