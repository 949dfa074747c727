/*
 * Static Android bitmap helpers in one final class: JPEG encoding, QR-code rendering with ZXing,
 * cropping and matrix scaling, sampled resource decoding, drawable rasterizing, a stack blur,
 * average-color extraction, rounded corners, and loading and saving files. decodeSampledResource
 * relies on computeScaledWidth and calculateInSampleSize to pick a target size and a power-of-two
 * decode sample. The two averaging methods share the same step of shrinking large images to one
 * eighth per side. Most methods return null or a fallback value instead of throwing on null,
 * recycled or unusable input, so callers must check results.
 */
package com.zaltatro.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.EnumMap;
import java.util.Map;

public final class ImageUtil {

    /**
     * Zero-length int arrays, assigned once in the static initializer at the end of the class.
     */
    private static final int[] emptyIntsA;
    private static final int[] emptyIntsB;
    private static final int[] emptyIntsC;
    private static final Object lock = new Object();

    /**
     * Marker annotation with no members; source retention means the compiler drops it, so it has
     * no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ColorLib {
    }

    /**
     * Compresses the bitmap to JPEG at fixed quality 80 in memory and returns the bytes. When
     * recycle is true the bitmap is recycled right after compressing, so the caller must not draw
     * or reuse it afterwards. Recycling before toByteArray works because the encoded bytes are
     * already in the stream.
     */
    public static byte[] toJpegBytes(final Bitmap bitmap, final boolean recycle) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        if (recycle) {
            bitmap.recycle();
        }
        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Renders opaque black modules (-16777216, 0xFF000000) on opaque white (-1, 0xFFFFFFFF) by
     * delegating to createQrCodeWithColors.
     */
    public static Bitmap createQrCode(final String content, final int width, final int height) {
        return createQrCodeWithColors(content, width, height, -16777216, -1);
    }

