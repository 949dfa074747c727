/*
 * Records startup milestones as numbered flag events through one shared monitor from getInstance.
 * The subclass is chosen once, at class load: when AppState.isForeProcess() is true it is
 * FileProcessInitMonitor, which appends each mark as a "flag value" line to a file; otherwise it
 * is the base class, whose mark methods return after the proxy check and record nothing. The file
 * monitor expects markStartup first, because it sets the file name and the clock offset. It
 * expects markNotify last, because that closes the writer. start, finish and report have empty
 * bodies here.
 */
package app;

import android.os.SystemClock;

import app.core2.PlayerLogger;

import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.ipc.core.RemoteConnector;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;


public class StartupMonitor {
    private static class InstanceHolder {
        /**
         * Built the first time get() runs, under the JVM's class-initialization lock, so
         * isForeProcess() is consulted once and this code never reassigns the chosen instance.
         */
        private static StartupMonitor instance = AppState.isForeProcess() ? new FileProcessInitMonitor() :
                new StartupMonitor();
        static StartupMonitor get() {
            return instance;
        }
    }

    private static class FileProcessInitMonitor extends StartupMonitor {
        /**
         * volatile so the null written by closeWriter is seen by the next writeLine on another
         * thread, which then opens a fresh writer.
         */
        private volatile BufferedWriter writer;
        private static final String logDirectory;
        /**
         * Set at the first open to logDirectory plus startTime, e.g. startTime 52340 gives <files
         * dir>/support_process_init/52340; later reopens keep this path, so one run's lines share
         * one file.
         */
        private String logFilePath;
        private long attachBaseContextTime;
        private long startTime;
        private long supportStartTime;
        private long bindStartTime;
        /**
         * startTime minus supportStartTime, set by markStartup; it is 0 until then, so earlier
         * recordEvent calls write the raw timestamp.
         */
        private long timeOffset;
        static {
            // Runs at class load, so AppState.getContext() must already be non-null when the
            // UI-process instance is first created.
            logDirectory = AppState.getContext().getFilesDir() + File.separator + "support_process_init" + File.separator;
        }

        private FileProcessInitMonitor() {}

