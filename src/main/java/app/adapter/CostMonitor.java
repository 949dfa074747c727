/*
 * Times stretches of code and logs them, but only while debug logging is on; otherwise every
 * public method returns at once and leaves all state untouched. startNamed stamps both the start
 * and last times. Each position or point call then logs the milliseconds since the previous stamp
 * and moves the stamp forward. end logs the total since start. start must come first, because a
 * zero lastTime marks a monitor that was never started.
 */
package app.adapter;

import com.zaltatro.common.utils.KGLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CostMonitor {

    private long startTime;
    private String tag;
    /**
     * When non-null, maps each label to the time it was hit; put returns the earlier value, so a
     * repeated label triggers a warning.
     */
    private Map<String, Long> checkpoints = null;
    /**
     * Zero until startNamed runs, and reset by every point and position call, so each logged cost
     * covers only the latest segment.
     */
    private long lastTime;

    @Deprecated
    public CostMonitor(String tag) {
        this.tag = tag;
    }

    /**
     * Total cost is the current time minus startTime; for example, a start at 1000 and an end at
     * 1450 log "total cost = 450". The tag's entry is then removed from the shared instances map,
     * and this is returned so calls can chain.
     */
    public CostMonitor end(String endMsg) {
        if (!KGLog.isDebugEnabled()) {
            return this;
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag(tag, endMsg + " total cost = " + (System.currentTimeMillis() - startTime));
        }
        if (checkpoints != null) {
            Long currPos = checkpoints.put("end", System.currentTimeMillis());
            if (currPos != null) {
                if (KGLog.isDebugEnabled()) KGLog.logWarning(tag, "多次end!");
            }
        }
        instances.remove(tag);
        return this;
    }


    public void position(int position) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        // A zero value means startNamed never ran, so an error is logged instead of a meaningless
        // cost measured from the epoch.
        if (lastTime == 0) {
            if (KGLog.isDebugEnabled())
                KGLog.logErrorWithTag(tag, "p." + position + " 未正常start");
        } else {
            if (KGLog.isDebugEnabled())
                KGLog.logDebugWithPrefix(tag, "pos." + position + " cost = " + (System.currentTimeMillis() - lastTime));
        }
        // Updated even on the not-started path, so the next call reports a cost measured from this
        // one.
        lastTime = now;
        if (checkpoints != null) {
            Long currPos = checkpoints.put("pos." + position, System.currentTimeMillis());
            if (currPos != null) {
                if (KGLog.isDebugEnabled()) KGLog.logWarning(tag, "多次p(int) !");
            }
        }
    }


    public void point(String p) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (lastTime == 0) {
            if (KGLog.isDebugEnabled())
                KGLog.logErrorWithTag(tag, "p." + p + " 未正常start");
        } else {
            if (KGLog.isDebugEnabled())
                KGLog.logDebugWithPrefix(tag, "p." + p + " cost = " + (System.currentTimeMillis() - lastTime));
        }
        lastTime = now;

        if (checkpoints != null) {
            Long currPos = checkpoints.put("p." + p, System.currentTimeMillis());
            if (currPos != null) {
                if (KGLog.isDebugEnabled()) KGLog.logErrorWithTag(tag, "多次(p." + p + ") !");
            }
        }
    }

    public void start() {
        startNamed(tag);
    }

    /**
     * startTime and lastTime get the same instant, so the first segment's cost and the total are
     * measured from one point. Clearing checkpoints makes a restart begin a fresh record.
     */
    public void startNamed(String monitorName) {
        if (!KGLog.isDebugEnabled()) {
            return;
        }
        this.monitorName = monitorName;
        long now = System.currentTimeMillis();
        this.lastTime = this.startTime = now;
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag(tag, "start monitor " + monitorName);
        }
        if (checkpoints != null) {
            Long start = checkpoints.get("start");
            if (start != null) {
                if (KGLog.isDebugEnabled()) KGLog.logWarning(tag, "多次start!");
            }
            checkpoints.clear();
            checkpoints.put("start", System.currentTimeMillis());
        }
    }

    /**
     * Shared by all monitors and keyed by tag; it is wrapped as a synchronized map because end may
     * be called from any thread.
     */
    private static final Map<String, CostMonitor> instances = Collections.synchronizedMap(new HashMap<>());
    private static CostMonitor emptyMonitor = new CostMonitor("");
    private String monitorName;
}
