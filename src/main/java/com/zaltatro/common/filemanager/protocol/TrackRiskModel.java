/*
 * Decides whether the track-risk feature is on for this device and app state, and reports a fixed
 * APM event. A single instance is created lazily with double-checked locking. Its constructor
 * computes the open flag once, from a configured percentage rate and a device bucket, then loads
 * three tracker URLs from config. Because the flag is computed only in the constructor, config
 * changes after the first getInstance call are not picked up. canShowTrackRisk combines the cached
 * flag with a foreground check made at call time.
 */
package com.zaltatro.common.filemanager.protocol;

import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.apm.ApmReporter;
import config3.ConfigManager2;
import com.zaltatro.framework.statistics.easytrace.task.PlaybackTask;

public class TrackRiskModel {

    /**
     * Written only by the constructor and read by canShowTrackRisk.
     */
    private boolean trackRiskOpen = false;
    String trackUrl = "";
    String trackUrlFirst = "";
    String trackUrlSecond = "";
    String trackUrlThird = "";
    static TrackRiskModel instance;
    WorkScheduler workScheduler = new WorkScheduler();

    public static TrackRiskModel getInstance(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 141016661794832L);
            if (result.isSupported) {
                return (TrackRiskModel) result.result;
            }
        }

        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (TrackRiskModel.class) {
                if (instance == null) {
                    instance = new TrackRiskModel();
                }
            }
        }
        return instance;
    }

    TrackRiskModel() {
        // The first getInstance call therefore performs the config reads for both the rate and the
        // URLs.
        trackRiskOpen = computeTrackRiskOpen();
        initTrackUrls();
    }

    public void reportTrackState() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 141029546696723L).isSupported) {
            return;
        }
        // Opens, annotates with state 0, and closes the same event id, in that order.
        ApmReporter.getInstance().getEventValue("110014");
        ApmReporter.getInstance().logEventDetail("110014","state","0");
        ApmReporter.getInstance().endEvent("110014");
    }

    // stable bucket in 0..99 derived from the device id
    float getRandomBucket() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141055316501009L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }

        // String.hashCode is fixed for a given string, so the same uuid yields the same bucket on
        // every run and a device's rollout decision stays stable. For example, a hash of 1234567
        // gives bucket 67.
        String s = CommonSettingPrefs.getInstance().getDeviceUuid();
        return (float)(Math.abs(s.hashCode()) % 100);
    }


    public void initTrackUrls(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 141033841664020L).isSupported) {
            return;
        }
        // Each call re-reads the three URLs from config and overwrites the earlier values.
        trackUrlFirst = ConfigManager2.getInstance().getString(CommonConfigKeys.ugcTrackerUrl);
        KGLog.logDebugWithPrefix("TrackRiskModel", "initTrackUrl url:" + trackUrlFirst);
        trackUrlSecond = ConfigManager2.getInstance().getString(CommonConfigKeys.trackerUrlV3);
        KGLog.logDebugWithPrefix("TrackRiskModel", "initTrackUrl url:" + trackUrlSecond);
        trackUrlThird = ConfigManager2.getInstance().getString(CommonConfigKeys.musiccloudTracker);
        KGLog.logDebugWithPrefix("TrackRiskModel", "initTrackUrl url:" + trackUrlThird);
    }

    public boolean isAppInForeground() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141042431598614L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // The PlaybackTask value is only logged; the result comes from the KGSystemUtil check
        // alone.
        boolean isFore = !PlaybackTask.getBackground();
        boolean isForeTop = KGSystemUtil.isAppOnForegroundDeFaultFalse();
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("TrackRiskModel", "isCanShowSSa isFore resule:" + isFore);
            KGLog.logDebugWithPrefix("TrackRiskModel", "isCanShowSSa isForeTop resule:" + isForeTop);
        }
        return isForeTop;
    }

    public boolean canShowTrackRisk(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141020956762129L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // The flag is fixed for the instance's lifetime, while the foreground state is evaluated
        // on each call.
        return trackRiskOpen && isAppInForeground();
    }

    // the configured rate is a percentage; 0 and -1 mean disabled
    boolean computeTrackRiskOpen(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141051021533712L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // A missing key yields 0, which leaves the feature off.
        float trackRiskOpenRate = ConfigManager2.getInstance().getFloat(CommonConfigKeys.openTrackriskRate,0);
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("TrackRiskModel", "setTrackRiskOpen " + trackRiskOpenRate);
        }

        boolean open = false;
        if (trackRiskOpenRate != 0F && trackRiskOpenRate != -1) {
            // Rates of 100 or more return true without computing a bucket. With a rate of 30,
            // bucket 12 opens and bucket 45 does not, so roughly buckets 0 to 29 are open.
            if (trackRiskOpenRate >= 100) {
                return true;
            }
            float randomBucket = getRandomBucket();
            boolean openResult = randomBucket < (float) trackRiskOpenRate;
            String message = "setTrackRiskOpen " + trackRiskOpenRate + " result:" + openResult;
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("TrackRiskModel", message);
            }
            KGLog.logDebugWithPrefix("TrackRiskModel", " setTrackRiskOpen open success");
            // Repeats the comparison already stored in openResult, so both always agree.
            open = randomBucket < (float) trackRiskOpenRate;
        }

        return open;
    }
}
