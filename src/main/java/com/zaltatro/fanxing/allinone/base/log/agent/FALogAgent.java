/*
 * Holds a shared log delegate and declares private native methods whose bodies live in native
 * code. The delegate is a volatile static field, so a replacement assigned on one thread is seen
 * by later reads on other threads. By default it is an anonymous LogDelegate that overrides
 * nothing.
 */
package com.zaltatro.fanxing.allinone.base.log.agent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FALogAgent {


    /**
     * Source retention means the compiler discards this annotation and reflection can never read
     * it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
    }

    public static abstract class LogDelegate {
    }

    /**
     * 默认的代理函数
     */
    public volatile static LogDelegate agent = new LogDelegate() {

    };

    /**
     * Native body; calling any of these before the backing library is loaded throws
     * UnsatisfiedLinkError.
     */
    private native static void native_init(int id, String filePath, String uid);

    private native static void native_setAppInfo(Object obj);

    private native static void native_setKugouId(long roomId);

    private native static void native_setRoomId(long roomId);

    private native static void native_reportLv(int level);

    private native static void native_reportAuto(long second);

    private native static void native_logV(String tag, String info);

    private native static void native_logD(String tag, String info);

    private native static void native_logI(String tag, String info);

    private native static void native_logW(String tag, String info);

    private native static void native_logE(String tag, String info);

    private native static void native_logF(String tag, String info);

    private native static void native_debugMode(int level);

    private native static void native_logReport(String file, String className);
}
