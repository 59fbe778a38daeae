/*
 * Stand-in for PlaylistCore's ImageProvider, which no registry serves: the interface through which
 * the playlist service asks for its notification icons and images.
 */
package com.devbrackets.android.playlistcore.components.image;

import android.graphics.Bitmap;

public interface ImageProvider<T> {

    int getNotificationIconRes();

    int getRemoteViewIconRes();

    Bitmap getLargeNotificationImage();

    Bitmap getRemoteViewArtwork();

    void updateImages(T item);
}
