/*
 * Collects timing for a run of tasks. Task.recordTime calls record with each task's name and cost,
 * and recordProjectStart and recordProjectFinish bracket the whole run with wall-clock readings.
 * Every method first offers the call to SwordProxy when SwordSwitches.switches3 is set, and
 * returns the proxy's result instead if it reports support. The per-task map is keyed by name, so
 * two tasks with the same name keep only the later cost.
 */
package com.zaltatro.modulesv.api.task;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

class ExecuteMonitor {

    /**
     * Written under the object's lock by record; getExecuteTimeMap hands out this same map, not a
     * copy, so a caller holding it sees later writes.
     */
    private Map<String,Long> mExecuteTimeMap = new HashMap<>();

    private long mProjectCostTime;

    private long mStartTime;

    private Handler mHandler;

    private Handler getHandler() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223067716704280L);
            if (result.isSupported) {
                return (Handler) result.result;
            }
        }
        // Created lazily on the first call and bound to the main looper, so anything posted to it
        // runs on the UI thread.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }



    private void toastToWarn(final String msg, final Object... args) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(msg, args, this, 223063421736479L).isSupported) {
            return;
        }
    }

    public synchronized Map<String, Long> getExecuteTimeMap() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223046241867291L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        return mExecuteTimeMap;
    }

    public long getProjectCostTime() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223059126769182L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return mProjectCostTime;
    }

    public synchronized void record(String taskName,long executeTime) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(taskName, executeTime, this, 223041946899994L).isSupported) {
            return;
        }
        mExecuteTimeMap.put(taskName,executeTime);
    }

    public void recordProjectFinish() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223054831801885L).isSupported) {
            return;
        }
        // Needs recordProjectStart first: a start at 1000 and a finish at 4500 give 3500, while
        // with no start mStartTime is 0 and the result is the whole clock value.
        mProjectCostTime = System.currentTimeMillis() - mStartTime;
    }

    public void recordProjectStart() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223050536834588L).isSupported) {
            return;
        }
        mStartTime = System.currentTimeMillis();
    }


}
