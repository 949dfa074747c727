/*
 * Scales a bitmap to a requested size through a matrix. A helper skips recycled sources and
 * retries once after an OutOfMemoryError. Both methods defer to SwordProxy first when it reports
 * the call as supported.
 */
package app.util14;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BitmapUtils {

    /**
     * Returns null for a null or recycled source, after a second OutOfMemoryError, or on any other
     * exception, such as a region outside the source.
     */
    private static Bitmap createBitmapSafely(Bitmap src, int x, int y, int width, int height, Matrix m) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(src, x, y, width, height, m, null, 268972327847960L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        Bitmap value = null;

        if (src != null && !src.isRecycled()) {
            // 内存不足时回收一次再重试，仍失败则返回null
            try {
                // The final true turns on filtering while the matrix scales the pixels.
                value = Bitmap.createBitmap(src, x, y, width, height, m, true);
            } catch (final OutOfMemoryError e) {
                // Requests a garbage collection before the single retry.
                System.gc();
                try {
                    value = Bitmap.createBitmap(src, x, y, width, height, m, true);
                } catch (final OutOfMemoryError e2) {
                }
            } catch (Exception e) {
            }
        }
        return value;
    }


    public static Bitmap scaleBitmap(Bitmap srcBmp, int width, int height) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(srcBmp, width, height, null, 268968032880159L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        if (srcBmp == null) {
            return null;
        }
        int srcWidth = srcBmp.getWidth();
        int srcHeight = srcBmp.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors let the aspect ratio change; for example, 200x100 to 50x50
        // scales by 0.25 and 0.5.
        matrix.postScale((float) width / srcWidth, (float) height / srcHeight);
        return createBitmapSafely(srcBmp, 0, 0, srcWidth, srcHeight, matrix);
    }
}
