/*
 * Runs a native color pick on a bitmap away from the calling thread and reports two colors back
 * through a listener. The constructor starts a dedicated worker thread and creates the native
 * picker, whose handle is kept in _nativePointer. pickColor posts a task to that thread; the task
 * reads the bitmap's RGBA pixels through the shared pixelsGetter and hands them to the native
 * picker. destory queues the release of the handle on the same thread, so the handle is never
 * freed while a pick is running. Each public method first tries the SwordProxy hook and returns
 * early when the hook reports the call as supported.
 */
package pritalia.App;

import pritalia.Engine.SVAEBitmapPixelsGetter;
import pritalia.Render.SVAENativeInterface;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
* @brief schedule color pick task
*/
public class SVAEDJSmokeColorPickup {
    /**
     * Native picker handle. It is set once in the constructor and cleared to 0 only on the worker
     * thread, after the release.
     */
    private long _nativePointer = 0;
    /**
     * Reused for every pick and touched only by tasks on the single worker thread, so two picks
     * never share its buffers at the same time.
     */
    private SVAEBitmapPixelsGetter pixelsGetter = new SVAEBitmapPixelsGetter();
    private HandlerThread mAsyThread;
    private Handler mAsyThreadHandler;

    public SVAEDJSmokeColorPickup()
    {
        mAsyThread = new HandlerThread("SVAEDJSmokeColorPickupThread");
        mAsyThread.start();
        mAsyThreadHandler = new Handler(mAsyThread.getLooper());
        _nativePointer = SVAENativeInterface.createColorPicker1();
    }

    /**
     * Static helper that needs no instance. It asks the native library to derive a text color from
     * color, or returns the fixed 0xffff0000 when the library is not loaded.
     */
    public static int getMainTextColor(int color)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(color, null, 277613802176028L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        if (!SVAENativeInterface.libraryLoaded)
        {
            return 0xffff0000;
        }
        return SVAENativeInterface.pickColor1getMainTextColor(color);
    }

    public void destory()
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 277618097143325L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The release runs on the worker thread ahead of queued tasks, after any running task ends;
        // quitting there drops the tasks still queued.
        mAsyThreadHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                mAsyThread.quit();
                SVAENativeInterface.releaseColorPicker1(_nativePointer);
                _nativePointer = 0;
            }
        });
    }

    /**
     * Returns silently, with no callback, when the library is not loaded or when bitmap or
     * listener is null.
     */
    public void pickColor(final Bitmap bitmap, final SVAEDJSmokeColorPickupListener listener)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(bitmap, listener, this, 277622392110622L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (!SVAENativeInterface.libraryLoaded)
        {
            return;
        }
        if (bitmap == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        mAsyThreadHandler.post(new Runnable() {
            @Override
            public void run() {

                //sync.
                if (pixelsGetter.getBitmapRGBAData(bitmap))
                {
                    // The native result reaches the listener as mainTextColor, and mainColor is
                    // derived from it. The listener runs on the worker thread, and it is not
                    // called at all when the pixels could not be read.
                    int value = SVAENativeInterface.processPickColor1(_nativePointer,
                            pixelsGetter._pixelData,
                            pixelsGetter._width,
                            pixelsGetter._height);

                    int mainColor = SVAENativeInterface.pickColor1getMainColor(value);
                    //async
                    listener.onStateChange(value, mainColor);
                }
            }
        });
    }

}
