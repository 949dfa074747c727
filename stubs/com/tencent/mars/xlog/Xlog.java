/*
 * Stand-in for Mars xlog's native engine (no registry serves Mars): plain-text appenders, one file
 * logdir/nameprefix_yyyyMMdd.xlog per instance (instance 0 is the one appenderOpen opens), lines
 * below an instance's level dropped, console copies to android.util.Log when opened. Compression,
 * encryption, cache directories and file ageing are not done.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Xlog implements Log.LogImp {

    public static class XLogConfig {
        public int level;
        public int mode;
        public String logdir;
        public String nameprefix;
        public String pubkey;
        public int compressmode;
        public String cachedir;
        public int cachedays;
    }

    private static final class Appender {
        final int level;
        final String logDir;
        final String prefix;
        boolean console;
        Writer writer;

        Appender(int level, String logDir, String prefix) {
            this.level = level;
            this.logDir = logDir;
            this.prefix = prefix;
        }
    }

    private final Map<Long, Appender> appenders = new HashMap<>();
    private long nextInstance = 1;

    public synchronized long newXlogInstance(XLogConfig config) {
        long id = nextInstance++;
        appenders.put(id, new Appender(config.level, config.logdir, config.nameprefix));
        return id;
    }

    public synchronized void releaseXlogInstance(String nameprefix) {
        for (Map.Entry<Long, Appender> e : appenders.entrySet()) {
            if (e.getKey() != 0 && e.getValue().prefix.equals(nameprefix)) {
                close(e.getValue());
                appenders.remove(e.getKey());
                return;
            }
        }
    }

    /**
     * Ignored in this stub, so one file a day grows without bound; real xlog starts a new file
     * once the current one reaches this many bytes.
     */
    public void setMaxFileSize(long instance, long size) {
    }

    /**
     * Ignored in this stub, so no log file is ever deleted; real xlog removes log files older than
     * this many seconds.
     */
    public void setMaxAliveTime(long instance, long seconds) {
    }

    @Override
    public synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        appenders.put(0L, new Appender(level, logDir, nameprefix));
    }

    @Override
    public synchronized void appenderClose() {
        Appender a = appenders.remove(0L);
        if (a != null) {
            close(a);
        }
    }

    @Override
    public synchronized void appenderFlush(long instance, boolean isSync) {
        Appender a = appenders.get(instance);
        if (a != null && a.writer != null) {
            try {
                a.writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public synchronized void setConsoleLogOpen(long instance, boolean isOpen) {
        Appender a = appenders.get(instance);
        if (a != null) {
            a.console = isOpen;
        }
    }

    private static void close(Appender a) {
        if (a.writer != null) {
            try {
                a.writer.close();
            } catch (IOException ignored) {
            }
            a.writer = null;
        }
    }

    private synchronized void write(long instance, int level, String tag, int pid, long tid, String log) {
        Appender a = appenders.get(instance);
        if (a == null || level < a.level) {
            return;
        }
        if (a.console) {
            android.util.Log.println(Math.min(level + 2, 7), tag, log);
        }
        try {
            if (a.writer == null) {
                File dir = new File(a.logDir);
                dir.mkdirs();
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                a.writer = new FileWriter(new File(dir, a.prefix + "_" + day + ".xlog"), true);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            a.writer.write("[" + "VDIWEF".charAt(level) + "][" + time + "][" + pid + ", " + tid + "][" + tag + "] " + log + "\n");
        } catch (IOException e) {
            close(a);
        }
    }

    @Override
    public void logV(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(instance, 0, tag, pid, tid, log);
    }

    @Override
    public void logD(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(instance, 1, tag, pid, tid, log);
    }

    @Override
    public void logI(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(instance, 2, tag, pid, tid, log);
    }

    @Override
    public void logW(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(instance, 3, tag, pid, tid, log);
    }

    @Override
    public void logE(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(instance, 4, tag, pid, tid, log);
    }

    @Override
    public void logF(long instance, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(instance, 5, tag, pid, tid, log);
    }
}
