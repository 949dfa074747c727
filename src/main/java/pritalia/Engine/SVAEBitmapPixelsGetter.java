/*
 * Copies a bitmap's pixels as packed ARGB ints into an array that is kept between calls and
 * reallocated only when a bitmap with more pixels arrives.
 */
package pritalia.Engine;

import android.graphics.Bitmap;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SVAEBitmapPixelsGetter {
    public int _height;
    /**
     * Sized for the largest pixel count seen so far, so it may be longer than _width * _height.
     */
    public int[] _pixelData;
    public int _width;

    public boolean getBitmapRGBAData(Bitmap bitmap) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bitmap, this, 277850025380891L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (bitmap == null) {
            return false;
        } else {
            int newWidth = bitmap.getWidth();
            int newHeight = bitmap.getHeight();
            if (newWidth < 1 || newHeight < 1) {
                return false;
            }
            // Pixel counts are compared, not sides: after 100x50, a 50x100 bitmap reuses the
            // array. On the first call the count is 0, so any non-empty bitmap allocates.
            if (newWidth * newHeight > this._width * this._height) {
                this._pixelData = new int[(newWidth * newHeight)];
            }
            this._width = newWidth;
            this._height = newHeight;
            bitmap.getPixels(this._pixelData, 0, newWidth, 0, 0, newWidth, newHeight);
            return true;
        }
    }
}
