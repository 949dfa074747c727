/*
 * Callbacks the album presenter drives: the loading, empty and content states, the album and item
 * lists, the selection count, finishing, and the Context used for loading media.
 */
package com.zaltatro.android.gallery.albums;

import android.content.Context;

import gallery.album.AlbumBase;
import com.zaltatro.android.gallery.data.MediaItem;

import java.util.List;

public interface IKGImagePickerAlbumView {
    void showLoading();

    void showEmptyView();

    void showContentView();

    void showAlbums(List<AlbumBase> albums);

    void showMediaItems(List<MediaItem> items);

    void updateSelectedCount(int size);

    void finishWithResult();

    Context getContext();
}
