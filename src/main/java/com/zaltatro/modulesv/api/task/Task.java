/*
 * Base class for a unit of work: a subclass supplies run, and start drives it through the state
 * constants, notifies listeners, times it and stores the outcome. start sets STATE_WAIT and then,
 * in notifyStart, STATE_RUNNING; onComplete moves a running task to STATE_FINISHED, records the
 * cost, refreshes mInfo and calls onTaskFinish on each listener. Error fields are reset at each
 * start, so error info set inside run is what reaches mInfo and buildCustomInfo. A Future set by
 * an executor lets stop cancel the task, and the Interrupter lets it be skipped before run. Every
 * method other than the constructors and toString first offers the call to SwordProxy when
 * SwordSwitches.switches3 is set, and returns the proxy's result if it reports support.
 */
package com.zaltatro.modulesv.api.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public abstract class Task {

    /**
     * Values of mCurrentState: construction sets STATE_IDLE, start passes through STATE_WAIT
     * straight to STATE_RUNNING, and only onComplete sets STATE_FINISHED.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_WAIT = 3;

    protected String mName;
    /**
     * Result of the last start: what run returned, or false if the task was interrupted before run
     * or run threw an Exception.
     */
    private boolean success;
    /**
     * Milliseconds from the end of notifyStart to onComplete, stored by recordTime.
     */
    private long mCostTime;
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    private int mTaskId;

    /**
     * Only stored and returned by its accessors; nothing else in this class reads it.
     */
    protected int packetId;

    protected int type;

    /**
     * Set by an executor that wraps the task, such as AsyncBlockTaskExecutor, so stop can cancel
     * it; stays null when start is called directly.
     */
    private Future<?> future;

    /**
     * Optional; when set, recordTime also reports each cost to it under the task's name.
     */
    private ExecuteMonitor mTaskExecuteMonitor;

    private int mCurrentState;

    /**
     * Outcome bundle refreshed by buildInfo on completion; setInfo replaces its contents but keeps
     * the same object, so a Bundle obtained from getInfo stays current.
     */
    private Bundle mInfo;

    /**
     * Checked by start just before run; PacketTask.stop sets it on each sub-task.
     */
    protected Interrupter interrupter = new Interrupter();

    protected boolean hadRetry = false;

    /**
     * Set at the end of notifyStart, after the start listeners have returned, so their time is not
     * counted in the cost.
     */
    private long startTime;

    /**
     * Builds a fresh Bundle with the same outcome keys buildInfo writes, then copies bundleData
     * over it, so a key present in both ends with the caller's value; mInfo is left untouched.
     */
    public Bundle buildCustomInfo(Bundle bundleData) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bundleData, this, 223110666377754L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_EXTRA_TASK_FAILED, !success);
        bundle.putInt(KEY_EXTRA_TASK_ERROR_CODE, getErrorCode());
        bundle.putInt(KEY_EXTRA_TASK_ID, mTaskId);
        bundle.putLong(KEY_EXTRA_COST_TIME, getCostTime());
        bundle.putString(KEY_EXTRA_TASK_ERROR_MSG, getErrorMsg());
        bundle.putBoolean(KEY_EXTRA_NETWORK_ERROR, isNetworkError());
        bundle.putAll(bundleData);
        return bundle;
    }

    /**
     * Overwrites only the six outcome keys, so other entries placed in mInfo through setInfo
     * remain alongside them.
     */
    private void buildInfo() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223106371410457L).isSupported) {
            return;
        }
        mInfo.putBoolean(KEY_EXTRA_TASK_FAILED, !success);
        mInfo.putInt(KEY_EXTRA_TASK_ERROR_CODE, getErrorCode());
        mInfo.putInt(KEY_EXTRA_TASK_ID, mTaskId);
        mInfo.putLong(KEY_EXTRA_COST_TIME, getCostTime());
        mInfo.putString(KEY_EXTRA_TASK_ERROR_MSG, getErrorMsg());
        mInfo.putBoolean(KEY_EXTRA_NETWORK_ERROR, isNetworkError());

    }

    /**
     * Each state change after construction goes through here so TaskLog sees it.
     */
    private void switchState(int newState) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(newState, this, 223192270757405L).isSupported) {
            return;
        }
        mCurrentState = newState;
        TaskLog.switchState(mName, mCurrentState);
    }

    public interface ITaskFailListener {
        void onFail(Bundle bundle);
    }

    /**
     * Keys shared by buildInfo and buildCustomInfo; the failed key always holds the negation of
     * success.
     */
    public static final String KEY_EXTRA_TASK_ID = "EXTRA_KEY_TASK_ID";
    public static final String KEY_EXTRA_TASK_FAILED = "Failed";
    public static final String KEY_EXTRA_NETWORK_ERROR = "isNetError";
    public static final String KEY_EXTRA_TASK_ERROR_CODE = "error_code";
    public static final String KEY_EXTRA_TASK_ERROR_MSG = "error_msg";

    private int errorCode;
    private String errorMsg;
    private boolean isNetworkError;

    public static final String KEY_EXTRA_COST_TIME = "EXTRA_KEY_COST_TIME";


    public static final int DEFAULT_EXECUTE_PRIORITY = 0;
    /**
     * Applied in notifyStart to whichever thread calls start, and not restored when the task ends.
     */
    private int mThreadPriority = DEFAULT_EXECUTE_PRIORITY;
    /**
     * Called in insertion order for start, progress and finish events.
     */
    private List<OnTaskStatusListener> mTaskStatusListeners;


    /**
     * Starts in STATE_IDLE with no listeners, an empty info bundle and task id 0.
     */
    public Task(String name) {
        this.mName = name;
        mTaskStatusListeners = new ArrayList<>();
        mCurrentState = STATE_IDLE;
        mInfo = new Bundle();
    }

    public Task(String name, int taskId) {
        this.mName = name;
        this.mTaskId = taskId;
        mTaskStatusListeners = new ArrayList<>();
        mCurrentState = STATE_IDLE;
        mInfo = new Bundle();
    }

    public void setExecuteMonitor(ExecuteMonitor monitor) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(monitor, this, 223114961345051L).isSupported) {
            return;
        }
        mTaskExecuteMonitor = monitor;
    }

    public void addOnTaskStatusListener(final OnTaskStatusListener l) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 223119256312348L).isSupported) {
            return;
        }
        // contains compares with equals, so adding the same listener twice leaves one entry.
        if (!mTaskStatusListeners.contains(l)) {
            mTaskStatusListeners.add(l);
        }
    }

    /**
     * Returns whether the work succeeded; an Exception it throws is caught by start and counts as
     * failure.
     */
    public abstract boolean run() throws IOException;

    void setName(String name) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(name, this, 223145026116634L).isSupported) {
            return;
        }
        this.mName = name;
    }

    public boolean isSuccess() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223093486508062L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return success;
    }

    public long getCostTime() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223153616051228L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return mCostTime;
    }

    public String getName() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223149321083931L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mName;
    }

    /**
     * Called from onComplete with the measured span; the monitor keys the cost by name, so a later
     * task with the same name replaces it there.
     */
    public void recordTime(long cost) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(cost, this, 223187975790108L).isSupported) {
            return;
        }
        mCostTime = cost;
        TaskLog.costTime(mName, cost);
        if (mTaskExecuteMonitor != null) {
            mTaskExecuteMonitor.record(mName, cost);
        }
    }

    /**
     * Synchronized on the task, so two threads calling start on one task run it one after the
     * other, not together.
     */
    public synchronized void start() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223097781475359L).isSupported) {
            return;
        }
        switchState(STATE_WAIT);
        notifyStart();
        // An interrupted task never reaches run but still completes, so listeners receive
        // onTaskFinish with false.
        if (interrupter.isInterrupt()) {
            Log.d(mName, "task log--> start isInterrupt");
            success = false;
        } else {
            try {
                Log.d(mName, "task log--> run");
                success = run();
            } catch (Exception e) {
                Log.e(mName, "start: " + e.getMessage());
                success = false;
            }
        }
        // If run already called onComplete itself, the state is FINISHED and this call does
        // nothing, so listeners hear only the first result.
        onComplete(success);
    }

    void notifyStart() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223127846246942L).isSupported) {
            return;
        }
        // android.os.Process.setThreadPriority(int) changes the priority of the calling thread.
        android.os.Process.setThreadPriority(mThreadPriority);
        switchState(STATE_RUNNING);
        // Clears error info left by a previous start: network flag false, code 0, message "0".
        setErrorInfo(false, 0, "0");
        if (!mTaskStatusListeners.isEmpty()) {
            for (OnTaskStatusListener l : mTaskStatusListeners) {
                l.onTaskStart(this);
            }
        }

        startTime = System.currentTimeMillis();

    }

    void notifyFinished(boolean success) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(success, this, 223123551279645L).isSupported) {
            return;
        }
        if (!mTaskStatusListeners.isEmpty()) {
            for (OnTaskStatusListener l : mTaskStatusListeners) {
                l.onTaskFinish(this, success);
            }
        }
    }

    /**
     * Acts only on a running task, so calls after the first are ignored; with startTime 2000 and a
     * current time of 2750 it records a cost of 750 before telling listeners.
     */
    public void onComplete(boolean success) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(success, this, 223102076443160L).isSupported) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        if (mCurrentState == STATE_RUNNING) {
            switchState(STATE_FINISHED);
            recordTime(currentTime - startTime);
            // Runs after recordTime so the cost stored in mInfo is this run's.
            buildInfo();
            notifyFinished(success);
        }
    }

    public boolean isFinished() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223140731149337L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return mCurrentState == STATE_FINISHED;
    }

    /**
     * False during STATE_WAIT, which lasts only inside start before notifyStart.
     */
    public boolean isRunning() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223136436182040L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return mCurrentState == STATE_RUNNING;
    }

    /**
     * Forwards progress to listeners on the caller's thread; neither the range nor the state is
     * checked.
     */
    public void onTaskProgress(int progress) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(progress, this, 223205155659800L).isSupported) {
            return;
        }
        if (!mTaskStatusListeners.isEmpty()) {
            for (OnTaskStatusListener l : mTaskStatusListeners) {
                l.onTaskProgress(this, progress);
            }
        }
    }

    public interface OnTaskStatusListener {
        void onTaskFinish(Task task, boolean success);

        void onTaskStart(Task task);

        void onTaskProgress(Task t, int progress);
    }

    public void setThreadPriority(int priority) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(priority, this, 223175090888217L).isSupported) {
            return;
        }
        this.mThreadPriority = priority;
    }

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223089191540765L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }

    public int getCurrentState() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223132141214239L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mCurrentState;
    }

    public Future<?> getFuture() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223200860691999L);
            if (result.isSupported) {
                return (Future<?>) result.result;
            }
        }
        return future;
    }

    /**
     * AsyncBlockTaskExecutor calls this before handing the Future to a thread, so stop can cancel
     * the task even before it starts.
     */
    public void setFuture(Future<?> future) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(future, this, 223196565724702L).isSupported) {
            return;
        }
        this.future = future;
    }

    public int getTaskId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223084896573468L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mTaskId;
    }

    public int getPacketId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223166500953119L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return packetId;
    }

    public void setPacketId(int packetId) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(packetId, this, 223170795920920L).isSupported) {
            return;
        }
        this.packetId = packetId;
    }

    public int getType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223157911018525L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return type;
    }

    public void setType(int type) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(type, this, 223162205985822L).isSupported) {
            return;
        }
        this.type = type;
    }

    public Bundle getInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223222335528988L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }
        return mInfo;
    }

    public void setInfo(Bundle info) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(info, this, 223235220430879L).isSupported) {
            return;
        }
        // A null argument leaves mInfo unchanged; otherwise its contents are replaced, and
        // buildInfo may overwrite the outcome keys at completion.
        if (info != null) {
            mInfo.clear();
            mInfo.putAll(info);
        }
    }

    /**
     * Leaves isNetworkError as it was, unlike the three-argument form.
     */
    public void setErrorInfo(int code, String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(code, msg, this, 223226630496285L).isSupported) {
            return;
        }
        this.errorCode = code;
        this.errorMsg = msg;
    }

    public void setErrorInfo(boolean isNetworkError,int code, String msg) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(isNetworkError, code, msg, this, 223230925463582L).isSupported) {
            return;
        }
        this.isNetworkError = isNetworkError;
        this.errorCode = code;
        this.errorMsg = msg;
    }

    public int getErrorCode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223209450627097L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return errorCode;
    }

    public String getErrorMsg() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223213745594394L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Null and empty messages both come back empty, so callers never get null.
        if (TextUtils.isEmpty(errorMsg)) {
            return "";
        }
        return errorMsg;
    }

    public boolean isNetworkError() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223218040561691L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isNetworkError;
    }

    /**
     * Only cancels the Future, interrupting its thread if it is running; it does not set the
     * interrupter, so for a task started directly with no Future it only logs.
     */
    public void stop(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 223183680822811L).isSupported) {
            return;
        }
        Log.d("==TaskLog==", " stop  " + mName);
        if (future!=null){
            boolean bCancel=future.cancel(true);
            Log.d("==TaskLog==", " stop isCancel = "+bCancel);
        }
    }

    public Interrupter getInterrupter() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223179385855514L);
            if (result.isSupported) {
                return (Interrupter) result.result;
            }
        }
        return interrupter;
    }

    /**
     * Uses the class's simple name rather than mName, which is empty for an anonymous subclass.
     */
    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

}
