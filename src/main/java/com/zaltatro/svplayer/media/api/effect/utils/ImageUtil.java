/*
 * Static bitmap helpers for the player's effect code: decoding images from resources, files and
 * descriptors at reduced size, clipping bitmaps to ovals or rounded rectangles with optional
 * borders, rotating and scaling, finding a dominant colour, reading EXIF rotation, re-encoding
 * files as JPEG, registering a file with the media store and freeing bitmaps held by views. Every
 * method except getImageMainColor2 first consults the SwordProxy hook when SwordSwitches.switches3
 * is set, and returns the hook's result instead of running its own body when the hook reports
 * support. The decoders share one two-pass pattern: a bounds-only decode fills outWidth/outHeight,
 * a sample-size helper turns those into inSampleSize, and a second decode produces the pixels. The
 * private createBitmap overloads absorb allocation failures for the shape and transform methods.
 */
package com.zaltatro.svplayer.media.api.effect.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ImageUtil {
    private static final String BMP = "bmp";
    private static final String JPEG = "jpeg";
    private static final String JPG = "jpg";
    /**
     * Maps the upper-case hex form of a file's first four bytes, as built by getFileHeader through
     * bytesToHexString, to an extension name; it is filled once in the static block and not
     * changed afterwards.
     */
    private static final HashMap<String, String> mFileTypes = new HashMap();
    private static final String PNG = "png";

    static {
        mFileTypes.put("FFD8FFE0", "jpg");
        mFileTypes.put("89504E47", "png");
        mFileTypes.put("424D5A52", "bmp");
    }

    /**
     * Allocates an empty bitmap and never returns null from its own body. An OutOfMemoryError
     * triggers a garbage-collection request and one retry. If that also fails, or any other
     * exception occurs (for example a width or height of zero or less), a 1x1 ALPHA_8 bitmap is
     * returned, so callers such as drawable2Bitmap can wrap the result in a Canvas without a null
     * check.
     */
    private static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bmp = null;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(Integer.valueOf(width), Integer.valueOf(height), config, null, 225189430579742L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        try {
            bmp = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            // System.gc() is only a request, so the retry below may still fail, and bmp then stays
            // null.
            System.gc();
            try {
                bmp = Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError e2) {
                // falls back to a 1x1 bitmap below
            }
        } catch (Exception e) {
            // falls back to a 1x1 bitmap below
        }
        if (bmp == null) {
            // A failed allocation shows up as a tiny placeholder image rather than as null or an
            // exception.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        return bmp;
    }

    /**
     * Decodes a drawable resource, downsampled by calcInSampleSize when both sample dimensions are
     * positive, and otherwise at full size. Returns null for a null Resources, or when decoding
     * throws any Exception or Error, including OutOfMemoryError.
     */
    public static Bitmap loadBitmap(Resources res, int id, int sampleWidth, int sampleHeight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(res, Integer.valueOf(id), Integer.valueOf(sampleWidth), Integer.valueOf(sampleHeight), null, 225215200384028L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        if (res == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (sampleWidth > 0 && sampleHeight > 0) {
            // The first pass only reads the image header into opts.outWidth/outHeight and
            // allocates no pixels. inJustDecodeBounds must be reset to false before the real
            // decode, or that decode would also return no bitmap.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, id, opts);
            opts.inSampleSize = calcInSampleSize(opts, sampleWidth, sampleHeight);
            opts.inJustDecodeBounds = false;
        }
        try {
            return BitmapFactory.decodeResource(res, id, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies a region of source through matrix m with filtering on; rotateBitmap and zoomBitmap
     * use it. Unlike the size-only overload, it returns null for a null or recycled source and
     * when both allocation attempts fail, so its callers must handle null.
     */
    private static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m) {
        Bitmap bmp = null;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy6Arg(source, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height), m, null, 225206610449434L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        if (source == null || source.isRecycled()) {
            return null;
        }
        try {
            bmp = Bitmap.createBitmap(source, x, y, width, height, m, true);
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                bmp = Bitmap.createBitmap(source, x, y, width, height, m, true);
            } catch (OutOfMemoryError e2) {
                // returns null below
            }
        } catch (Exception e) {
            // returns null below
        }
        return bmp;
    }

    /**
     * Runs the same two-pass sampled decode as the resource overload, reading from the file's
     * path. A null or missing file returns null before any decoding.
     */
    public static Bitmap loadBitmap(File file, int sampleWidth, int sampleHeight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(file, Integer.valueOf(sampleWidth), Integer.valueOf(sampleHeight), null, 225219495351325L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        if (file == null || !file.exists()) {
            return null;
        }
        String path = file.getPath();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (sampleWidth > 0 && sampleHeight > 0) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts.inSampleSize = calcInSampleSize(opts, sampleWidth, sampleHeight);
            opts.inJustDecodeBounds = false;
        }
        try {
            return BitmapFactory.decodeFile(path, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Registers an existing image file with the media store by inserting a row into the external
     * images table. The row records the path, a fixed image/png MIME type whatever the file's real
     * format, and the current time in milliseconds as both the added and taken dates. Any
     * exception from the insert is printed and swallowed, so the caller gets no signal of failure.
     */
    public static void addImageToGallery(Context context, String filePath) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(context, filePath, null, 225245265155611L).isSupported) {
            try {
                ContentValues values = new ContentValues();
                values.put("_data", filePath);
                values.put("mime_type", "image/png");
                values.put("date_added", Long.valueOf(System.currentTimeMillis()));
                values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null bitmap yields null rather than an empty drawable.
     */
    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(bitmap, null, 225193725547039L);
            if (swordProxyResult.isSupported) {
                return (Drawable) swordProxyResult.result;
            }
        }
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(bitmap);
    }

    /**
     * Renders bytes as upper-case hex with two digits per byte, so the result has twice as many
     * characters as the input has bytes. Null or empty input gives an empty string.
     */
    private static String bytesToHexString(byte[] src) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(src, null, 225266739992600L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return "";
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes 255 and
            // prints as FF instead of a negative value.
            String hv = Integer.toHexString(src[i] & 255).toUpperCase();
            // Single-digit values get a leading zero: byte 10 gives "a", which is upper-cased to
            // "A" and emitted as "0A".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Sample size used by both loadBitmap overloads. Integer division truncates each ratio before
     * it is stored as a float, the larger ratio is chosen, and that ratio n becomes 2 to the power
     * n-1. Example: a 4000x3000 image requested at 1000x1000 gives ratios 4 and 3, picks 4 and
     * returns 2^3 = 8, decoding at 500x375. An image no larger than the request in both dimensions
     * keeps 1. Callers only pass positive request sizes, so the divisions never see zero.
     */
    private static int calcInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(options, Integer.valueOf(reqWidth), Integer.valueOf(reqHeight), null, 225223790318622L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            float ratioWidth = width / reqWidth;
            float ratioHeight = height / reqHeight;
            if (ratioWidth > ratioHeight) {
                inSampleSize = Math.round(ratioWidth);
            } else {
                inSampleSize = Math.round(ratioHeight);
            }
            // Math.round leaves an already whole float unchanged. The exponent step then grows the
            // size quickly: ratio 1 gives 1, ratio 2 gives 2, ratio 3 gives 4 and ratio 5 gives
            // 16.
            inSampleSize = (int) Math.pow(2.0d, (double) (inSampleSize - 1));
        }
        return inSampleSize;
    }

    /**
     * Sample size used by the decodeSampledBitmap methods, computed in two stages. The result is
     * always a power of two and at least 1, since it starts at 1 and is only ever doubled.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(options, Integer.valueOf(reqWidth), Integer.valueOf(reqHeight), null, 225240970188314L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Stage one doubles the sample size while both halved dimensions, divided by it, still
            // exceed the request. Stage one alone therefore never shrinks either decoded dimension
            // below the request.
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
            // Stage two keeps doubling while the pixel count divided by the sample size exceeds
            // twice the requested area. Example: 4000x3000 requested at 1000x1000. Stage one stops
            // at 2 because 1500/2 = 750 is not above 1000. totalPixels starts at 12,000,000/2 =
            // 6,000,000 against a cap of 2,000,000. It then halves to 3,000,000 and 1,500,000
            // while the sample size goes to 4 and then 8, so 8 is returned.
            long totalPixels = width * height / inSampleSize;
            for (long totalReqPixelsCap = reqWidth * reqHeight * 2; totalPixels > totalReqPixelsCap; totalPixels /= 2) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Re-encodes an image file as a JPEG at quality 100. The EXIF rotation is applied only when it
     * is 90 or 270 degrees; with 0 or 180 the pixels are written as decoded. A source that cannot
     * be decoded returns without creating fileSave. The finally block recycles the bitmap whether
     * writing succeeded or threw.
     */
    private static void convertToJpg(String fileSrc, String fileSave) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(fileSrc, fileSave, null, 225249560122908L).isSupported) {
            Bitmap bitmap = BitmapFactory.decodeFile(fileSrc);
            if (bitmap == null) {
                return;
            }
            try {
                int degree = getExifOrientation(fileSrc);
                if (degree == 90 || degree == 270) {
                    Matrix m = new Matrix();
                    m.postRotate((float) degree);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fileSave));
                // flush follows only a successful compress; close runs in either case as long as
                // no IOException was thrown.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream)) {
                    bufferedOutputStream.flush();
                }
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                bitmap.recycle();
            }
        }
    }

    /**
     * Two-pass decode from an open descriptor using calculateInSampleSize. Only OutOfMemoryError
     * is caught here, and a decode that simply fails returns null.
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(fileDescriptor, Integer.valueOf(reqWidth), Integer.valueOf(reqHeight), null, 225236675221017L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the descriptor variant, but it reads the path twice: once for bounds and once for
     * pixels.
     */
    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(filePath, Integer.valueOf(reqWidth), Integer.valueOf(reqHeight), null, 225232380253720L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resource variant of the same two-pass decode. It always applies calculateInSampleSize,
     * whatever the request sizes, unlike loadBitmap, which samples only for positive sizes.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(res, Integer.valueOf(resId), Integer.valueOf(reqWidth), Integer.valueOf(reqHeight), null, 225228085285919L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Renders a drawable at its intrinsic size into a new bitmap. A drawable reporting opacity -1
     * (PixelFormat.OPAQUE) gets RGB_565, which has no alpha channel and uses half the memory; all
     * others get ARGB_8888. A drawable without an intrinsic size reports -1, so createBitmap falls
     * back to its 1x1 placeholder.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(drawable, null, 225185135612445L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = createBitmap(width, height, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the caller's drawable, so its bounds stay at the intrinsic size after
        // this call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The colour that covers most of the bitmap: its pixels (of a copy scaled to at most 64 x 64)
     * are grouped by colour with 4 bits per channel, and the mean colour of the largest group is
     * returned as an opaque RGB colour. Fully transparent pixels are not counted.
     */
    public static int getImageMainColor2(Bitmap bitmap) {
        // Each side is clamped to 1..64 independently, so 640x480 becomes 64x64 and 30x200 becomes
        // 30x64. Keys use 12 bits, so the four 4096-entry tables below cover every possible key.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.min(64, bitmap.getWidth())),
                Math.max(1, Math.min(64, bitmap.getHeight())), true);
        int[] pixels = new int[small.getWidth() * small.getHeight()];
        small.getPixels(pixels, 0, small.getWidth(), 0, 0, small.getWidth(), small.getHeight());
        // createScaledBitmap returns the input itself when the size is unchanged. Recycling is
        // skipped then, so the caller's bitmap stays usable; the pixels are already copied into
        // the array.
        if (small != bitmap) {
            small.recycle();
        }
        int[] count = new int[4096];
        long[] sumR = new long[4096];
        long[] sumG = new long[4096];
        long[] sumB = new long[4096];
        int best = -1;
        for (int pixel : pixels) {
            if ((pixel >>> 24) == 0) {
                continue;
            }
            int r = (pixel >> 16) & 0xff, g = (pixel >> 8) & 0xff, b = pixel & 0xff;
            // The top four bits of each channel form a 12-bit key. Example: pixel 0xFF3A7FC0 has
            // r=58, g=127 and b=192, giving key (3<<8)|(7<<4)|12 = 892. All pixels in the same
            // 16-step colour cube share that key, and their exact values are summed for the mean.
            int key = ((r >> 4) << 8) | ((g >> 4) << 4) | (b >> 4);
            count[key]++;
            sumR[key] += r;
            sumG[key] += g;
            sumB[key] += b;
            // best tracks the leader while counting. The strict comparison means a tie keeps the
            // key that reached that count first.
            if (best < 0 || count[key] > count[best]) {
                best = key;
            }
        }
        if (best < 0) {
            // An image with no non-transparent pixel yields opaque black.
            return 0xff000000;
        }
        // Integer division truncates each mean, and alpha is forced to 255 whatever the pixels'
        // own alpha.
        return 0xff000000 | (int) (sumR[best] / count[best]) << 16 | (int) (sumG[best] / count[best]) << 8
                | (int) (sumB[best] / count[best]);
    }

    /**
     * Converts the EXIF Orientation tag to the clockwise rotation in degrees needed to show the
     * image upright: value 3 gives 180, 6 gives 90 and 8 gives 270. A missing tag, any other value
     * (including the mirrored orientations) or a file that ExifInterface cannot open gives 0.
     */
    public static int getExifOrientation(String filepath) {
        ExifInterface exif;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(filepath, null, 225253855090205L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        int degree = 0;
        try {
            exif = new ExifInterface(filepath);
        } catch (Exception ex) {
            // unreadable file: treated as no rotation
            exif = null;
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt("Orientation", -1);
            if (orientation != -1) {
                if (orientation == 3) {
                    degree = 180;
                } else if (orientation == 6) {
                    degree = 90;
                } else if (orientation == 8) {
                    degree = 270;
                }
            }
        }
        return degree;
    }

    /**
     * Reads up to the first four bytes of the file and returns them in bytesToHexString form, the
     * format used for the keys of mFileTypes. In a file shorter than four bytes, the unread
     * positions stay zero. A failure to open or read returns null.
     */
    private static String getFileHeader(String filePath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(filePath, null, 225262445024799L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        String value = null;
        try {
            FileInputStream is = new FileInputStream(filePath);
            byte[] b = new byte[4];
            is.read(b, 0, b.length);
            value = bytesToHexString(b);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads only the header, allocating no pixels, and returns {width, height}. If the file cannot
     * be decoded, BitmapFactory reports -1 for both.
     */
    public static int[] getImageWidthHeight(String file) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(file, null, 225271034959897L);
            if (swordProxyResult.isSupported) {
                return (int[]) swordProxyResult.result;
            }
        }
        int[] results = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        results[0] = options.outWidth;
        results[1] = options.outHeight;
        return results;
    }

    /**
     * Draws the bitmap stretched to width x height inside a rounded rectangle inset by the border
     * width, with corner radius roundPx on both axes, then strokes the same rectangle in the
     * border colour. The stroke is centred on the rectangle's edge. For width 100 and border 4,
     * the image fills 4..96, the border paints 2..6 and 94..98 over the image's edge, and 0..2
     * stays transparent. A null bitmap or a zero target size returns null.
     */
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int width, int height, int roundPx, int boarder_width, int borderColor) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy6Arg(bitmap, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(roundPx), Integer.valueOf(boarder_width), Integer.valueOf(borderColor), null, 225172250710554L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        if (bitmap == null || width == 0 || height == 0) {
            return null;
        }
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        Matrix m = new Matrix();
        // The scale factors differ per axis, so the aspect ratio is not kept: a 200x100 source
        // drawn at 100x100 scales x by 0.5 and y by 1.
        m.setScale((((float) width) * 1.0f) / ((float) imgWidth), (((float) height) * 1.0f) / ((float) imgHeight));
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        float mbleft = (float) boarder_width;
        RectF rectF = new RectF(mbleft, mbleft, (float) (width - boarder_width), (float) (height - boarder_width));
        float f = (float) roundPx;
        canvas.drawRoundRect(rectF, f, f, paint);
        if (boarder_width > 0) {
            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(borderColor);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(mbleft);
            canvas.drawRoundRect(rectF, f, f, paint2);
        }
        return output;
    }

    /**
     * Public entry to convertToJpg. The proxy hook is consulted here and again inside
     * convertToJpg.
     */
    public static void imgToJPG(String fileSrc, String fileSave) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(fileSrc, fileSave, null, 225258150057502L).isSupported) {
            convertToJpg(fileSrc, fileSave);
        }
    }

    /**
     * Clips the source to the ellipse inscribed in its bounds, which is a circle only for square
     * input. An opaque grey oval is drawn as a mask; SRC_IN then keeps source pixels only where
     * the mask has alpha, taking their colour from the source, so the grey never shows and the
     * corners end up transparent.
     */
    public static Bitmap makeRoundedBitmap(Bitmap source) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(source, null, 225176545677851L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        if (source == null) {
            return null;
        }
        Bitmap output = createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF roundRect = new RectF(rect);
        paint.setAntiAlias(true);
        // Drawing transparent black with the default source-over mode leaves the new, already
        // transparent bitmap unchanged.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.GRAY);
        canvas.drawOval(roundRect, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }

    /**
     * Produces a bitmap that is width pixels larger on every side. A filled oval in color covers
     * the whole output, and the circle-clipped source is drawn offset by width, so a ring of color
     * shows around it. Example: a 100x100 source with width 5 gives a 110x110 output with the
     * source at 5..105. A null source returns null.
     */
    public static Bitmap makeRoundedBitmapWithBorder(Bitmap source, int width, int color) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(source, Integer.valueOf(width), Integer.valueOf(color), null, 225163660775960L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        Bitmap roundedSource = makeRoundedBitmap(source);
        if (roundedSource == null) {
            return null;
        }
        Bitmap output = createBitmap(roundedSource.getWidth() + (width * 2), roundedSource.getHeight() + (width * 2), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, roundedSource.getWidth() + (width * 2), roundedSource.getHeight() + (width * 2));
        RectF roundRect = new RectF(rect);
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawOval(roundRect, paint);
        Paint paint2 = new Paint();
        Rect rect2 = new Rect(0, 0, roundedSource.getWidth(), roundedSource.getHeight());
        Rect rect3 = new Rect(width, width, roundedSource.getWidth() + width, roundedSource.getHeight() + width);
        paint2.setAntiAlias(true);
        // With source-over, this transparent fill leaves the coloured oval in place; it does not
        // clear the canvas.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawBitmap(roundedSource, rect2, rect3, paint2);
        return output;
    }

    /**
     * Uses the same mask-and-SRC_IN technique as makeRoundedBitmap, but with a rounded rectangle
     * whose corner radius is the same on both axes. Radius 0 gives a plain copy, and a radius of
     * half the shorter side rounds the short edges fully.
     */
    public static Bitmap makeRoundedCornerBitmap(Bitmap source, int radius) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(source, Integer.valueOf(radius), null, 225180840645148L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        if (source == null) {
            return null;
        }
        Bitmap output = createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF roundRect = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.GRAY);
        float f = (float) radius;
        canvas.drawRoundRect(roundRect, f, f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }

    /**
     * Detaches and recycles the bitmaps behind a view's background and, for an ImageView, behind
     * its image drawable; only BitmapDrawable instances are touched. Each drawable is removed from
     * the view before its bitmap is recycled, so the view never draws a recycled bitmap. The
     * caller must make sure no other view or drawable still uses those bitmaps, since recycle
     * affects every holder.
     */
    public static void recycleBitmap(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, null, 225210905416731L).isSupported) {
            if (view != null) {
                Drawable background = view.getBackground();
                if (background != null && (background instanceof BitmapDrawable)) {
                    Bitmap backgroundBitmap = ((BitmapDrawable) background).getBitmap();
                    view.setBackgroundDrawable(null);
                    if (!(backgroundBitmap == null || backgroundBitmap.isRecycled())) {
                        backgroundBitmap.recycle();
                    }
                }
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    Drawable drawable = imageView.getDrawable();
                    if (drawable != null && (drawable instanceof BitmapDrawable)) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        imageView.setImageDrawable(null);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            }
        }
    }

    /**
     * Rotates by alpha degrees. createBitmap with a matrix sizes the result to the rotated bounds,
     * so a 100x50 bitmap rotated by 90 gives 50x100. origin must not be null, and a failed
     * allocation returns null.
     */
    public static Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(origin, Float.valueOf(alpha), null, 225202315482137L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix m = new Matrix();
        m.postRotate(alpha);
        return createBitmap(origin, 0, 0, width, height, m);
    }

    /**
     * Draws the source at its own size, unscaled, into an ARGB_4444 bitmap. If borderColor is
     * non-zero and borderWidth is positive, the full area is first filled as a rounded rectangle
     * in borderColor with radius roundedCornerRadiusX. The source is then drawn through a shader
     * into the rectangle inset by borderWidth, with radius roundedCornerRadiusY, so the outer
     * borderWidth pixels on each side are hidden rather than shrunk.
     */
    public static Bitmap transform(Bitmap source, float roundedCornerRadiusX, float roundedCornerRadiusY, int borderWidth, int borderColor) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy5Arg(source, Float.valueOf(roundedCornerRadiusX), Float.valueOf(roundedCornerRadiusY), Integer.valueOf(borderWidth), Integer.valueOf(borderColor), null, 225167955743257L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Bitmap result = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_4444);
        if (result == null) {
            return null;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        if (!(borderColor == 0 || borderWidth <= 0)) {
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) sourceWidth, (float) sourceHeight), roundedCornerRadiusX, roundedCornerRadiusX, paint);
        }
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRoundRect(new RectF((float) borderWidth, (float) borderWidth, (float) (sourceWidth - borderWidth), (float) (sourceHeight - borderWidth)), roundedCornerRadiusY, roundedCornerRadiusY, paint);
        return result;
    }

    /**
     * Scales to exactly newWidth x newHeight using a separate factor per axis, so 200x100 to
     * 100x100 uses 0.5 and 1.0 and the aspect ratio changes. A null origin or a failed allocation
     * returns null.
     */
    public static Bitmap zoomBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(origin, Integer.valueOf(newWidth), Integer.valueOf(newHeight), null, 225198020514840L);
            if (swordProxyResult.isSupported) {
                return (Bitmap) swordProxyResult.result;
            }
        }
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix m = new Matrix();
        m.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        return createBitmap(origin, 0, 0, width, height, m);
    }
}
