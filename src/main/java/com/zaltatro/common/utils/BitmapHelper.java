package com.zaltatro.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * The one place where the image code makes and decodes bitmaps.
 */
public class BitmapHelper {

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // Throws when width or height is 0 or less, as Bitmap.createBitmap does.
        return Bitmap.createBitmap(width, height, config);
    }

    /** The part of the source in the rectangle, transformed by the matrix. */
    public static Bitmap createTransformedBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        // The rectangle must lie inside the source, or Bitmap.createBitmap throws.
        return Bitmap.createBitmap(source, x, y, width, height, matrix, filter);
    }

    /** null when the file can't be decoded. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
