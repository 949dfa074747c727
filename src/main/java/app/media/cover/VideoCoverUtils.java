/*
 * Produces video covers and thumbnails as Android bitmaps and scales images for saving. makeCover
 * and extractCoverBitmap grab one frame, first with VideoSnapshot into a temporary JPEG and then
 * with MediaMetadataRetriever through getVideoThumbnail. Like saveCover, they pass the frame to
 * compressToSize, which re-encodes JPEG toward a byte budget under one static lock and recycles
 * the bitmap it is given, and then they write the bytes to the cover path. The thumbnail methods
 * release their retriever before optionally downscaling or cropping the frame, and saveScaledImage
 * applies EXIF rotation and aspect-preserving scaling before writing a JPEG.
 */
package app.media.cover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.svplayer.media.api.effect.utils.ImageUtil;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.VideoSnapshot;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.zaltatro.common.utils.FileUtil;
import logging.Logger;

public class VideoCoverUtils {
    /**
     * A single static monitor, so only one compressToSize pass runs at a time across threads.
     */
    private static final Object lock = new Object();

    // Re-encodes as JPEG with falling quality while the output is still at or above targetSize.
    public static ByteArrayOutputStream compressToSize(Bitmap bitmap, int targetSize, int decode_quality) {
        // Starts from a quality-100 encode. Each pass then decodes the last JPEG and re-encodes it
        // at the current quality, which is multiplied by decode_quality/100. The loop ends once
        // the size is below targetSize or quality drops under min(50, decode_quality). For
        // example, 90 runs 90, 81, 72, 64, 57, 51 and stops at 45, while 45 runs a single pass.
        // The output can still exceed targetSize.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Logger.debug("ImageUtils", "bitmap target size -->" + targetSize + ". decode quality-->" + decode_quality);
        float ratio = (decode_quality * 1.0f) / 100.0f;
        synchronized (getLock()) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int quality = decode_quality;
            while (baos.size() >= targetSize && quality >= Math.min(50, decode_quality)) {
                Logger.debug("ImageUtils", "compress: quality=" + quality);
                Logger.debug("ImageUtils", "bitmap's size is too large[" + baos.size() + "], compression is necessary.");
                byte[] bitmap_buffer = baos.toByteArray();
                Bitmap temp_bitmap = decodeBytes(bitmap_buffer);
                baos.reset();
                temp_bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality = (int) (quality * ratio);
            }
            Logger.info("ImageUtils", "compressed bitmap size is " + baos.size());
        }
        // The caller's bitmap is recycled here, so it must not be drawn or reused after this call.
        bitmap.recycle();
        return baos;
    }

    /**
     * Takes the region from 0,0 of size x by y of src, transformed by m. On OutOfMemoryError it
     * requests a GC and retries once. Other failures, or a null or recycled src, give a 1x1
     * ALPHA_8 bitmap, so the result is never null.
     */
    public static Bitmap createScaledBitmapSafe(Bitmap src, int width, int height, int x, int y, Matrix m, boolean filter) {
        Bitmap result = null;
        if (src != null && !src.isRecycled()) {
            try {
                result = Bitmap.createBitmap(src, 0, 0, x, y, m, filter);
            } catch (OutOfMemoryError ex) {
                System.gc();
                try {
                    result = Bitmap.createBitmap(src, 0, 0, x, y, m, filter);
                } catch (OutOfMemoryError ex2) {
                }
            } catch (Exception e) {
            }
        }
        if (result == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        return result;
    }

    private static Bitmap decodeBytes(byte[] bitmap_buffer) {
        // BitmapFactory returns null when the bytes do not decode.
        return BitmapFactory.decodeByteArray(bitmap_buffer, 0, bitmap_buffer.length);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        // An opaque drawable needs no alpha, so the smaller RGB_565 format is used.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds equal to the bitmap size make the drawable fill the whole canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Grabs the frame at time, compresses it toward 3072 bytes starting at quality 45, and writes
     * it to coverPath. It returns the bitmap decoded back from those bytes, so the caller sees the
     * saved quality. Errors return null.
     */
    public static Bitmap extractCoverBitmap(String video_path, String coverPath, long time) {
        Logger.debug("makeCover...");
        File file = new File(SvConstantConfig.COVER_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond suffix keeps the temporary snapshot path distinct between calls. The
        // finally block deletes it if present.
        String path = video_path + System.currentTimeMillis() + ".jpeg";
        VideoSnapshot snapshot = new VideoSnapshot(video_path, path, 0);
        ByteArrayOutputStream baos = null;
        FileOutputStream out = null;
        Bitmap bitmap = null;
        try {
            bitmap = snapshot.setMediaTime((int) time);
            if (bitmap == null) {
                bitmap = getVideoThumbnail(video_path, 0, time);
            }
            if (bitmap != null) {
                out = new FileOutputStream(coverPath);
                baos = compressToSize(bitmap, 3072, 45);
                baos.writeTo(out);
                baos.flush();
            }
            // Without a frame, baos is still null here, and the resulting exception is caught, so
            // the method returns null.
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (baos != null) {
                    baos.close();
                }
                if (FileUtil.exists(path)) {
                    FileUtil.delete(path);
                }
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * time is in milliseconds and is multiplied by 1000 for getFrameAtTime's microseconds. The
     * retriever is released on every path, and a RuntimeException while opening or reading gives
     * null. kind 1 shrinks the longest side to 512, so 1920x1080 becomes 512x288. kind 3 crops to
     * width by height, and any other kind keeps the full frame.
     */
    public static Bitmap getFrameThumbnail(String uri, int kind, int width, int height, long time) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                retriever.setDataSource(uri);
                Bitmap bitmap2 = retriever.getFrameAtTime(1000 * time);
                try {
                    retriever.release();
                    bitmap = bitmap2;
                } catch (RuntimeException e) {
                    bitmap = bitmap2;
                }
            } catch (RuntimeException e2) {
                try {
                    retriever.release();
                } catch (RuntimeException e3) {
                }
            }
        } catch (Throwable th) {
            try {
                retriever.release();
            } catch (RuntimeException e4) {
            }
            // Throwables other than RuntimeException are rethrown after the retriever is released.
            throw th;
        }
        if (bitmap == null) {
            return null;
        }
        if (kind == 1) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int max = Math.max(w, h);
            if (max > 512) {
                float scale = 512.0f / max;
                int w2 = Math.round(scale * w);
                int h2 = Math.round(scale * h);
                bitmap = Bitmap.createScaledBitmap(bitmap, w2, h2, true);
            }
        } else if (kind == 3) {
            // OPTIONS_RECYCLE_INPUT recycles the full frame.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    public static Bitmap getVideoThumbnail(String mPath, int type, long time) {
        // Delegates with flag value 2, which is passed through to getFrameAtTime.
        return getVideoThumbnailWithFlags(mPath, type, time, 2);
    }

    /**
     * Works like getFrameThumbnail but passes flag to getFrameAtTime and logs each failure. type 1
     * caps the longest side at 256, so 1280x720 becomes 256x144. type 3 makes a 140x140 thumbnail,
     * and other types keep the full frame.
     */
    public static Bitmap getVideoThumbnailWithFlags(String mPath, int type, long time, int flag) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                try {
                    retriever.setDataSource(mPath);
                    Bitmap bitmap2 = retriever.getFrameAtTime(1000 * time, flag);
                    bitmap = bitmap2;
                    try {
                        retriever.release();
                    } catch (RuntimeException | IOException e) {
                        Logger.debug("ImageUtils", "getVideoThumbnail: finally-RuntimeException" + e.getMessage());
                    }
                } catch (IllegalArgumentException e1) {
                    Logger.debug("ImageUtils", "getVideoThumbnail: IllegalArgumentException" + e1.getMessage());
                    try {
                        retriever.release();
                    } catch (RuntimeException | IOException e2) {
                        Logger.debug("ImageUtils", "getVideoThumbnail: finally-RuntimeException" + e2.getMessage());
                    }
                }
            } catch (RuntimeException e3) {
                Logger.debug("ImageUtils", "getVideoThumbnail: RuntimeException" + e3.getMessage());
                try {
                    retriever.release();
                } catch (RuntimeException | IOException e4) {
                    Logger.debug("ImageUtils", "getVideoThumbnail: finally-RuntimeException" + e4.getMessage());
                }
            }
        } catch (Throwable th) {
            try {
                retriever.release();
            } catch (RuntimeException | IOException e5) {
                Logger.debug("ImageUtils", "getVideoThumbnail: finally-RuntimeException" + e5.getMessage());
            }
            throw th;
        }
        if (bitmap == null) {
            return null;
        }
        if (type == 1) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int max = Math.max(w, h);
            if (max > 256) {
                float scale = 256.0f / max;
                int w2 = Math.round(scale * w);
                int h2 = Math.round(scale * h);
                bitmap = Bitmap.createScaledBitmap(bitmap, w2, h2, true);
            }
        } else if (type == 3) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 140, 140, 2);
        }
        return bitmap;
    }

    /**
     * Grabs a frame the same way as extractCoverBitmap, but targets 153600 bytes starting at
     * quality 90. Returns true only when a frame was obtained and coverPath exists afterwards.
     */
    public static boolean makeCover(String video_path, String coverPath, long time) {
        Logger.debug("makeCover...");
        File file = new File(SvConstantConfig.COVER_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = video_path + System.currentTimeMillis() + ".jpeg";
        VideoSnapshot snapshot = new VideoSnapshot(video_path, path, 0);
        ByteArrayOutputStream baos = null;
        FileOutputStream out = null;
        try {
            Bitmap bitmap = snapshot.setMediaTime((int) time);
            if (bitmap == null) {
                bitmap = getVideoThumbnail(video_path, 0, time);
            }
            if (bitmap != null) {
                out = new FileOutputStream(coverPath);
                baos = compressToSize(bitmap, 153600, 90);
                baos.writeTo(out);
                baos.flush();
            }
            Logger.info("VideoCoverUtils", "makeCover complete bitmap = " + bitmap);
            return bitmap != null && FileUtil.exists(coverPath);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (baos != null) {
                    baos.close();
                }
                if (FileUtil.exists(path)) {
                    FileUtil.delete(path);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Decodes the whole file as ARGB_8888, applies its EXIF rotation, and scales uniformly so the
     * width (useWidth) or the height equals scaleValue. The result is saved as a quality-100 JPEG.
     * An OutOfMemoryError while decoding or rotating leaves bitmap null and returns false.
     */
    public static boolean saveScaledImage(String srcFilePath, String destFilePath, int scaleValue, boolean useWidth) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(srcFilePath, options);
            int degree = ImageUtil.getExifOrientation(srcFilePath);
            if (degree == 90 || degree == 270 || degree == 180 || degree == 360) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // The rotation matrix yields the upright image, and width and height swap for 90
                // and 270.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return false;
        }
        Bitmap scaleBitmap = null;
        if (useWidth) {
            scaleBitmap = scaleToWidth(bitmap, scaleValue);
        } else {
            scaleBitmap = scaleToHeight(bitmap, scaleValue);
        }
        if (scaleBitmap == null) {
            return false;
        }
        boolean result = com.zaltatro.common.utils.ImageUtil.saveBitmapWithQuality(scaleBitmap, destFilePath, Bitmap.CompressFormat.JPEG, 100);
        // Both bitmaps are recycled only after a successful save. After a failed save they are
        // left unrecycled.
        if (result) {
            try {
                scaleBitmap.recycle();
                bitmap.recycle();
                return result;
            } catch (Exception e2) {
                e2.printStackTrace();
                return result;
            }
        }
        return result;
    }

    /**
     * Uses the same 153600-byte, quality-90 settings as makeCover on a bitmap the caller supplies.
     * A null bitmap returns false, and once compression runs the passed bitmap is recycled.
     */
    public static boolean saveCover(Bitmap bitmap, String coverPath) {
        Logger.debug("saveCover...");
        File file = new File(SvConstantConfig.COVER_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream out = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                out = new FileOutputStream(coverPath);
                baos = compressToSize(bitmap, 153600, 90);
                baos.writeTo(out);
                baos.flush();
            }
            Logger.info("VideoCoverUtils", "saveCover complete bitmap = " + bitmap);
            return bitmap != null && FileUtil.exists(coverPath);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uniform scale so the height becomes viewHeight, e.g. 1000x500 with 250 gives scale 0.5 and
     * 500x250.
     */
    public static Bitmap scaleToHeight(Bitmap bitmap, int viewHeight) {
        Matrix matrix = new Matrix();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = (viewHeight * 1.0f) / h;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Uniform scale so the width becomes viewWidth, e.g. 1000x500 with 400 gives scale 0.4 and
     * 400x200.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int viewWidth) {
        Matrix matrix = new Matrix();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = (viewWidth * 1.0f) / w;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    private static Object getLock() {
        return lock;
    }
}
