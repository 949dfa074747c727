/*
 * Stand-in for Mars xlog's Log (no registry serves Mars): the static front that hands each line to
 * the LogImp set by setLogImp, instance 0 being the appender that appenderOpen opens. Without an
 * implementation lines go to android.util.Log.
 */
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void logV(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logD(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logI(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logW(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logE(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logF(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays);

        void appenderClose();

        void appenderFlush(long instance, boolean isSync);

        void setConsoleLogOpen(long instance, boolean isOpen);
    }

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderOpen(level, mode, cacheDir, logDir, nameprefix, cacheDays);
        }
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.setConsoleLogOpen(0, isOpen);
        }
    }

    private static long tid() {
        return Thread.currentThread().getId();
    }

    private static long mainTid() {
        return android.os.Looper.getMainLooper().getThread().getId();
    }

    public static void v(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.v(tag, msg);
        } else {
            imp.logV(0, tag, "", "", 0, android.os.Process.myPid(), tid(), mainTid(), msg);
        }
    }

    public static void d(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.d(tag, msg);
        } else {
            imp.logD(0, tag, "", "", 0, android.os.Process.myPid(), tid(), mainTid(), msg);
        }
    }

    public static void i(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.i(tag, msg);
        } else {
            imp.logI(0, tag, "", "", 0, android.os.Process.myPid(), tid(), mainTid(), msg);
        }
    }

    public static void w(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.w(tag, msg);
        } else {
            imp.logW(0, tag, "", "", 0, android.os.Process.myPid(), tid(), mainTid(), msg);
        }
    }

    public static void e(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.e(tag, msg);
        } else {
            imp.logE(0, tag, "", "", 0, android.os.Process.myPid(), tid(), mainTid(), msg);
        }
    }

    public static void f(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.wtf(tag, msg);
        } else {
            imp.logF(0, tag, "", "", 0, android.os.Process.myPid(), tid(), mainTid(), msg);
        }
    }
}
