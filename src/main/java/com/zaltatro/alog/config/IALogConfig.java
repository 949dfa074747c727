/*
 * Supplies logging settings: an Android context, log-file and sampling configuration, the log
 * directory, and the IALogSoLoader used to load libraries.
 */
package com.zaltatro.alog.config;

import android.content.Context;

import com.zaltatro.alog.config.bean.LogFileConfig;
import com.zaltatro.alog.config.bean.SampleConfig;

public interface IALogConfig {
    Context getContext();

    LogFileConfig getLogFileConfig();

    String getLogDir();

    SampleConfig getSampleConfig();

    IALogSoLoader getSoLoader();
}
