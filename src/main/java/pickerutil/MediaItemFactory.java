package pickerutil;

import android.net.Uri;

import com.zaltatro.android.gallery.data.MediaItem;

import java.io.File;

/**
 * Builds picker items for files the picker did not list itself, such as a photo just taken; the
 * size is read from the file.
 */
public final class MediaItemFactory {

    private MediaItemFactory() {
    }

    public static MediaItem create(Uri uri, String path, String mimeType) {
        // File.length() returns 0 for a missing file, so a photo not yet written gets size 0
        // instead of an error.
        long size = path == null ? 0 : new File(path).length();
        return new MediaItem(uri, path, mimeType, size, 0, 0, 0);
    }
}
