package com.zaltatro.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

/**
 * Bitmap decoding and cutting that returns null instead of throwing, out of memory included.
 */
public class BitmapUtil {

    /**
     * Decodes the file at the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight; e.g. a 2000x2000 file for 480x480 is sampled by 4 to 500x500.
     */
    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Halves only while both sides stay at least the requested size. E.g. 2000x1000 for
            // 480x480 stops at 2 (1000x500), since 4 would give 250 < 480. An unreadable file
            // leaves the size at -1, so the loop is skipped and the decode below returns null.
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            // The second pass decodes the pixels at the chosen power-of-two sample size.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception | OutOfMemoryError e) {
            DebugLog.logException(e);
            return null;
        }
    }

    /** Reads only the image's size (outWidth, outHeight); null when the file can't be read. */
    public static BitmapFactory.Options decodeBounds(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // A file that can't be decoded leaves a size of 0 or less, which gives null.
            return options.outWidth > 0 && options.outHeight > 0 ? options : null;
        } catch (Exception e) {
            DebugLog.logException(e);
            return null;
        }
    }

    public static Bitmap decodeResource(Resources resources, int id) {
        try {
            return BitmapFactory.decodeResource(resources, id);
        } catch (Exception | OutOfMemoryError e) {
            DebugLog.logException(e);
            return null;
        }
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
        try {
            return Bitmap.createBitmap(source, x, y, width, height);
        } catch (Exception | OutOfMemoryError e) {
            DebugLog.logException(e);
            return null;
        }
    }

    /** A one-pixel bitmap of the colour, which stretches to any size. */
    public static Bitmap createColorBitmap(int color) {
        // ARGB_8888 at one pixel costs 4 bytes.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A copy of the bitmap with every drawn pixel in the colour, its alpha kept. */
    public static Bitmap tint(Bitmap source, int color) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN takes the colour from the filter and the alpha from the source: a
        // half-transparent pixel stays half-transparent in the new colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** The bitmap as JPEG bytes; with recycle the bitmap is recycled after. */
    public static byte[] compressToBytes(Bitmap bitmap, boolean recycle) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Recycled only after compress, which reads its pixels.
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * A copy of the bitmap cut to a rounded rectangle: radii holds the x and y radius of each
     * corner, top-left first and clockwise, as Path.addRoundRect takes them. Null gives null.
     */
    public static Bitmap getRoundedBitmap(Bitmap source, float[] radii) {
        if (source == null) {
            return null;
        }
        try {
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Path path = new Path();
            // radii must hold 8 values (x and y for each of the 4 corners), or addRoundRect
            // throws.
            path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
            // The clip is set before drawing, so everything outside the path stays transparent.
            canvas.clipPath(path);
            canvas.drawBitmap(source, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
