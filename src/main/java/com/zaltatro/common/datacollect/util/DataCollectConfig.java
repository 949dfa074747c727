package com.zaltatro.common.datacollect.util;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import config3.ConfigManager2;

/**
 * The switches of data collection, read from the online config each time they are asked, so a
 * config update takes effect without a restart. Every switch is on unless the config turns it
 * off; the sample is drawn once a process.
 */
public class DataCollectConfig {

    static final ConfigKey collectSwitch = new ConfigKey("listen.datacollect.collect");
    static final ConfigKey stateCollectSwitch = new ConfigKey("listen.datacollect.state_collect");
    static final ConfigKey playTimeCollectSwitch = new ConfigKey("listen.datacollect.playtime_collect");
    static final ConfigKey ipv6CollectSwitch = new ConfigKey("listen.datacollect.ipv6_collect");
    static final ConfigKey ipv6UploadSwitch = new ConfigKey("listen.datacollect.ipv6_upload");
    static final ConfigKey beaconSwitch = new ConfigKey("listen.datacollect.beacon");
    static final ConfigKey hookSwitch = new ConfigKey("listen.datacollect.webhook");
    static final ConfigKey hookJsCheckSwitch = new ConfigKey("listen.datacollect.webhook_jscheck");
    static final ConfigKey debugSwitch = new ConfigKey("listen.datacollect.debug");
    /** Percent of users whose block events are collected, 0 to 100. */
    static final ConfigKey blockSampleRate = new ConfigKey("listen.datacollect.block_sample");
    /** Comma-separated url parts that web hooking skips. */
    static final ConfigKey hookExcludeUrls = new ConfigKey("listen.datacollect.webhook_exclude");
    /** Comma-separated APM codes that are not reported. */
    static final ConfigKey excludedApmCodes = new ConfigKey("listen.datacollect.apm_exclude");

    private static volatile DataCollectConfig sInstance;

    /**
     * A draw from 0 to 99, fixed for the instance. With one instance a process, a user stays in or
     * out of the sample for the whole process while the rate stays the same.
     */
    private final int sampleDraw = new Random().nextInt(100);

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built instance.
     */
    public static DataCollectConfig getInstance() {
        if (sInstance == null) {
            synchronized (DataCollectConfig.class) {
                if (sInstance == null) {
                    sInstance = new DataCollectConfig();
                }
            }
        }
        return sInstance;
    }

    private boolean on(ConfigKey key, boolean def) {
        return ConfigManager2.getInstance().getBoolean(key, def);
    }

    private String[] list(ConfigKey key) {
        String value = ConfigManager2.getInstance().getConfigString(key);
        // Returns null, not an empty array, when the value is unset or empty, so callers must
        // check for null. Items are not trimmed here: "a, b" gives "a" and " b".
        return TextUtils.isEmpty(value) ? null : value.split(",");
    }

    public boolean isCollectEnabled() {
        return on(collectSwitch, true);
    }

    public boolean isStateCollectEnabled() {
        // The master switch gates only state and play-time collection. The ipv6, beacon, hook and
        // debug switches ignore it.
        return isCollectEnabled() && on(stateCollectSwitch, true);
    }

    public boolean isPlayTimeCollectEnabled() {
        return isCollectEnabled() && on(playTimeCollectSwitch, true);
    }

    public boolean isIpv6CollectEnabled() {
        return on(ipv6CollectSwitch, true);
    }

    public boolean isIpv6UploadEnabled() {
        return on(ipv6UploadSwitch, true);
    }

    public boolean isBeaconEnabled() {
        return on(beaconSwitch, true);
    }

    public boolean isHookEnabled() {
        return on(hookSwitch, true);
    }

    public boolean isHookJsCheckEnabled() {
        // Off unless the config turns it on, unlike most switches.
        return on(hookJsCheckSwitch, false);
    }

    public boolean isDebugMode() {
        return on(debugSwitch, false);
    }

    public boolean isSampled() {
        String rate = ConfigManager2.getInstance().getConfigString(blockSampleRate);
        try {
            // A rate of "30" samples draws 0 to 29, which is 30 percent. "0", an unset value or a
            // non-number samples nobody; "100" or more samples everyone.
            return !TextUtils.isEmpty(rate) && sampleDraw < Integer.parseInt(rate.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String[] getExcludeUrls() {
        return list(hookExcludeUrls);
    }

    public List<Integer> getExcludedCodes() {
        List<Integer> codes = new ArrayList<>();
        String[] items = list(excludedApmCodes);
        if (items != null) {
            for (String item : items) {
                try {
                    // An item that is not an integer is dropped: "1, x,3" gives [1, 3].
                    codes.add(Integer.valueOf(item.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return codes;
    }

    /** An APM record of this type is reported when it was sampled and collection is on. */
    public boolean isReportEnabled(String type, boolean sampled) {
        return sampled && isCollectEnabled();
    }
}
