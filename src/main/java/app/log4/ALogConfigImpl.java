/*
 * Holds the settings a logging library reads through IALogConfig: an Android context, a log
 * directory, file and sampling configs, and a native-library loader. The nested Builder collects
 * optional values and build() hands them to the constructor, which replaces each missing value
 * with a default. As a result the directory, file config, sample config and loader getters never
 * return null.
 */
package app.log4;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.alog.config.IALogConfig;
import com.zaltatro.alog.config.IALogSoLoader;
import com.zaltatro.alog.config.bean.LogFileConfig;
import com.zaltatro.alog.config.bean.SampleConfig;

import java.io.File;

public class ALogConfigImpl implements IALogConfig {
    private LogFileConfig fileConfig;
    private final String logDir;
    private SampleConfig sampleConfig;
    private final Context context;
    private final IALogSoLoader soLoader;

    public ALogConfigImpl(Context context,
                          String logDir,
                          LogFileConfig fileConfig,
                          SampleConfig sampleConfig,
                          IALogSoLoader soLoader) {
        this.context = context;
        // The directory always ends in an "ALog" subfolder. A null or empty path uses the cache
        // dir, so "/data/.../cache" becomes "/data/.../cache/ALog", while a given "/sdcard/logs"
        // becomes "/sdcard/logs/ALog".
        this.logDir = TextUtils.isEmpty(logDir) ?
                            context.getCacheDir().getAbsolutePath() + File.separator + "ALog" :
                            logDir + File.separator + "ALog";
        this.fileConfig = fileConfig == null ? new LogFileConfig() : fileConfig;
        this.sampleConfig = sampleConfig == null ? new SampleConfig() : sampleConfig;
        // Without a caller-supplied loader, the native libraries are loaded by DefaultSoLoader.
        this.soLoader = soLoader == null ? new DefaultSoLoader() : soLoader;
    }

    @Override
    public IALogSoLoader getSoLoader() {
        return this.soLoader;
    }

    @Override
    public LogFileConfig getLogFileConfig() {
        return fileConfig;
    }

    @Override
    public String getLogDir() {
        return logDir;
    }

    @Override
    public SampleConfig getSampleConfig() {
        return sampleConfig;
    }

    @Override
    public Context getContext() {
        return context;
    }


    public static final class Builder {
        private final Context context;
        private String logDir;
        private LogFileConfig fileConfig;
        private SampleConfig sampleConfig;
        private IALogSoLoader soLoader;

        public Builder(Context context) {
            // The application context is kept instead of the passed one, so an Activity handed in
            // is not retained by the built config.
            this.context = context.getApplicationContext();
        }

        /**
         * Setters that were never called pass null here, and the constructor turns those nulls
         * into defaults.
         */
        public ALogConfigImpl build() {
            return new ALogConfigImpl(context, logDir,
                    fileConfig, sampleConfig, soLoader);
        }


        public Builder setFileConfig(LogFileConfig fileConfig) {
            this.fileConfig = fileConfig;
            return this;
        }

        public Builder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder setSampleConfig(SampleConfig sampleConfig) {
            this.sampleConfig = sampleConfig;
            return this;
        }

        public Builder setSoLoader(IALogSoLoader soLoader) {
            this.soLoader = soLoader;
            return this;
        }
    }
}
