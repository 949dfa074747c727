/*
 * Interface for an image source that yields full, scaled or thumbnail bitmaps, plus an id, path
 * and title.
 */
package com.zaltatro.android.common.imagecrop;

import android.graphics.Bitmap;

public interface IImage {

    public Bitmap getBitmap(boolean bForceRecreate);

    long getId();

    public Bitmap getScaledBitmap(int width, int height, boolean cropNeeded, boolean maintainRatio);

    String getPath();

    Bitmap getThumbnail(int width, int height);

    String getTitle();
}
