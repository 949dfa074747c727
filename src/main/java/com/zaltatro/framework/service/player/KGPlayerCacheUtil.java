/*
 * Reads the seamless-play settings from a JSON config string once, keeps them in mostly static
 * fields, and hands them to the player as int arrays. getSeamlessPlayerState calls
 * readSeamlessPlayConfig while openRate is still negative. That method parses the JSON and then
 * turns each configured rate into an on/off flag by comparing it with the device's mid-end result.
 * getCacheConfig picks one of two CacheConfig holders by quality and flattens it into an array.
 * Each public accessor first offers its call to SwordProxy and returns the proxy's result instead
 * when the proxy reports support.
 */
package com.zaltatro.framework.service.player;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import app.AppState;

import app.core2.PlayerLogger;

import config.switches.PlayConfigUtil;

import config3.ConfigManager2;

public class KGPlayerCacheUtil {

    /**
     * Lazily created singleton, assigned only by getInstance.
     */
    public static KGPlayerCacheUtil instance;
    private Context context;
    private static HashMap<String, Integer> intCache = new HashMap<>();
    private static HashMap<String, Integer> configIntMap = new HashMap<>();
    public static boolean forceDefaultFlag = false;
    public static boolean forceOffFlag = false;
    public static boolean defaultOn = true;
    public static boolean defaultEnabled = true;
    private static boolean unusedFlag = false;
    private static boolean openSeamlessPlayer = false;
    private static boolean openPreload = false;
    private static boolean showSeamlessSetting = false;
    private static boolean openFadeInFadeOut = false;
    /**
     * Rates start at -1, so when the mid-end result is -1 or more, a key missing from the JSON
     * leaves its feature off.
     */
    private static int openShowRate = -1;
    private static int fadeOutRate = -1;
    /**
     * Also marks whether the config has been read: parsing happens only while this is negative. It
     * stays -1 until the JSON supplies an "open" key or the empty-config or failure path sets it
     * to 0.
     */
    private static int openRate = -1;
    private static int preloadRate = -1;
    private static int qualitySeamlessRate = -1;
    private static int qualityCoreSeamlessRate = -1;
    private static int skipMaxMuteStartMs = -1;
    private static int skipMaxMuteEndMs = -1;
    private static int skipMuteDbThreshold = 0;
    private static int skipMutePcmThreshold = -1;
    private static int skipMuteCalcType = 0;
    private static int fadeInMs = 0;
    private static int fadeOutMs = -1;
    private static int nextPlayAdvanceMs = 0;
    private static boolean openQualitySeamlessPlayer = false;
    private static int showQualitySeamlessRate = -1;
    private int lastIndex = -1;
    /**
     * Cache parameters for normal and high-quality playback, chosen by getCacheConfig and starting
     * at the CacheConfig defaults.
     */
    private final CacheConfig normalCache = new CacheConfig();
    private final CacheConfig qualityCache = new CacheConfig();

    /**
     * Unlike the static settings above, these are instance fields, so only the instance whose
     * readSeamlessPlayConfig passed the openRate check gets them set.
     */
    private boolean openQualityCoreSeamless = false;
    private boolean showQualitySeamlessEnabled = false;
    /**
     * Seek time used until the JSON's qualitySeamSeekTime key replaces it.
     */
    private int qualitySeamSeekTime = 600;



    /**
     * Takes the application context from AppState at construction.
     */
    public KGPlayerCacheUtil() {
        this.context = AppState.getContext();
    }

