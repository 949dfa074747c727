/*
 * Reads pixels from the framebuffer bound to the calling thread's current GL context into an
 * ARGB_8888 Bitmap, either at a set 720x1280 size or at a size the caller gives. glReadPixels
 * starts at the bottom-left corner, so the bitmap comes out upside down compared with the screen.
 */
package com.zaltatro.svplayer.media.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DebugUtils {

    public static Bitmap readPixel() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 225606042413599L);
            if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }

        // At 4 bytes per pixel the buffer needs 720 * 1280 * 4 = 3,686,400 bytes.
        int width = 720;
        int height = 1280;
        // 存储用于输出图像的buffer
        ByteBuffer pixelBuffer = ByteBuffer.allocate(width * height * 4).order(ByteOrder.nativeOrder());
        pixelBuffer.clear();
        pixelBuffer.position(0);
        // 读取缓存到buffer中
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixelBuffer);
        return bitmap;
    }


    public static Bitmap readPixelToBitmap(int width, int height) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(width, height, null, 225601747446302L);
            if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }

        // A zero or negative size makes the allocation or createBitmap throw.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(width * height * 4);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(byteBuffer);
        return bitmap;
    }

}
