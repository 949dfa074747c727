package com.zaltatro.common.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.zaltatro.common.config.ConfigKey;
import config.switches.PlayConfigUtil;
import config3.ConfigManager2;
import logging2.AppLogger;

public class DownloadOptUtil {
    private static volatile DownloadOptConfig config;
    public static final ConfigKey downloadOptSampleKey =
            new ConfigKey("listen.switchparam.download_opt_sample"
            );

    @NonNull
    public static DownloadOptConfig getConfig() {
        if (config == null) {
            config = new DownloadOptConfig();
            String configJson = ConfigManager2.getInstance().getString(downloadOptSampleKey);
            if (DebugLog.isDebugEnabled()) {
                AppLogger.info("downloadOptConfig", configJson + "：：：");
            }
            try {
                if (!TextUtils.isEmpty(configJson)) {
                    // Gson may return null for JSON "null"; that would break the @NonNull
                    // contract.
                    config = new Gson().fromJson(configJson, DownloadOptConfig.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return config;
    }

    public static boolean isCloseStartEnabled() {
        return getConfig().closeStartState > 0;
    }

    public static boolean isInOpenMidSample() {
        // Samples where the sample value is below openMid are in the group.
        boolean isOpen = PlayConfigUtil.INSTANCE.getMidEndResult() < getConfig().openMid;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("DownloadOpt", "isOpen:" + isOpen);
        }
        return isOpen;
    }

    public static boolean isInOpenMid2Sample() {
        boolean isOpen = PlayConfigUtil.INSTANCE.getMidEndResult() < getConfig().openMid2;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("DownloadOpt", "isOpen2:" + isOpen);
        }
        return isOpen;
    }

    /**
     * Whether addDownloadFiles queries the existing records in one batch: for the config's first
     * sample group (openMid).
     */
    public static boolean isBatchQueryEnabled() {
        return isInOpenMidSample();
    }

    /**
     * Whether addDownloadFiles collects its holder, path and info changes and writes them after
     * the loop: for the second sample group (openMid2).
     */
    public static boolean isBatchWriteEnabled() {
        return isInOpenMid2Sample();
    }

    /**
     * Whether addDownloadFiles starts a trial job through startDownloadJob (queued) instead of at
     * once: for the third sample group (openMid3).
     */
    public static boolean isAsyncStartEnabled() {
        return PlayConfigUtil.INSTANCE.getMidEndResult() < getConfig().openMid3;
    }
}
