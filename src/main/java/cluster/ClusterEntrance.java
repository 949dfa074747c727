/*
 * Runs a click-stream collection followed by clustering, throttled to a minimum interval between
 * starts. A fragment start goes through startCollectionSafe into startCollection, which checks the
 * process, the config switch, foreground state, elapsed time and whether the previous run has
 * finished. It then passes the NormCollectionController result to SustainClusterController and
 * stores the label that comes back. The intervals, last start time, in-flight flag and label are
 * state on the single instance from getInstance. isPicked caches a per-device sampling decision
 * that the switch check uses.
 */
package cluster;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.AppState;

import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.cluster.datacollect.NormCollectionBean;
import com.zaltatro.cluster.datacollect.NormCollectionController;
import com.zaltatro.cluster.sustaincluster.SustainClusterController;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;

import config3.ConfigManager2;

import rallatia.RallaTiaEntrance;

import java.math.BigInteger;

public class ClusterEntrance {
    /**
     * 不同点击流间隔采集频率 单位:ms
     */
    private static long normalInterval = 60000L;
    /**
     * Used until SustainClusterController reports a cluster result; normalInterval applies after
     * that. Both are static, yet each constructor run overwrites them from config.
     */
    private static long fastInterval = 20000L;
    private static final String TAG = "ClusterEntrance";
    private volatile static ClusterEntrance instance = null;
    /**
     * Start time in ms of the last collection. It is 0 at first, so the elapsed time on the first
     * call is the full epoch time and clears the interval check.
     */
    private long lastCollectTime;
    /**
     * False while a collection and its clustering are in flight. Only the cluster callback sets it
     * back to true, so any further start is refused until then.
     */
    private boolean pathFlowDone = true;
    /**
     * Latest cluster label, -1 until the first clustering finishes. It is volatile so a write from
     * the callback is visible to readers on other threads.
     */
    private volatile int label = -1;
    /**
     * Cached sampling decision; null means it has not been computed yet.
     */
    private Boolean pickResult;

    /**
     * Shared text that is logged with each cluster label and then cleared.
     */
    public static StringBuilder logBuffer = new StringBuilder();

    public static boolean debugEnabled;

    public ClusterEntrance() {
        initMinInterval();
    }

