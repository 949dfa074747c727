/*
 * Stand-in for Tencent Beacon's report client (no registry serves Beacon, and its report server
 * is not rebuilt). It keeps what the app sets (version, channel per app key, device ids) and
 * writes each step to the logger the app hands in; it sends nothing.
 */
package com.tencent.beacon.event.open;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.beacon.base.util.BeaconLogger;

import java.util.HashMap;
import java.util.Map;

public class BeaconReport {

    private static final BeaconReport INSTANCE = new BeaconReport();

    private final Map<String, String> channels = new HashMap<>();
    private BeaconLogger logger;
    private String appVersion = "";
    private String appKey;
    private String q16 = "";
    private String q36 = "";

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public synchronized void setLogger(BeaconLogger logger) {
        this.logger = logger;
    }

    public synchronized void setAppVersion(String version) {
        this.appVersion = version == null ? "" : version;
    }

    public synchronized void setChannelID(String appKey, String channel) {
        channels.put(appKey, channel);
    }

    public synchronized void start(Context context, String appKey, BeaconConfig config) throws BeaconInitException {
        if (context == null || TextUtils.isEmpty(appKey)) {
            throw new BeaconInitException("context and app key are required");
        }
        this.appKey = appKey;
        log("start " + appKey + " version " + appVersion + " channel " + channels.get(appKey));
    }

    public synchronized void setOstar(String q16, String q36) {
        this.q16 = q16 == null ? "" : q16;
        this.q36 = q36 == null ? "" : q36;
        log("ostar " + this.q16 + " " + this.q36);
    }

    private void log(String msg) {
        if (logger != null) {
            logger.d("BeaconReport", msg);
        }
    }
}
