/*
 * Tests a media item with accept and acts on it through apply, given the hosting Activity.
 */
package com.zaltatro.android.gallery.callbacks;

import android.app.Activity;

import com.zaltatro.android.gallery.data.MediaItem;

/**
 * 媒体条目过滤器
 */
public interface Filter {
    boolean accept(MediaItem mediaItem);

    void apply(Activity activity, MediaItem mediaItem);
}
