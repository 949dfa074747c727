/*
 * Supplies seamless and crossfade playback settings, parsed once from the JSON under the
 * listen.play.seamless.cross_fade_time config key and cached in a static field. Each getter first
 * asks SwordProxy: when switches2 is set and the proxy reports the call supported, that result is
 * returned and the cache is bypassed. Otherwise the getter runs loadConfig if the cache is empty,
 * then reads a field from it.
 */
package com.zaltatro.framework.service.ipc.util;

import com.google.gson.Gson;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

//无缝联播
public class SeamlessConfig {
    /**
     * Gson target for the config JSON; since the class has a no-argument constructor, Gson runs
     * these initializers, so keys absent from the JSON keep their defaults, e.g.
     * {"crossFadeMs":8000} gives crossFadeMs 8000 and open 1000.
     */
    public static class Config implements PtcBaseEntity {
        public int open = 1000;
        public int smartFadeMs = 0;
        /**
         * 6 * 1000 = 6000, what getCrossFadeMs returns when no stored JSON overrides it.
         */
        public int crossFadeMs = 6 * 1000;
        public int seamlessFadeMs = 1 * 1000;//无缝交叉淡化时间
        public int maxDJFile = 200;
        public int autoMixMinTime = 3 * 1000;
        public int fakeAnimTime = 3 * 1000;
        public int skipMaxStartTime = 5 * 1000;
        public int skipMaxEndTime = 10 * 1000;
        public int skipMuteDb = -30;
        public int skipMutePcm = 100;
        public int skipMuteType = 0;

        @Override
        public String toString() {
            return "Config{" +
                    "open=" + open +
                    ", smartFadeMs=" + smartFadeMs +
                    ", crossFadeMs=" + crossFadeMs +
                    ", seamlessFadeMs=" + seamlessFadeMs +
                    ", maxDJFile=" + maxDJFile +
                    ", autoMixMinTime=" + autoMixMinTime +
                    ", fakeAnimTime=" + fakeAnimTime +
                    ", skipMaxStartTime=" + skipMaxStartTime +
                    ", skipMaxEndTime=" + skipMaxEndTime +
                    ", skipMuteDb=" + skipMuteDb +
                    ", skipMutePcm=" + skipMutePcm +
                    ", skipMuteType=" + skipMuteType +
                    '}';
        }
    }

    /**
     * Shared cache read by every getter; null until loadConfig assigns it, and no code here sets
     * it back to null.
     */
    private static Config config = null;

    public static Config getConfig() {
        // When the proxy handles the call, its result is cast and returned as is, without reading
        // or filling config.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 191087391277586L);
            if (result.isSupported) {
                return (Config) result.result;
            }
        }
        if (config == null) {
            // Called for its side effect of assigning config; the returned value is ignored.
            loadConfig();
        }
        return config;
    }

    public static int getCrossFadeMs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 191095981212180L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (config == null) {
            loadConfig();
        }
        return config.crossFadeMs;
    }

    public static int getSeamlessFadeMs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 191100276179477L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (config == null) {
            loadConfig();
        }
        // Same lazy path as getCrossFadeMs, defaulting to 1 * 1000 = 1000.
        return config.seamlessFadeMs;

    }

    public static int getSmartFadeMs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 191091686244883L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (config == null) {
            loadConfig();
        }
        return config.smartFadeMs;
    }

    /**
     * 初始化配置
     */
    private static SeamlessConfig.Config loadConfig() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 191108866114071L);
            if (result.isSupported) {
                return (Config) result.result;
            }
        }
        // Skips reading and parsing once a Config is cached, so repeat calls just return it.
        if (config == null) {
            try {
                String configStr = ConfigManager2.getInstance().getString(new ConfigKey("listen.play.seamless.cross_fade_time"));

                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("KGPlayManager", "initCacheConfig config： " + configStr);
                }

                // An empty string maps to null instead of reaching Gson; malformed JSON makes Gson
                // throw, which the catch below logs, leaving config null.
                config = ImageUrlUtils.isEmpty(configStr) ? null : new Gson().fromJson(configStr, SeamlessConfig.Config.class);
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }

        // Empty, missing or unparsable input all end here with a fresh Config of defaults, so
        // config is non-null on this path and getters can dereference it.
        if (config == null) {
            config = new SeamlessConfig.Config();
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("KGPlayManager", "initConfig result： " + config);
        }

        return config;
    }
}
