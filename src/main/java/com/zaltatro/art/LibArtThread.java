package com.zaltatro.art;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;

/**
 * Reads the hidden nativePeer field of Thread through reflection.
 */
public class LibArtThread {
    public static long getThreadNativePeer(Thread thread) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(thread, null, 267748262150171L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        if (thread != null) {
            try {
                // getDeclaredField only looks at the class itself, so the field is looked up
                // on Thread, where it is declared, rather than on the runtime class.
                Field nativePeer = Thread.class.getDeclaredField("nativePeer");
                nativePeer.setAccessible(true);
                return (long) nativePeer.get(thread);
            } catch (Exception ignored) {

            }
        }
        // 0 stands for "unknown" for a null thread, a missing field or a failed access.
        return 0L;
    }
}
