package com.zaltatro.android.gallery.data;

/**
 * The camera tile at the head of the picker's grid: no media of its own, a tap takes a photo.
 */
public class CameraMediaItem extends MediaItem {

    public CameraMediaItem() {
        super(null, null, null, 0, 0, 0, 0);
    }
}