        /**
         * Shifts the timestamp by timeOffset before writing: with startTime 1000 and
         * supportStartTime 400 the offset is 600, so recordEvent(FLAG_SUPPORT_ON_CREATE, 400)
         * writes the line "1 1000".
         */
        private void recordEvent(int event, long timestamp) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(event, timestamp, this, 161890203164180L).isSupported) {
                return;
            }
            logEvent(event, String.valueOf(timeOffset + timestamp));
        }

        private void logEvent(int event, String s) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(event, s, this, 161894498131477L).isSupported) {
                return;
            }
            writeLine(event + " " + s);
        }

        private void closeWriter() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 161885908196883L).isSupported) {
                return;
            }
            if (writer != null) {
                CursorUtils.closeQuietly(writer);
                writer = null;
            }
        }

        /**
         * Exceptions from creating or opening the file propagate to writeLine. Append mode means
         * lines written after a close and reopen follow the earlier ones instead of replacing
         * them.
         */
        private void openWriter() throws Exception {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 161903088066071L).isSupported) {
                return;
            }
            if (logFilePath == null) {
                logFilePath = logDirectory + startTime;
            }
            File logFile = new File(logFilePath);
            if (DebugLog.isDebug) {
                DebugLog.e("ProcessInitMonitor", "init: " + logFile);
            }
            if (!logFile.exists()) {
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            }
            writer = new BufferedWriter(new FileWriter(logFile, true));
        }

        private void writeLine(String s) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(s, this, 161898793098774L).isSupported) {
                return;
            }
            // Any failure, opening or writing, is printed and swallowed, so a mark never throws to
            // its caller and only that line is lost.
            try {
                if (writer == null) {
                    openWriter();
                }

                // openWriter can return without assigning writer when its proxy check handles the
                // call, so null is checked again here.
                if (writer == null) {
                    if (DebugLog.isDebug) {
                        DebugLog.e("ProcessInitMonitor", "mBufferedWriter == null");
                    }
                    return;
                }
                if (DebugLog.isDebug) {
                    DebugLog.e("ProcessInitMonitor", "logFile: " + s);
                }
                writer.write(s + "\n");
                // Flushed per line so each mark reaches the file at once instead of waiting for
                // the buffer to fill or for markNotify to close it.
                writer.flush();
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public void markAttachBaseContext() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 161860138392597L).isSupported) {
                return;
            }
            long currentTime = SystemClock.elapsedRealtime();
            recordEvent(FLAG_ATTACH_CONTEXT, currentTime);
            if (DebugLog.isDebug) {
                // The debug figure counts from attachBaseContextTime, which stays 0 until
                // markStartup sets it.
                DebugLog.e("ProcessInitMonitor", "afterAttachBaseContext-" + (currentTime - attachBaseContextTime));
            }
        }

        @Override
        public void markOnCreate() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 161868728327191L).isSupported) {
                return;
            }
            long currentTime = SystemClock.elapsedRealtime();
            recordEvent(FLAG_ON_CREATE, currentTime);
            // Bind cost counts from bindStartTime, so markBind has to run first; without it the
            // field is 0 and the logged cost equals the whole elapsed realtime.
            PlayerLogger.logPlain("RConnector", "bind cost:" + (currentTime - bindStartTime));
            if (DebugLog.isDebug) {
                DebugLog.e("ProcessInitMonitor", "afterOnCreate:" + (currentTime - bindStartTime));
            }
        }



        @Override
        public void markStartup(long starTime, long supportStartTime, long attachBaseContextTime) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(starTime, supportStartTime, attachBaseContextTime, this, 161855843425300L).isSupported) {
                return;
            }
            // startTime has to be set before the first line goes out, since the first writeLine
            // names the file after it; the FLAG_APP_STARTUP line below is that first write when
            // markStartup leads.
            this.startTime = starTime;
            this.supportStartTime = supportStartTime;
            this.attachBaseContextTime = attachBaseContextTime;
            timeOffset = starTime - supportStartTime;
            logEvent(FLAG_APP_STARTUP, SystemUtils.getDiagnosticInfo());
            recordEvent(FLAG_SUPPORT_ON_CREATE, supportStartTime);
            // attachBaseContextTime is logged under FLAG_APP_ON_CREATE and shifted by the same
            // offset as supportStartTime.
            recordEvent(FLAG_APP_ON_CREATE, attachBaseContextTime);
        }



        @Override
        public void markBind(long surportStartTime) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(surportStartTime, this, 161864433359894L).isSupported) {
                return;
            }
            bindStartTime = surportStartTime;
            recordEvent(FLAG_BIND_SERVICE, surportStartTime);
        }



        @Override
        public void markBindResult(boolean isReconnect) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isReconnect, this, 161877318262289L).isSupported) {
                return;
            }
            if (DebugLog.isDebug) {
                DebugLog.e("ProcessInitMonitor", "onBindResult:" + isReconnect);
            }
            // A reconnect writes the current elapsed realtime; otherwise the value is -1, giving
            // the line "7 -1".
            logEvent(FLAG_ON_BIND_SUCCESS, String.valueOf(isReconnect ? SystemClock.elapsedRealtime() : -1));
        }



        @Override
        public void markServiceCreate() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 161873023294992L).isSupported) {
                return;
            }
            long currentTime = SystemClock.elapsedRealtime();
            recordEvent(FLAG_ON_SERVICE_CREATE, currentTime);
            if (DebugLog.isDebug) {
                DebugLog.e("ProcessInitMonitor", "onSupportServiceCreate:" + (currentTime - supportStartTime));
            }
        }

        @Override
        public void markNotify() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 161881613229586L).isSupported) {
                return;
            }
            if (DebugLog.isDebug) {
                DebugLog.e("ProcessInitMonitor", "showNotify");
            }
            // The connect state is written plain when PlaybackServiceUtil.isInitialized() is true
            // and with a leading "-" otherwise.
            logEvent(FLAG_SHOW_NOTIFY, String.valueOf(PlaybackServiceUtil.isInitialized() ? RemoteConnector.getConnectState() :
                    "-" + RemoteConnector.getConnectState()));
            // This close ends the run's log; a later mark would reopen the same path through
            // writeLine and append to it.
            closeWriter();
        }
    }

    public static final int FLAG_APP_STARTUP = 0; //应用启动
    public static final int FLAG_SUPPORT_ON_CREATE = 1;
    public static final int FLAG_APP_ON_CREATE = 2;
    public static final int FLAG_ATTACH_CONTEXT = 3; //进入应用Context
    public static final int FLAG_BIND_SERVICE = 4; //绑定Service
    public static final int FLAG_ON_CREATE = 5; //App onCreate中断点
    public static final int FLAG_ON_SERVICE_CREATE = 6;
    public static final int FLAG_ON_BIND_SUCCESS = 7; //回调onBindResult
    public static final int FLAG_SHOW_NOTIFY = 8;

    /**
     * Returns the proxied monitor when the proxy check handles the call, else the holder's shared
     * instance.
     */
    public static StartupMonitor getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 161404871852563L);
            if (result.isSupported) {
                return ((StartupMonitor) result.result);
            }
        }
        return InstanceHolder.get();
    }

    /**
     * Private, so only the nested holder and subclass, which Java lets reach it, can create
     * monitors.
     */
    private StartupMonitor() {}

    /**
     * Each base mark is a no-op after its proxy check; only FileProcessInitMonitor overrides them
     * to write lines.
     */
    public void markAttachBaseContext() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 161413461787157L).isSupported) {
            return;
        }
    }

    public void markOnCreate() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 161422051721751L).isSupported) {
            return;
        }
    }

    public void markStartup(long startTime, long supportStartTime, long attachBaseContextTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(startTime, supportStartTime, attachBaseContextTime, this, 161409166819860L).isSupported) {
            return;
        }
    }

    public void markBind(long supportStartTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(supportStartTime, this, 161417756754454L).isSupported) {
            return;
        }
    }

    public void markBindResult(boolean isReconnect) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isReconnect, this, 161430641656849L).isSupported) {
            return;
        }
    }

    public void markServiceCreate() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 161426346689552L).isSupported) {
            return;
        }
    }

    public void markNotify() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 161434936624146L).isSupported) {
            return;
        }
    }

    /** Support process: starts the startup measure from startTime (elapsed realtime). */
    public void start(long startTime) {
    }

    /** Support process: ends the startup measure. */
    public void finish() {
    }

    /** Support process, second stage: reports the times the first stage marked; the base marks none. */
    public void report() {
    }

}