    /**
     * Returns null for empty content, a non-positive size, or any encoding failure. Otherwise it
     * returns an ARGB_8888 bitmap of exactly width by height, where each set matrix cell becomes
     * foregroundColor and each unset one becomes backgroundColor.
     */
    public static Bitmap createQrCodeWithColors(final String content, final int width, final int height, final int foregroundColor, final int backgroundColor) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            final Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // UTF-8 lets non-ASCII text be encoded; MARGIN 1 keeps a quiet zone one module wide
            // instead of the library default.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            final BitMatrix encode = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row-major at index y * width + x, which matches the stride width
            // passed to setPixels below.
            final int[] array = new int[width * height];
            for (int y = 0; y < height; ++y) {
                final int rowOffset = y * width;
                for (int x = 0; x < width; ++x) {
                    array[rowOffset + x] = encode.get(x, y) ? foregroundColor : backgroundColor;
                }
            }
            final Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            createBitmap.setPixels(array, 0, width, 0, 0, width, height);
            return createBitmap;
        } catch (Throwable t) {
            DebugLog.reportError(t);
            return null;
        }
    }

    /**
     * Keeps the bottom band of the bitmap whose height is ratio times the original, then scales it
     * by scaleX and scaleY. Example: a 400x1000 bitmap with ratio 0.3 gives cropHeight 300 and top
     * 700, so rows 700 to 999 are kept. A null or recycled bitmap gives null.
     */
    public static Bitmap cropAndScale(final Bitmap bitmap, final float ratio, final float scaleX, final float scaleY) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int cropHeight = (int) (height * ratio);
        final int top = height - cropHeight;
        // When the ratio-scaled width or crop height falls below 2 pixels, the matrix stays null
        // and the band is passed on without scaling. Example: width 5 with ratio 0.3 gives 1.5, so
        // no scaling is applied.
        final boolean tooSmall = width * ratio < 2.0f || cropHeight * ratio < 2.0f;
        Matrix matrix = null;
        if (!tooSmall) {
            matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
        }
        return BitmapHelper.createTransformedBitmap(bitmap, 0, top, width, cropHeight, matrix, true);
    }

    /**
     * Decodes a drawable resource to fit within reqWidth by reqHeight while keeping its aspect
     * ratio; a zero request dimension means the resource's own size on that side. The first decode
     * pass reads only the bounds, and the second decodes with a power-of-two inSampleSize. Running
     * out of memory gives null.
     */
    public static Bitmap decodeSampledResource(final Resources resources, final int resId, int reqWidth, int reqHeight) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeResource allocates no pixels and only fills
            // outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, options);
            final int outWidth = options.outWidth;
            final int outHeight = options.outHeight;
            if (reqWidth == 0) {
                reqWidth = outWidth;
            }
            if (reqHeight == 0) {
                reqHeight = outHeight;
            }
            options.inJustDecodeBounds = false;
            // The height comes from the same helper with the width and height arguments swapped.
            // Example: a 2000x1000 resource with a 500x500 request gives a target of 500 wide and
            // 250 high. calculateInSampleSize(2000, 1000, 500, 250) then returns 4, so the decode
            // is already 500x250 and no rescale follows.
            final int targetWidth = computeScaledWidth(reqWidth, reqHeight, outWidth, outHeight);
            final int targetHeight = computeScaledWidth(reqHeight, reqWidth, outHeight, outWidth);
            options.inSampleSize = calculateInSampleSize(outWidth, outHeight, targetWidth, targetHeight);
            Bitmap scaledBitmap = BitmapFactory.decodeResource(resources, resId, options);
            // inSampleSize only divides by powers of two, so the decoded bitmap can still exceed
            // the target. In that case it is scaled to the exact target size and the intermediate
            // bitmap is recycled.
            if (scaledBitmap != null && (scaledBitmap.getWidth() > targetWidth || scaledBitmap.getHeight() > targetHeight)) {
                final Bitmap bitmap = Bitmap.createScaledBitmap(scaledBitmap, targetWidth, targetHeight, true);
                scaledBitmap.recycle();
                scaledBitmap = bitmap;
            }
            return scaledBitmap;
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the drawable into a new bitmap at its intrinsic size; null input gives null.
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap.Config config;
        // -1 is PixelFormat.OPAQUE. Fully opaque drawables use RGB_565, which halves memory, while
        // anything that may have transparency keeps alpha with ARGB_8888.
        if (drawable.getOpacity() != -1) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }
        final Bitmap bitmap = BitmapHelper.createBitmap(intrinsicWidth, intrinsicHeight, config);
        final Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it held
        // before.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    // Stack blur: a horizontal pass fills the per-channel arrays, a vertical pass writes back into the pixels.
    public static Bitmap fastBlur(final Bitmap bitmap, final int radius, final boolean reuseBitmap) {
        Bitmap copy;
        // Returns null for a null, recycled or empty bitmap, when the copy fails, or when radius
        // is below 1. With reuseBitmap true the blur is written into the given bitmap itself;
        // otherwise a mutable copy with the same config is blurred and returned.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        if (!reuseBitmap) {
            copy = bitmap.copy(bitmap.getConfig(), true);
        } else {
            copy = bitmap;
        }
        if (copy == null) {
            return null;
        }
        if (radius < 1) {
            return null;
        }
        final int width = copy.getWidth();
        final int height = copy.getHeight();
        final int pixelCount = width * height;
        final int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        final int widthMax = width - 1;
        final int heightMax = height - 1;
        final int diameter = radius + radius;
        final int div = diameter + 1;
        final int[] red = new int[pixelCount];
        final int[] green = new int[pixelCount];
        final int[] blue = new int[pixelCount];
        final int[] offsets = new int[Math.max(width, height)];
        // divSum equals radius + 1, and the triangular weights radius+1-|i| across the window add
        // up to (radius+1)^2. Example: radius 2 gives weights 1,2,3,2,1 with a total of 9.
        // divTable maps a weighted sum straight to its average, and 256 times that total covers
        // the largest possible sum, 255 * 9 for radius 2.
        final int divSum = diameter + 2 >> 1;
        final int divSumSquared = divSum * divSum;
        final int[] divTable = new int[256 * divSumSquared];
        for (int i = 0; i < divTable.length; ++i) {
            divTable[i] = i / divSumSquared;
        }
        // Ring buffer holding the 2*radius+1 RGB samples of the current window; both passes reuse
        // it.
        final int[][] stack = new int[div][3];
        final int radiusPlusOne = radius + 1;
        int index = 0;
        int rowStart = 0;
        for (int y = 0; y < height; ++y) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Primes the window for this row, repeating the edge pixel past the left and right
            // borders. Samples left of and at the centre go into the out sums, and samples right
            // of it go into the in sums.
            for (int i = -radius; i <= radius; ++i) {
                final int pixel = pixels[index + Math.min(widthMax, Math.max(i, 0))];
                final int[] entry = stack[i + radius];
                entry[0] = (pixel & 0xFF0000) >> 16;
                entry[1] = (pixel & 0xFF00) >> 8;
                entry[2] = pixel & 0xFF;
                final int weight = radiusPlusOne - Math.abs(i);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (i > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            // Slides the window one pixel right per step. It writes the average and drops the
            // outgoing half from the weighted sum. It then replaces the leaving stack entry with
            // the pixel radius+1 to the right and adds the incoming half. Finally the centre
            // sample moves from the in side to the out side, so each step costs the same whatever
            // the radius.
            for (int x = 0; x < width; ++x) {
                red[index] = divTable[redSum];
                green[index] = divTable[greenSum];
                blue[index] = divTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[(stackPointer - radius + div) % div];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                // Clamped read positions are identical for every row, so they are filled on the
                // first row and reused afterwards.
                if (y == 0) {
                    offsets[x] = Math.min(x + radius + 1, widthMax);
                }
                final int pixel = pixels[rowStart + offsets[x]];
                entry[0] = (pixel & 0xFF0000) >> 16;
                entry[1] = (pixel & 0xFF00) >> 8;
                entry[2] = pixel & 0xFF;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer];
                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];
                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];
                ++index;
            }
            rowStart += width;
        }
        // The vertical pass runs over the per-channel results of the horizontal pass, using the
        // same sliding-window steps down each column.
        for (int x = 0; x < width; ++x) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // rowOffset starts radius rows above the top and is clamped to row 0 when read. It
            // stops advancing at the last row, so windows running past either edge repeat the
            // border row.
            int rowOffset = -radius * width;
            for (int i = -radius; i <= radius; ++i) {
                final int source = Math.max(0, rowOffset) + x;
                final int[] entry = stack[i + radius];
                entry[0] = red[source];
                entry[1] = green[source];
                entry[2] = blue[source];
                final int weight = radiusPlusOne - Math.abs(i);
                redSum += red[source] * weight;
                greenSum += green[source] * weight;
                blueSum += blue[source] * weight;
                if (i > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                if (i < heightMax) {
                    rowOffset += width;
                }
            }
            int target = x;
            int stackPointer = radius;
            for (int y = 0; y < height; ++y) {
                // Keeps each pixel's original alpha and replaces only the color channels with the
                // blurred values.
                pixels[target] = (pixels[target] & 0xFF000000) | (divTable[redSum] << 16) | (divTable[greenSum] << 8) | divTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[(stackPointer - radius + div) % div];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                // Row offsets for the incoming sample are likewise computed for the first column
                // only and reused.
                if (x == 0) {
                    offsets[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                }
                final int source = offsets[y] + x;
                entry[0] = red[source];
                entry[1] = green[source];
                entry[2] = blue[source];
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer];
                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];
                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];
                target += width;
            }
        }
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    /**
     * Returns the largest power of two not above the smaller of the width and height ratios, or 1
     * when either requested size is zero. Example: 3000x2000 to 400x400 gives ratios 7.5 and 5, so
     * the minimum is 5. The loop goes 1, 2, 4 and stops before 8, returning 4. Ratios below 2 give
     * 1.
     */
    public static int calculateInSampleSize(final int width, final int height, final int reqWidth, final int reqHeight) {
        float sampleSize = 1.0f;
        if (reqWidth == 0 || reqHeight == 0) {
            return (int) 1.0f;
        }
        final double min = Math.min(width / (double) reqWidth, height / (double) reqHeight);
        while (true) {
            final float doubled = sampleSize * 2.0f;
            if (!(doubled <= min)) {
                return (int) sampleSize;
            }
            sampleSize = doubled;
        }
    }

    /**
     * Returns the plain mean of the red, green and blue channels as an opaque color, ignoring
     * alpha; null input gives -1. Bitmaps wider and taller than 720 are first scaled to one eighth
     * per side, so 64 times fewer pixels are summed. That scaled copy is recycled once its pixels
     * are read.
     */
    public static int averageColor(final Bitmap bitmap) {
        if (bitmap == null) {
            return -1;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int[] array;
        if (width > 720 && height > 720) {
            final Bitmap createScaledBitmap = createScaledBitmap(bitmap, width / 8, height / 8);
            final int width2 = createScaledBitmap.getWidth();
            final int height2 = createScaledBitmap.getHeight();
            array = new int[width2 * height2];
            createScaledBitmap.getPixels(array, 0, width2, 0, 0, width2, height2);
            createScaledBitmap.recycle();
        } else {
            array = new int[width * height];
            bitmap.getPixels(array, 0, width, 0, 0, width, height);
        }
        // Long sums keep pixel counts times 255 from overflowing.
        long redSum = 0L;
        long greenSum = 0L;
        int count = 0;
        long blueSum = 0L;
        for (int i = 0; i < array.length; ++i) {
            final int color = array[i];
            redSum += Color.red(color);
            greenSum += Color.green(color);
            blueSum += Color.blue(color);
            ++count;
        }
        final long total = count;
        return Color.rgb((int)(redSum / total), (int)(greenSum / total), (int)(blueSum / total));
    }

    // Averages a sample of the pixels, skipping those whose brightest channel is below 20%.
    public static int averageNonDarkColor(final Bitmap bitmap) {
        // Returns -1 for null input, and -7829368 (opaque gray 0xFF888888) if anything throws.
        if (bitmap == null) {
            return -1;
        }
        try {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            int[] array;
            if (width > 720 && height > 720) {
                final Bitmap scaleBitmap = scaleBitmap(bitmap, width / 8, height / 8);
                final int width2 = scaleBitmap.getWidth();
                final int height2 = scaleBitmap.getHeight();
                array = new int[width2 * height2];
                scaleBitmap.getPixels(array, 0, width2, 0, 0, width2, height2);
                scaleBitmap.recycle();
            } else {
                array = new int[width * height];
                bitmap.getPixels(array, 0, width, 0, 0, width, height);
            }
            final int[] rgb = new int[3];
            // The step keeps the sample near 10,000 pixels. Example: a 1,000,000-pixel array gives
            // step 100 and exactly 10,000 samples, while arrays under 10,000 pixels use every
            // pixel.
            int step = array.length / 10000;
            if (step == 0) {
                step = 1;
            }
            int count = 0;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            for (int i = array.length - 1; i >= 0; i -= step) {
                rgb[0] = (array[i] & 0xFF0000) >> 16;
                rgb[1] = (array[i] & 0xFF00) >> 8;
                rgb[2] = array[i] & 0xFF;
                // A pixel counts only if its brightest channel is at least 51, since 51/255 is
                // exactly 0.2. Example: rgb(40, 50, 30) is skipped, while rgb(60, 10, 10) is kept.
                if (!(Math.max(Math.max(rgb[0], rgb[1]), rgb[2]) / 255.0f < 0.2)) {
                    redSum += rgb[0];
                    greenSum += rgb[1];
                    blueSum += rgb[2];
                    count++;
                }
            }
            // When no sample passes, rgb still holds the channels of the last pixel read, so that
            // pixel's color is returned.
            if (count > 0) {
                rgb[0] = redSum / count;
                rgb[1] = greenSum / count;
                rgb[2] = blueSum / count;
            }
            return Color.rgb(rgb[0], rgb[1], rgb[2]);
        }
        catch (Throwable t) {
            return -7829368;
        }
    }

    /**
     * Filtered scale to exact dimensions, used by averageColor.
     */
    private static Bitmap createScaledBitmap(final Bitmap bitmap, final int width, final int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Returns the width that fits actualWidth x actualHeight inside maxWidth x maxHeight with the
     * aspect ratio kept. Both maxima zero return the actual width; only maxWidth zero scales the
     * width by the height ratio; only maxHeight zero returns maxWidth. Example: 2000x1000 in
     * 500x500 gives 500. For 1000x2000, 500*2 = 1000 exceeds 500, so the result is 500 / 2 = 250.
     */
    public static int computeScaledWidth(final int maxWidth, final int maxHeight, final int actualWidth, final int actualHeight) {
        if (maxWidth == 0 && maxHeight == 0) {
            return actualWidth;
        }
        if (maxWidth == 0) {
            return (int) (actualWidth * (maxHeight / (double) actualHeight));
        }
        if (maxHeight == 0) {
            return maxWidth;
        }
        final int resized = maxWidth;
        if (resized * (actualHeight / (double) actualWidth) > maxHeight) {
            return (int) (maxHeight / (actualHeight / (double) actualWidth));
        }
        return resized;
    }

    /**
     * Returns a new ARGB_8888 bitmap with corners rounded to the given radius, drawing from the
     * source without changing it; a null or recycled bitmap gives null.
     */
    public static Bitmap toRoundedCorners(final Bitmap bitmap, final float radius) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        final Bitmap output = BitmapHelper.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so the areas outside the rounded rectangle stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps source pixels only where the destination already has alpha, so the bitmap
        // shows only inside the rounded rectangle just drawn. The paint color matters there only
        // for its full alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Returns null for an empty path or one that FileUtil reports missing; otherwise returns
     * whatever BitmapHelper.decodeFile gives.
     */
    public static Bitmap loadBitmap(final String path) {
        if (TextUtils.isEmpty(path) || !FileUtil.exists(path)) {
            return null;
        }
        return BitmapHelper.decodeFile(path);
    }

    /**
     * Saves at quality 80.
     */
    public static boolean saveBitmap(final Bitmap bitmap, final String path, final Bitmap.CompressFormat compressFormat) {
        return saveBitmapWithQuality(bitmap, path, compressFormat, 80);
    }

    /**
     * Writes the bitmap to path, creating the file and any missing parent directories. Quality is
     * clamped to the range 50 to 100, so 30 becomes 50 and 120 becomes 100. Returns false for a
     * null bitmap, an empty path or any exception, and true otherwise.
     */
    public static boolean saveBitmapWithQuality(final Bitmap bitmap, final String path, final Bitmap.CompressFormat compressFormat, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        if (quality > 100) {
            quality = 100;
        }
        else if (quality < 50) {
            quality = 50;
        }
        FileOutputStream fileOutputStream = null;
        try {
            final File file = new PathFile(path);
            if (!file.exists()) {
                final String parent = file.getParent();
                final File parentDir = new PathFile(parent);
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(compressFormat, quality, fileOutputStream);
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        finally {
            // The stream is closed on every path out of the try, including after an exception
            // during writing.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales the whole bitmap to targetWidth x targetHeight through a matrix, so the aspect ratio
     * changes unless the targets keep it. Example: 1600x1200 to 200x150 gives factors 0.125 and
     * 0.125. Null input gives null.
     */
    public static Bitmap scaleBitmap(final Bitmap bitmap, final int targetWidth, final int targetHeight) {
        if (bitmap == null) {
            return null;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Matrix matrix = new Matrix();
        matrix.postScale(targetWidth / (float) width, targetHeight / (float) height);
        return BitmapHelper.createTransformedBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    static {
        emptyIntsA = new int[0];
        emptyIntsB = new int[0];
        emptyIntsC = new int[0];
    }
}