    private boolean canStartOnBack() {
        int backStart = ConfigManager2.getInstance().getInt(CommonConfigKeys.Cluster.clusterBackSwitch, 1);
        ClusterLog.logWithTag(TAG, "canStartOnBack:" + backStart);
        return backStart == 1;
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * object, and the lock stops two threads from both constructing one.
     */
    public static ClusterEntrance getInstance() {
        if (instance == null) {
            synchronized (ClusterEntrance.class) {
                if (instance == null) {
                    instance = new ClusterEntrance();
                }
            }
        }
        return instance;
    }

    /**
     * Expects "fast,normal" in ms; for example "20000,60000" sets fastInterval to 20000 and
     * normalInterval to 60000. Both values are parsed before either field is assigned. A string
     * with one element or a non-number throws, is logged, and leaves both old values in place. An
     * empty value returns before the final log line.
     */
    private void initMinInterval() {
        try {
            String cfgStr = ConfigManager2.getInstance().getString(CommonConfigKeys.Cluster.clusterMinCollectionInterval);
            if (TextUtils.isEmpty(cfgStr)) {
                return;
            }
            String[] intervalArr = cfgStr.split(",");
            long intervalFast = Long.parseLong(intervalArr[0]);
            long intervalNormal = Long.parseLong(intervalArr[1]);

            fastInterval = intervalFast;
            normalInterval = intervalNormal;
        } catch (Throwable e) {
            KGLog.logThrowableError(e);
        }
        ClusterLog.logWithTag(TAG, "initMinInterval MIN_COLLECTION_INTERVAL_FAST:" + fastInterval
                + " MIN_COLLECTION_INTERVAL_NORMAL:" + normalInterval);
    }

    /**
     * -1 turns collection off. 0 enables it only for a gray package that is picked, or whenever
     * debug logging is on. Any other value enables it when the AB test is open and otherwise falls
     * back to the sampling pick.
     */
    private boolean isSwitchOpen() {
        int switchStatus = ConfigManager2.getInstance().getInt(CommonConfigKeys.Cluster.clusterAllSwitch, 1);
        ClusterLog.logWithTag(TAG, "isSwitchOpenWithPicked:" + switchStatus + " SystemUtils.isGrayPackage()："
                + SystemUtils.isGrayPackage());
        if (switchStatus == -1) {
            return false;//完全关闭
        } else if (switchStatus == 0) {
            return (SystemUtils.isGrayPackage() && getInstance().isPicked())
                    || KGLog.isDebugEnabled();
        } else {
            if (RallaTiaEntrance.getInstance().isAbtestOpen()) {
                ClusterLog.logWithTag(TAG, "Music_Predict AbtestOpen");
                return true;
            }
            return isPicked();
        }
    }

    /**
     * In release any Throwable from startCollection is swallowed; under AppState.debug the same
     * one is rethrown.
     */
    private void startCollectionSafe(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int from) {
        try {
            startCollection(from);
        } catch (Throwable e) {
            if (AppState.debug) {
                throw e;
            }
        }
    }

    private void startCollection(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int from) {
        if (!AppState.isForeProcess()) {
            ClusterLog.logWithTag(TAG, "not ForeProcess");
            return;
        }
        // Collection never runs when AppState.debug is set, even with the switch open.
        if (isSwitchOpen() && !AppState.debug) {
            // Once clustering has a result, starts slow to normalInterval. With the defaults, a
            // call 45000 ms after the last start is skipped when a result exists (45000 < 60000),
            // and runs when none exists (45000 >= 20000).
            long intervalLimit = SustainClusterController.getInstance().hasClusterResult() ? normalInterval : fastInterval;
            long passTime = System.currentTimeMillis() - lastCollectTime;
            // In the background, collection continues only if the back-start config is 1, which is
            // also its default.
            if (!KGSystemUtil.isAppOnForeground() && !canStartOnBack()) {
                ClusterLog.logWithTag(TAG, "can not on back");
                return;
            }
            if (passTime >= intervalLimit && pathFlowDone) {
                // Cleared before starting so that overlapping triggers are refused until
                // onClusterFinished restores it.
                pathFlowDone = false;
                ClusterLog.logWithTag(TAG, "startCollection from:" + from);
                NormCollectionController.startCollection(AppState.getContext(), from, new NormCollectionController.ICollectionCallback() {
                    @Override
                    public void onCollectionFinished(@NonNull NormCollectionBean normCollection) {
                        SustainClusterController.getInstance().startCluster(normCollection, new SustainClusterController.ISustainClusterCallback() {
                            @Override
                            public void onClusterFinished(int label) {
                                // Qualified with ClusterEntrance.this because the callback
                                // parameter shadows the field.
                                ClusterEntrance.this.label = label;
                                pathFlowDone = true;

                                ClusterLog.logDebug("cluster label: + label \r\n" + logBuffer.toString());
                                ClusterLog.logInBackground("cluster label:" + label);
                                // Cleared after logging so the next run starts with an empty
                                // buffer.
                                logBuffer.setLength(0);
                            }
                        }, from);
                    }
                });
                // Stamped once NormCollectionController.startCollection returns, so the interval
                // is measured between starts rather than from completion.
                lastCollectTime = System.currentTimeMillis();
            } else {
                ClusterLog.logWithTag(TAG, "startCollection passTime < intervalLimit return; from:" + from
                        + " pathFlowDone:" + pathFlowDone);
            }
        } else {
            ClusterLog.logWithTag(TAG, "switch close");
        }

    }

    public int getLabel() {
        return label;
    }

    /**
     * onStartFragment
     *
     * @param target The startFragment instance
     */
    public void onStartFragment(AbsFrameworkFragment target, Class<? extends Fragment> cls) {
        // Every fragment start is a trigger with source 3; the checks in startCollection decide
        // whether it actually runs.
        startCollectionSafe(3);
        ClusterLog.logWithTag(TAG, "onStartFragment target：" + target + " cls：" + cls);
    }


    /**
     * Parses the device uuid as hex and takes its remainder modulo 10000; the device is picked
     * when the remainder is at most pickRate. With the default 10, remainders 0 to 10 pass, 11 of
     * 10000 buckets. Hex 2710 (10000) gives 0 and is picked; hex 1F4 (500) gives 500 and is not. A
     * rate above 10000 returns true without caching, and a uuid that fails to parse caches false.
     */
    public boolean isPicked() {
        if (pickResult == null) {

            int pickRate = ConfigManager2.getInstance().getInt(CommonConfigKeys.Cluster.clusterPickRate, 10);
            if (pickRate > 10000) {
                return true;
            }
            String md5 = CommonSettingPrefs.getInstance().getDeviceUuid();
            try {
                pickResult = (new BigInteger(md5, 16).mod(
                        BigInteger.valueOf(10000)).intValue() > pickRate) ? false : true;
            } catch (Exception e) {
                pickResult = false;
            }
        }
        ClusterLog.logWithTag(TAG, "pick:" + pickResult);
        return pickResult;
    }
}
