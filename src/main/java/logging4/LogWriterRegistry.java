/*
 * Hands out log writers by key, building them lazily from the config's modules and caching them in
 * a concurrent map until releaseAll. getWriter reads the map without a lock, then repeats the
 * lookup under the instance lock so concurrent callers of one key get one writer. A key naming a
 * module gets an XlogWriter, a key of the form module_suffix shares its module's writer, and any
 * other key gets the no-op writer.
 */
package logging4;

import android.os.Handler;
import android.text.TextUtils;

import com.zaltatro.alog.config.IALogConfig;
import com.zaltatro.alog.config.bean.LogFileConfig;
import com.zaltatro.alog.writer.IALogWriter;

import app.process3.ProcessNames;
import logging.limiter.TokenBucketLimiter;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("Convert2Diamond")
public class LogWriterRegistry {

    /**
     * Returned for empty keys, unknown modules and after release; it drops output and reports
     * every key as limited.
     */
    public final static IALogWriter NO_OP_WRITER = new NoOpWriter();

    private final IALogConfig config;
    private final Handler handler;
    private volatile boolean released;

    private final Map<String, IALogWriter> writers = new ConcurrentHashMap<String, IALogWriter>();

    public LogWriterRegistry(IALogConfig config, Handler handler) {
        this.config = config;
        this.handler = handler;
    }

    private IALogWriter createWriter(LogFileConfig.LogFileModule logModule) {
        if (logModule == null) {
            return NO_OP_WRITER;
        }
        String moduleName = logModule.getModuleName();
        String namePrefix = moduleName + "_" + ProcessNames.getSimpleProcessName(config.getContext());
        // The limiter is built first because the writer's constructor takes it, and configure runs
        // after because it takes the finished writer. Example: module net in a process whose short
        // name is main gives files prefixed net_main under the log dir's net folder.
        TokenBucketLimiter limiter = new TokenBucketLimiter(handler, logModule);
        XlogWriter writer = new XlogWriter(buildLogDir(moduleName), moduleName,
                namePrefix, logModule.getMaxAliveTime(), logModule.getMaxFileSize(), logModule.getMaxCacheDays(), limiter);
        limiter.configure(moduleName, writer);
        return writer;
    }

    private LogFileConfig.LogFileModule findModuleByPrefix(String key) {
        // Only text before the first underscore counts: net_http looks up net, while a key with no
        // underscore or starting with one yields null.
        int index = key.indexOf("_");
        if (index > 0) {
            return findModule(key.substring(0, index));
        }
        return null;
    }

    private LogFileConfig.LogFileModule findModule(String key) {
        return config.getLogFileConfig().getModule(key);
    }

    private String buildLogDir(String moduleName) {
        return config.getLogDir() + File.separator + moduleName;
    }

    public IALogWriter getWriter(String key) {
        if (released || TextUtils.isEmpty(key)) {
            return NO_OP_WRITER;
        }
        IALogWriter writer = writers.get(key);
        if (writer != null) {
            return writer;
        }

        synchronized (this) {
            if (released) {
                return NO_OP_WRITER;
            }
            writer = writers.get(key);
            if (writer != null) {
                return writer;
            }
            IALogWriter candidate = NO_OP_WRITER;
            LogFileConfig.LogFileModule logModule = findModule(key);
            if (logModule != null) {
                candidate = createWriter(logModule);
            } else {
                // 形如 "模块名_xxx" 的 key 共用该模块的 writer
                LogFileConfig.LogFileModule m = findModuleByPrefix(key);
                if (m != null) {
                    String moduleName = m.getModuleName();
                    // Storing the module writer under the module name as well makes net, net_a and
                    // net_b resolve to one instance, whichever is asked for first.
                    candidate = writers.get(moduleName);
                    if (candidate == null) {
                        candidate = createWriter(m);
                        writers.put(moduleName, candidate);
                    }
                }
            }
            // Caching the no-op result too means an unknown key reaches the config only once.
            writers.put(key, candidate);
            return candidate;
        }
    }


    public synchronized void releaseAll() {
        if (released) {
            return;
        }
        released = true;
        Iterator<Map.Entry<String, IALogWriter>> iterator = writers.entrySet().iterator();
        while (iterator.hasNext()) {
            // A writer shared by several keys is released once per entry; XlogWriter ignores the
            // repeats because its handle is already 0.
            iterator.next().getValue().release();
            iterator.remove();
        }
    }


    public static final class NoOpWriter implements IALogWriter {
        @Override
        public boolean isLimited(String key) {
            return true;
        }

        @Override
        public void write(int level, String tag, String msg) {

        }

        @Override
        public void flush() {

        }

        @Override
        public void release() {

        }
    }
}
