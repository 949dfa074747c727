/*
 * Owns a native pipe context: the constructor loads the native library and calls native_setup, and
 * release calls native_release. Both catch an UnsatisfiedLinkError from a missing native binding
 * and pass it to AssertUtils.fail, and the constructor also hands it to the crash handler.
 */
package com.zaltatro.common.player.kugouplayer;

import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AudioPipe {
    long mNativeContext = 0;

    public native void native_release();

    public native void native_setup();

    public AudioPipe() {
        // The load result is ignored, so native_setup runs even after a failed load, and a missing
        // symbol surfaces as the caught error.
        LibraryManager.loadLibrary();
        try {
            native_setup();
        } catch (UnsatisfiedLinkError e) {
            AssertUtils.fail();
            KGUncaughtHandler.reflectCrashHandlerSaveAnException(e);
        }
    }

    public void release() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124850404651540L).isSupported) {
            return;
        }
        try {
            native_release();
        } catch (UnsatisfiedLinkError e) {
            AssertUtils.fail();
        }
    }
}
