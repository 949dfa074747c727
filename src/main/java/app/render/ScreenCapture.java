/*
 * Reads the current w by h GL framebuffer into a Bitmap and hands it to the callback.
 */
package app.render;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.base.animationrender.core.opengl.capture.CaptureCallBack;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ScreenCapture {

    public static void captureFrame(int w, int h, GL10 mGl, CaptureCallBack callBack) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(w, h, mGl, callBack, null, 241132349420062L).isSupported) {
            return;
        }
        // One int per pixel, and both arrays hold w*h entries, e.g. 4 for a 2 by 2 capture.
        int screenshotSize = w * h;


        int pixelsBuffer[] = new int[screenshotSize];
        int bitmapBuffer[] = new int[screenshotSize];
        IntBuffer pixelsrcBuffer = IntBuffer.wrap(pixelsBuffer);
        pixelsrcBuffer.position(0);
        mGl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelsrcBuffer);
        // swap the red and blue channels and flip the image vertically
        for (int i = 0; i < h; ++i) {
            for (int j = 0; j < w; ++j) {
                int texturePixel = pixelsBuffer[i * w + j];
                // Bits 16-23 and 0-7 trade places while bits 24-31 and 8-15 stay, so 0x11223344
                // becomes 0x11443322.
                int blue = (texturePixel >> 16) & 0xff;
                int red = (texturePixel << 16) & 0x00ff0000;
                int pixel = (texturePixel & 0xff00ff00) | red | blue;
                // glReadPixels rows start at the bottom, so row i lands at row h-i-1; with h=2,
                // row 0 becomes row 1.
                bitmapBuffer[(h - i - 1) * w + j] = pixel;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitmapBuffer, w, h, Bitmap.Config.ARGB_8888);
        if (callBack != null) {
            callBack.onCapture(bitmap);
        }
    }
}
