package com.lordaren.newbee;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The hive registry: each @HiveApiFace interface by name and the class that implements it, read
 * by hive.HiveFactory.
 */
public final class HiveFaceMap {
    /**
     * Unmodifiable, so a new entry means editing the static block.
     */
    public static final Map<String, String> ALL;

    static {
        Map<String, String> map = new HashMap<>();
        // Both sides are fully qualified class names; renaming either class means updating this
        // entry.
        map.put("com.zaltatro.privacy.api.IPrivacy", "com.zaltatro.common.privacy.PrivacyService");
        map.put("com.zaltatro.appenv.api.IAppEnv", "com.zaltatro.appenv.AppEnvService");
        map.put("com.zaltatro.multireport.api.IMultiReporter", "com.zaltatro.multireport.MultiReporterService");
        map.put("com.zaltatro.threadpool.api.IThreadPool", "com.zaltatro.threadpool.ThreadPoolService");
        map.put("com.zaltatro.pulu.massif.api.IPuluMassifFeature", "com.zaltatro.android.MassifFeature");
        map.put("com.zaltatro.scan.api.IScan", "com.zaltatro.scan.ScanService");
        ALL = Collections.unmodifiableMap(map);
    }

    private HiveFaceMap() {
    }
}
