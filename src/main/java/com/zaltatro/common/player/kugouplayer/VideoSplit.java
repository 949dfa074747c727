/*
 * Thin Java front for a native component: each instance method runs the SwordProxy guard and
 * otherwise forwards to one native_ method, all working on the context native_setup establishes.
 * The calls cover opening a path, reading duration, picture size, width and height, filling a
 * caller's byte array for a given millisecond, closing and releasing. byteArrayToIntArray
 * separately reinterprets a byte array as little-endian 32-bit ints.
 */
package com.zaltatro.common.player.kugouplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoSplit {

    /**
     * Set to 0 before native_setup runs, so it starts at 0.
     */
    long mNativeContext;

    /**
     * Package-private, so code outside this package goes through create(), which loads the native
     * library first.
     */
    VideoSplit(){
        mNativeContext = 0;
        native_setup(new WeakReference<VideoSplit>(this));
    }

    public int open(String path)
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 124562641838609L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return native_open(path);
    }



    public long getDurationMs()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 124584116675094L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return native_getDurationMs();
    }

    public int getPictureSize()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 124579821707797L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return native_getPictureSize();
    }


    /**
     * The array is passed to native code as given, and native code decides how many bytes to
     * write; its int result is returned unchanged.
     */
    public int getPicture(long ms, byte[] data)
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(ms, data, this, 124588411642391L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return native_getPicture(ms, data);
    }


    public int getPictureWidth()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 124571231773203L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return native_getPictureWidth();
    }

    public int getPictureHeight()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 124575526740500L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return native_getPictureHeight();
    }


    public void close()
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124566936805906L).isSupported) {
            return;
        }
        native_close();
    }

    public void release()
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124592706610192L).isSupported) {
            return;
        }
        native_release();
    }

    /**
     * Bytes past the last multiple of 4 are ignored: a 10-byte array yields 2 ints from bytes 0 to
     * 7, and bytes 01 00 00 00 read as 1. Null or arrays shorter than 4 bytes return null.
     */
    public static int[] byteArrayToIntArray(byte[] data) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 124597001577489L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        if (data != null && data.length >= 4) {
            int count = data.length / 4;
            int[] result = new int[count];
            ByteBuffer.wrap(data, 0, count * 4).
                    order(ByteOrder.LITTLE_ENDIAN).
                    asIntBuffer().
                    get(result);

            return result;
        }

        return null;
    }

    /**
     * Returns null when the native library fails to load, so callers must check the result.
     */
    public static VideoSplit create() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 124558346871312L);
            if (result.isSupported) {
                return (VideoSplit) result.result;
            }
        }
        if (LibraryManager.loadLibrary()) {
            return new VideoSplit();
        }

        return null;
    }

    /**
     * Each public instance method above calls exactly one of these, and the constructor calls
     * native_setup.
     */
    final native void native_setup(Object reference);

    final native int native_open(Object path);

    final native long native_getDurationMs();

    final native int native_getPictureSize();
    
    final native int native_getPicture(long ms, Object data);

    final native int native_getPictureWidth();

    final native int native_getPictureHeight();

    final native void native_close();

    final native void native_release();
}
