/*
 * Owns one native Xlog instance and exposes it as a log writer: the constructor creates and
 * configures it, write and flush send to it, and release frees it. Once release sets the handle to
 * 0, write and flush do nothing. write and release share the object lock, so a write never
 * overlaps the freeing of the instance.
 */
package logging4;

import android.os.Looper;
import android.os.Process;

import com.zaltatro.alog.limiter.IALogLimiter;
import com.zaltatro.alog.writer.IALogWriter;
import com.tencent.mars.xlog.Xlog;

public class XlogWriter implements IALogWriter {

    private final String tag;
    private final String namePrefix;
    private final Xlog xlog;
    /**
     * Native handle from newXlogInstance, 0 after release; volatile because flush reads it without
     * the lock.
     */
    private volatile long instance;
    private final IALogLimiter limiter;

    private final String logDir;


    public XlogWriter(String logDir,
                      String tag,
                      String namePrefix,
                      long maxAliveTime,
                      long maxFileSize,
                      int maxCacheDays,
                      IALogLimiter limiter) {
        Xlog.XLogConfig config = new Xlog.XLogConfig();
        config.level = 0;
        config.mode = 0;
        config.logdir = logDir;
        config.nameprefix = namePrefix;
        config.compressmode = 0;
        config.pubkey = "";
        config.cachedir = "";
        config.cachedays = maxCacheDays;
        this.xlog = new Xlog();
        this.instance = xlog.newXlogInstance(config);
        // These settings need the handle, so they follow its creation; console echo is turned off.
        this.xlog.setConsoleLogOpen(instance, false);
        this.xlog.setMaxAliveTime(instance, maxAliveTime);
        this.xlog.setMaxFileSize(instance, maxFileSize);
        this.tag = tag;
        this.namePrefix = namePrefix;
        this.limiter = limiter;

        this.logDir = logDir;
    }

    @Override
    public boolean isLimited(String key) {
        // With a null limiter nothing is ever reported as limited.
        return limiter != null && limiter.isLimited(key);
    }

    @Override
    public synchronized void write(int level, String tag, String msg) {
        if (instance == 0) {
            return;
        }

        // 1~5 依次对应 D、I、W、E、F 级别
        switch (level) {
            case 1:
                // Passes the caller's tag and this writer's module tag, plus the process id, the
                // calling thread id and the main thread id.
                xlog.logD(instance, tag, this.tag, "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
                break;
            case 2:
                xlog.logI(instance, tag, this.tag, "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
                break;
            case 3:
                xlog.logW(instance, tag, this.tag, "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
                break;
            case 4:
                xlog.logE(instance, tag, this.tag, "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
                break;
            case 5:
                xlog.logF(instance, tag, this.tag, "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
                break;
        }
    }

    @Override
    public void flush() {
        if (instance != 0) {
            xlog.appenderFlush(instance, true);
        }
    }


    @Override
    public synchronized void release() {
        if (instance != 0) {
            // The instance is released by its name prefix; zeroing the handle makes later calls
            // no-ops.
            xlog.releaseXlogInstance(namePrefix);
            instance = 0;
        }
    }
}
