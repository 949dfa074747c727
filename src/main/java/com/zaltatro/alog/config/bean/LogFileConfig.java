/*
 * Holds log-file limits as one default LogFileValue plus a list of named LogFileModule entries.
 * getModule finds a module by name and fills each unset limit in place, first from the default
 * value and, if that is also unset or missing, from built-in constants that match those in the
 * no-arg constructor. A limit counts as unset when it is zero or negative, or, for fuseTimes, when
 * it is null or empty.
 */
package com.zaltatro.alog.config.bean;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import p1.LogDefaults;

public class LogFileConfig {
    public LogFileValue defaultValue;
    public List<LogFileModule> modules;

    /**
     * A LogFileValue tagged with the name that getModule compares against using equals.
     */
    public static class LogFileModule extends LogFileValue {
        String moduleName;

        public LogFileModule(long maxAliveTime, long maxFileSize, int maxCacheDays, int refillPeriod,
                int refillTokenCount, long[] fuseTimes, String moduleName) {
            super(maxAliveTime, maxFileSize, maxCacheDays, refillPeriod, refillTokenCount, fuseTimes);
            this.moduleName = moduleName;
        }

        public String getModuleName() {
            return this.moduleName;
        }
    }

    /**
     * The fields are package-private so getModule can overwrite unset limits directly on the
     * stored object.
     */
    public static class LogFileValue {
        long[] fuseTimes;
        long maxAliveTime;
        int maxCacheDays;
        long maxFileSize;
        int refillPeriod;
        int refillTokenCount;

        public LogFileValue(long maxAliveTime, long maxFileSize, int maxCacheDays, int refillPeriod,
                int refillTokenCount, long[] fuseTimes) {
            this.maxAliveTime = maxAliveTime;
            this.maxFileSize = maxFileSize;
            this.maxCacheDays = maxCacheDays;
            this.refillPeriod = refillPeriod;
            this.refillTokenCount = refillTokenCount;
            // Keeps the caller's array itself, so later changes to that array show through
            // getFuseTimes.
            this.fuseTimes = fuseTimes;
        }

        public long[] getFuseTimes() {
            return this.fuseTimes;
        }

        public long getMaxAliveTime() {
            return this.maxAliveTime;
        }

        public int getMaxCacheDays() {
            return this.maxCacheDays;
        }

        public long getMaxFileSize() {
            return this.maxFileSize;
        }

        public int getRefillPeriod() {
            return this.refillPeriod;
        }

        public int getRefillTokenCount() {
            return this.refillTokenCount;
        }
    }

    public LogFileConfig() {
        // Built-in defaults: maxAliveTime 259200, maxFileSize 5242880 (5 × 1024 × 1024), 3 cache
        // days, a refill period and token count of 1000 each, and the shared LogDefaults fuse
        // times.
        this.defaultValue = new LogFileValue(259200L, 5242880L, 3, 1000, 1000, LogDefaults.DEFAULT_FUSE_TIMES);
        this.modules = Collections.emptyList();
    }

    public LogFileValue getDefaultValue() {
        return this.defaultValue;
    }

    /** Returns the named module, filling its unset values from the default value or built-in defaults. */
    public LogFileModule getModule(String moduleName) {
        List<LogFileModule> list = this.modules;
        // A null or empty list, or a null or empty name, returns null without searching.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(moduleName)) {
            return null;
        }
        // Only the first module with a matching name is filled and returned; later duplicates are
        // never reached.
        for (LogFileModule logFileModule : this.modules) {
            if (moduleName.equals(logFileModule.moduleName)) {
                // Example: a module maxAliveTime of 0 with a default maxAliveTime of -5 falls
                // through to 259200; with a default of 600 it becomes 600.
                if (logFileModule.maxAliveTime <= 0) {
                    long maxAliveTime;
                    LogFileValue defaults = this.defaultValue;
                    if (defaults != null) {
                        maxAliveTime = defaults.maxAliveTime;
                        if (maxAliveTime <= 0) {
                            maxAliveTime = 259200L;
                        }
                    } else {
                        // With no default value at all, the built-in constant is used directly.
                        maxAliveTime = 259200L;
                    }
                    // The write changes the module held in the list, so later calls find it
                    // already filled and skip this branch.
                    logFileModule.maxAliveTime = maxAliveTime;
                }
                if (logFileModule.maxFileSize <= 0) {
                    // Starts from the built-in constant, which is kept only when defaultValue is
                    // null; otherwise the default's own value replaces it unless that value is
                    // zero or negative.
                    long maxFileSize = 5242880L;
                    LogFileValue defaults = this.defaultValue;
                    if (defaults != null) {
                        maxFileSize = defaults.maxFileSize;
                        if (maxFileSize <= 0) {
                            maxFileSize = 5242880L;
                        }
                    }
                    logFileModule.maxFileSize = maxFileSize;
                }
                if (logFileModule.maxCacheDays <= 0) {
                    int maxCacheDays = 3;
                    LogFileValue defaults = this.defaultValue;
                    if (defaults != null) {
                        maxCacheDays = defaults.maxCacheDays;
                        if (maxCacheDays <= 0) {
                            maxCacheDays = 3;
                        }
                    }
                    logFileModule.maxCacheDays = maxCacheDays;
                }
                if (logFileModule.refillPeriod <= 0) {
                    int refillPeriod = 1000;
                    LogFileValue defaults = this.defaultValue;
                    if (defaults != null) {
                        refillPeriod = defaults.refillPeriod;
                        if (refillPeriod <= 0) {
                            refillPeriod = 1000;
                        }
                    }
                    logFileModule.refillPeriod = refillPeriod;
                }
                if (logFileModule.refillTokenCount <= 0) {
                    int refillTokenCount = 1000;
                    LogFileValue defaults = this.defaultValue;
                    if (defaults != null) {
                        refillTokenCount = defaults.refillTokenCount;
                        if (refillTokenCount <= 0) {
                            refillTokenCount = 1000;
                        }
                    }
                    logFileModule.refillTokenCount = refillTokenCount;
                }
                // A null array and a zero-length array are both treated as unset.
                if (logFileModule.fuseTimes == null || logFileModule.fuseTimes.length <= 0) {
                    long[] fuseTimes = LogDefaults.DEFAULT_FUSE_TIMES;
                    LogFileValue defaults = this.defaultValue;
                    if (defaults != null) {
                        fuseTimes = defaults.fuseTimes;
                        if (fuseTimes == null || fuseTimes.length <= 0) {
                            fuseTimes = LogDefaults.DEFAULT_FUSE_TIMES;
                        }
                    }
                    // The module then shares the same array object as the default value or
                    // LogDefaults, not a copy.
                    logFileModule.fuseTimes = fuseTimes;
                }
                return logFileModule;
            }
        }
        // No module name matched.
        return null;
    }

    /**
     * Stores both arguments as given; a null defaultValue makes getModule fall back to the
     * built-in constants, and a null modules list makes it return null.
     */
    public LogFileConfig(LogFileValue defaultValue, List<LogFileModule> modules) {
        this.defaultValue = defaultValue;
        this.modules = modules;
    }
}
