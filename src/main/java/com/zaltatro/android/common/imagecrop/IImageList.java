/*
 * Interface for a countable image collection, read by index or Uri, with close().
 */
package com.zaltatro.android.common.imagecrop;

import android.net.Uri;

public interface IImageList {
    public IImage getImage(int index);

    public IImage getImageByUri(Uri uri);

    public int getCount();

    public void close();

}
