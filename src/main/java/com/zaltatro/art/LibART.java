/*
 * Singleton front end to the oom_icu native library, which acts on the ART runtime of the current
 * process: JIT delay, class verification, debuggable and JDWP flags, system thread IDs, a
 * suspend-by-peer crash path, crash protection and Java method replacement. The constructor tries
 * to load the library once and records the outcome in mHasInit. Each operation that reaches native
 * code checks that flag and returns false, -1, 0 or nothing when loading failed. Every public
 * method first asks SwordProxy, when SwordSwitches.switches3 is non-null, whether to return a
 * proxied result instead. onMethodEntry forwards method-entry events to the registered Callback.
 */
package com.zaltatro.art;

import android.os.Build;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LibART {
    private Callback mCallback = null;
    /**
     * Set only in the constructor: true when System.loadLibrary succeeded, otherwise false for the
     * life of the instance.
     */
    private boolean mHasInit = false;
    /**
     * The array from the last replaceJavaMethods call that returned 0, held by reference.
     * resumeReplacedJavaMethods sets it to null.
     */
    private ReplaceMethod[] mReplacedMethods;

    private static LibART instance;

    private LibART() {
        try {
            // Any Throwable, UnsatisfiedLinkError included, is caught and logged. Creating the
            // instance therefore never fails; the object just stays uninitialized.
            System.loadLibrary("oom_icu");
            mHasInit = true;
        } catch (Throwable e) {
            Log.e("oom_icu", "LibART: " + e.getMessage());
            mHasInit = false;
        }
    }

    /**
     * If SwordProxy supports the call, its result is returned and no instance is created.
     * Otherwise the single instance is created on the first call. The static lock and the inner
     * block both lock LibART.class, so the inner block re-enters a lock already held.
     */
    public synchronized static LibART getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 267683837639708L);
            if (proxyResult.isSupported) {
                return (LibART) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (LibART.class) {
                if (instance == null) {
                    instance = new LibART();
                }
            }
        }
        return instance;
    }

    private native boolean delayJitNative(boolean enable);
    private native boolean disableClassVerifyNative();
    private native boolean setJdwpAllowedNative(boolean allowed);
    private native boolean setJavaDebuggableNative(boolean debuggable);

    private native void testSuspendByPeerCrashNative(boolean enable);

    private native int fixSuspendByPeerCrashNative();

    private native long getRuntimeIdManagerNative();

    private native long getSysThreadIDNative(long thread);

    /**
     * 替换Java方法
     */
    private native int replaceJavaMethodsNative(ReplaceMethod[] methods);

    /**
     * 恢复被替换方法
     */
    private native void resumeReplacedJavaMethodsNative();

    /**
     * 开启崩溃保护
     */
    private native void enableCrashProtectNative(boolean enable);

    public synchronized Callback getCallback() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 267739672215577L);
            if (proxyResult.isSupported) {
                return (Callback) proxyResult.result;
            }
        }
        return mCallback;
    }

    public synchronized ReplaceMethod[] getReplacedMethods() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 267731082280479L);
            if (proxyResult.isSupported) {
                return (ReplaceMethod[]) proxyResult.result;
            }
        }
        return mReplacedMethods;
    }

    public synchronized void setCallback(Callback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 267735377248280L).isSupported) {
            return;
        }
        this.mCallback = callback;
    }

    /**
     * 将方法入口事件转发给Callback
     */
    private Object onMethodEntry(Object thisObject, Object[] args, int extraID, int methodId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(thisObject, args, extraID, methodId, this, 267743967182874L);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
        }
        // The field is read once into a local, so the null check and the call use the same
        // callback even if setCallback runs in between.
        Callback callback = mCallback;
        Object result = null;
        if (callback != null) {
            result = callback.onJavaMethodEntry(this, thisObject, args, extraID, methodId);
        }
        return result;
    }

    public boolean delayJit(boolean enable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(enable, this, 267688132607005L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (mHasInit) {
            return delayJitNative(enable);
        } else {
            return false;
        }
    }

    /**
     * Sets the Java debuggable flag first and the JDWP flag second, and stops at the first native
     * call that reports failure. If the JDWP call fails, the debuggable flag has already been
     * changed, yet the method returns false.
     */
    public boolean enableDebuggable(boolean enable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(enable, this, 267696722541599L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (!mHasInit) {
            return false;
        }
        if (!setJavaDebuggableNative(enable)) {
            return false;
        }
        if (!setJdwpAllowedNative(enable)) {
            return false;
        }
        return true;
    }

    public boolean disableClassVerify() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 267692427574302L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Native code runs only up to API level UPSIDE_DOWN_CAKE. On newer releases the method
        // returns false without any native call.
        if (mHasInit && Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return disableClassVerifyNative();
        } else {
            return false;
        }
    }

    public void enabletSuspendByPeerCrash(boolean enable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enable, this, 267705312476697L).isSupported) {
            return;
        }
        if (mHasInit) {
            testSuspendByPeerCrashNative(enable);
        }
    }

    public int fixSuspendByPeerCrash() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 267701017509400L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Returns -1 when the library did not load; otherwise the native result is passed through
        // unchanged.
        if (mHasInit) {
            return fixSuspendByPeerCrashNative();
        }
        return -1;
    }

    /**
     * 获得Art层的id管理器
     */
    public long getRuntimeIdManager() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 267709607443994L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        if (mHasInit) {
            return getRuntimeIdManagerNative();
        }
        return 0L;
    }

    /**
     * 获取线程的系统 ID
     */
    public long getSysThreadID(Thread thread) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(thread, this, 267713902411291L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        // Returns 0 in three cases: the library did not load, the thread is null, or its
        // nativePeer field reads 0. LibArtThread also returns 0 when reflection on that field
        // throws. Only a non-zero peer reaches native code.
        if (!mHasInit) {
            return 0L;
        }
        if (thread == null) {
            return 0L;
        }
        long nativePeer = LibArtThread.getThreadNativePeer(thread);
        if (0 == nativePeer) {
            return 0L;
        }
        return getSysThreadIDNative(nativePeer);
    }

    /**
     * 替换成功（返回0）时记录被替换的方法，失败返回非0值
     */
    public synchronized int replaceJavaMethods(ReplaceMethod[] replaceMethods) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(replaceMethods, this, 267718197378588L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Starts at -1, so a missing library or a null array both report failure. The array is
        // recorded only when native code returns 0, so getReplacedMethods reflects the last
        // successful replacement.
        int result = -1;
        if (mHasInit && replaceMethods != null) {
            result = replaceJavaMethodsNative(replaceMethods);
            if (result == 0) {
                mReplacedMethods = replaceMethods;
            }
        } else {
            // Prints only mHasInit. When the array was null but the library did load, this logs
            // true.
            Log.e("oom_icu", "replaceJavaMethods: " + mHasInit);
        }
        return result;
    }

    public synchronized void resumeReplacedJavaMethods() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 267722492345885L).isSupported) {
            return;
        }
        // The Java record is cleared before the native restore, and also when the library never
        // loaded.
        mReplacedMethods = null;
        if (mHasInit) {
            resumeReplacedJavaMethodsNative();
        }
    }

    public void enableCrashProtect(boolean enable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enable, this, 267726787313182L).isSupported) {
            return;
        }
        if (mHasInit) {
            enableCrashProtectNative(enable);
        }
    }

    /**
     * Receives the LibART instance, the receiver object, the argument array, and the extraID and
     * methodId given to onMethodEntry. Its return value becomes onMethodEntry's result.
     */
    public interface Callback {
        Object onJavaMethodEntry(LibART libArt, Object thisObject, Object[] args, int extraID, int methodID);
    }

}