    /**
     * Returns the proxy's object when SwordProxy reports support. Otherwise it creates the
     * singleton on first use, repeating the null check inside the class lock so two racing threads
     * build only one instance.
     */
    public static KGPlayerCacheUtil getInstance() {
        if (!(SwordSwitches.switches2 == null)) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 190215512903191L);
            if (result.isSupported) {
                return (KGPlayerCacheUtil)result.result;
            }
        }
        if (instance == null) {
            synchronized (KGPlayerCacheUtil.class) {
                if (instance == null) {
                    instance = new KGPlayerCacheUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the seamlessPlay JSON into the static rates and timings, then derives the feature
     * flags. It does nothing once openRate is non-negative.
     */
    private void readSeamlessPlayConfig() {
        int midEnd;
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 190258462577169L).isSupported) {
            return;
        }
        if (openRate < 0) {
            // Device value that every rate below is compared against.
            midEnd = PlayConfigUtil.INSTANCE.getMidEndResult();
            String seamlessPlayJson = ConfigManager2.getInstance().getString(CommonConfigKeys.seamlessPlay);
            boolean showQualitySeamless = false;
            try {
                if (DebugLog.loggingActive) {
                    PlayerLogger.logSimple("KGPlayerCacheUtil", seamlessPlayJson);
                }
                // Gson maps the whole string before the loop runs, so a malformed value throws
                // here and none of the keys are applied.
                if (!ImageUrlUtils.isEmpty(seamlessPlayJson)) {
                    Map<String, Integer> confRate = (Map) new Gson().fromJson(seamlessPlayJson, new TypeToken<Map<String, Integer>>() {
                    }.getType());
                    // Keys match case-insensitively, and null keys and null values are skipped.
                    // Unknown keys are ignored, and when two keys differ only in case, the one
                    // iterated last wins.
                    for (String id : confRate.keySet()) {
                        if (id == null) {

                        } else if (id.equalsIgnoreCase("openShow") && confRate.get(id) != null) {
                            openShowRate = ((Integer) confRate.get(id)).intValue();
                        } else if (id.equalsIgnoreCase("openQualitySeamless") && confRate.get(id) != null) {
                            qualitySeamlessRate = ((Integer) confRate.get(id)).intValue();
                        } else if (id.equalsIgnoreCase("openQualityCoreSeamless") && confRate.get(id) != null) {
                            qualityCoreSeamlessRate = ((Integer) confRate.get(id)).intValue();
                        } else if (id.equalsIgnoreCase("open") && confRate.get(id) != null) {
                            openRate = ((Integer) confRate.get(id)).intValue();
                        } else if (id.equalsIgnoreCase("openPreload") && confRate.get(id) != null) {
                            preloadRate = ((Integer) confRate.get(id)).intValue();
                        } else if (id.equalsIgnoreCase("openFadeOut") && confRate.get(id) != null) {
                            fadeOutRate = ((Integer) confRate.get(id)).intValue();
                        } else if (id.equalsIgnoreCase("skipMaxMuteStartTimeMs") && confRate.get(id) != null) {
                            skipMaxMuteStartMs = confRate.get(id).intValue();
                        } else if (id.equalsIgnoreCase("skipMaxMuteEndTimeMs") && confRate.get(id) != null) {
                            skipMaxMuteEndMs = confRate.get(id).intValue();
                        } else if (id.equalsIgnoreCase("skipMuteDbThreshold") && confRate.get(id) != null) {
                            skipMuteDbThreshold = confRate.get(id).intValue();
                        } else if (id.equalsIgnoreCase("skipMutePcmThreshold") && confRate.get(id) != null) {
                            skipMutePcmThreshold = confRate.get(id).intValue();
                        } else if (id.equalsIgnoreCase("skipMuteCalcType") && confRate.get(id) != null) {
                            skipMuteCalcType = confRate.get(id).intValue();
                        } else if (id.equalsIgnoreCase("fadeInMs") && confRate.get(id) != null) {
                            fadeInMs = confRate.get(id).intValue();
                        } else if (id.equalsIgnoreCase("fadeOutMs") && confRate.get(id) != null) {
                            fadeOutMs = confRate.get(id).intValue();
                        } else if (id.equalsIgnoreCase("nextPlayAdvanceMs") && confRate.get(id) != null) {
                            nextPlayAdvanceMs = confRate.get(id).intValue();
                        } else if (id.equalsIgnoreCase("qualitySeamSeekTime") && confRate.get(id) != null) {
                            qualitySeamSeekTime = confRate.get(id).intValue();
                        } else if (id.equalsIgnoreCase("showQualitySeamless") && confRate.get(id) != null) {
                            showQualitySeamlessRate = confRate.get(id).intValue();
                        }
                    }
                } else {
                    // With no config, the timings are zeroed and openRate is set to 0 so the read
                    // is not repeated. All other rates keep their -1 defaults.
                    skipMaxMuteStartMs = 0;
                    skipMaxMuteEndMs = 0;
                    fadeInMs = 0;
                    fadeOutMs = 0;
                    openRate = 0;
                }
            } catch (Exception e) {
                // On any parse failure openRate becomes 0, which stops later re-reads and, for a
                // non-negative mid-end result, leaves seamless play off. Values already assigned
                // before the failure are kept.
                DebugLog.reportError(e);
                openRate = 0;
            }
            // A feature is on when its configured rate exceeds this device's sample value
            openQualitySeamlessPlayer = qualitySeamlessRate > midEnd;
            this.openQualityCoreSeamless = qualityCoreSeamlessRate > midEnd;
            openPreload = preloadRate > midEnd;
            openSeamlessPlayer = openRate > midEnd;
            openFadeInFadeOut = fadeOutRate > midEnd;
            showSeamlessSetting = openShowRate > midEnd;
            // Example: with midEnd 30, a showQualitySeamless rate of 50 turns the setting on,
            // while 30 or the default -1 leaves it off.
            if (showQualitySeamlessRate > midEnd) {
                showQualitySeamless = true;
            }
            showQualitySeamlessEnabled = showQualitySeamless;
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("KGPlayerCacheUtil", "readSeamlessPlayConfig, openSeamlessPlayerRate:" + openRate + ", openPreloadRate:" + preloadRate + ", openFadeInFadeOutRate:" + fadeOutRate);
            }
            // The full summary is logged only in the UI process.
            if (AppState.isUiProcess()) {
                PlayerLogger.logPlain("KGPlayerCacheUtil", "SeamlessConfig:" + seamlessPlayJson + " ; midEndResult:" + midEnd + ",isShowSeamlessSetting:" + showSeamlessSetting + ", isOpenSeamlessPlayer:" + openSeamlessPlayer + ",isShowQualitySeamless:" + showQualitySeamlessEnabled + ", isOpenQualitySeamlessPlayer:" + openQualitySeamlessPlayer + ",isOpenQualitySeamlessUseCoreWay:" + this.openQualityCoreSeamless + ",isOpenPreload:" + openPreload);
            }
        }
    }

    /**
     * Reads the config on first need, then packs it into an 11-element array. Indices 0 to 2 are 1
     * or 0 for seamless play, preload and fade in/out. They are followed by the skip-mute start
     * and end ms, the dB and PCM thresholds, the calc type, fade-in ms, fade-out ms and next-play
     * advance ms.
     */
    public int[] getSeamlessPlayerState() {
        if (!(SwordSwitches.switches2 == null)) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 190262757544466L);
            if (result.isSupported) {
                return (int[])result.result;
            }
        }
        // Without an "open" key, openRate stays -1, so every call parses the JSON again.
        if (openRate < 0) {
            readSeamlessPlayConfig();
        }
        return new int[]{openSeamlessPlayer ? 1 : 0, openPreload ? 1 : 0, openFadeInFadeOut ? 1 : 0, skipMaxMuteStartMs, skipMaxMuteEndMs, skipMuteDbThreshold, skipMutePcmThreshold, skipMuteCalcType, fadeInMs, fadeOutMs, nextPlayAdvanceMs};
    }

    /**
     * Returns a new six-element array from the high-quality or normal holder. The order is base,
     * first, second, fourth, fifth, then third, so callers must index by position, not by field
     * name.
     */
    public int[] getCacheConfig(boolean isHighQuality) {
        CacheConfig cacheConfig;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(isHighQuality, this, 190249872642071L);
            if (result.isSupported) {
                return (int[])result.result;
            }
        }
        if (isHighQuality) {
            cacheConfig = qualityCache;
        } else {
            cacheConfig = normalCache;
        }
        return new int[]{cacheConfig.baseValue, cacheConfig.firstValue, cacheConfig.secondValue, cacheConfig.fourthValue, cacheConfig.fifthValue, cacheConfig.thirdValue};
    }

    /**
     * Holder of cache parameters; getCacheConfig reads only base and first through fifth.
     * baseValue starts at -1 and every other int at 0.
     */
    public static class CacheConfig {
        public int baseValue = -1;
        public int eighthValue = 0;
        public int eleventhValue = 0;
        public int fifthValue = 0;
        public int firstValue = 0;
        public int fourthValue = 0;
        public String label = null;
        public int ninthValue = 0;
        public int secondValue = 0;
        public int seventhValue = 0;
        public int sixthValue = 0;
        public String tag = null;
        public int tenthValue = 0;
        public int thirdValue = 0;
    }
}
