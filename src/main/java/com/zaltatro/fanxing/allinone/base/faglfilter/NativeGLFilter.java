/*
 * Wraps a native library named glfilter: a static initializer loads it when the class initializes,
 * and each constructor call runs the native InitSharpen. The native methods then render a texture,
 * set sharpen strength and destroy native state. loadNativeLibrary reports whether loading
 * succeeded; on failure it logs and leaves loaded false, so a later call tries again.
 */
package com.zaltatro.fanxing.allinone.base.faglfilter;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NativeGLFilter {
    volatile static boolean loaded = false;

    static {
        loadNativeLibrary();
    }

    public NativeGLFilter() {
        InitSharpen();
    }

    public static boolean loadNativeLibrary() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 245521806062108L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (loaded) {
            return true;
        }
        try {
            if (!loaded) {
                System.loadLibrary("glfilter");
                loaded = true;
            }
        } catch (Throwable t) {
            Log.e("FABase/NativeGLFilter", "load lib error !");
            t.printStackTrace();
        }
        return loaded;
    }


    public native int InitSharpen();

    public native int Render(int texture_id, int width, int height);

    public native void Destroy();

    public native void SetSharpenIntensity(float sharpen);

}
