/*
 * Worker thread that takes fee tasks from a shared BlockingQueue one at a time, in queue order. It
 * starts each task through CollectionUtil2 with the task's callback and isPending value, then
 * blocks on the task's waitForPayment before taking the next. currentTask holds the task in hand
 * and is cleared before each take. stopDispatcher sets a volatile flag and interrupts the thread,
 * which ends the loop.
 */
package com.zaltatro.common.musicfees.framework;

import android.util.Log;

import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.BlockingQueue;

import ixvezo.DebugLogger;
import feeprocess.CollectionUtil2;

public class FeeTaskDispatcher extends Thread {
    private final BlockingQueue<FeeTask<?>> taskQueue;
    private FeeTask<?> currentTask;

    /**
     * Volatile, so the run loop sees the flag set by the thread that called stopDispatcher.
     */
    private volatile boolean stopped = false;

    public FeeTaskDispatcher(BlockingQueue<FeeTask<?>> taskQueue) {
        this.taskQueue = taskQueue;
    }

    private synchronized void clearCurrentTask() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 162779261407763L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            DebugLogger.log("FeeTaskDispatcher", "clearCurrentTask");
        }
        currentTask = null;

    }

    private synchronized void setCurrentTask(FeeTask<?> task) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(task, this, 162783556375060L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            DebugLogger.log("FeeTaskDispatcher", "setCurrentTask task:" + task);
        }
        currentTask = task;
    }

    public void stopDispatcher() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 162774966440466L).isSupported) {
            return;
        }
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            try {
                clearCurrentTask();
                FeeTask<?> task = taskQueue.take();
                setCurrentTask(task);

                // A task without a callback is reported with a fixed code and skipped, and the
                // loop goes on to take the next queued task.
                if (task.getCallback() == null) {
                    ERM.getInstance().report(11213045);
                    if (KGLog.loggingActive) {
                        DebugLogger.log("FeeTaskDispatcher", "task is null");
                    }
                    continue;
                }

                //进入一个任务
                CollectionUtil2.getInstance().startTask(task.getCallback(), task.isPending());

                // Blocking
                task.waitForPayment();

            } catch (InterruptedException e) {
                //接收到中断信号
                if (KGLog.loggingActive) {
                    DebugLogger.log("FeeTaskDispatcher", "InterruptedException:" + Log.getStackTraceString(e));
                }
                KGLog.reportError(e);
                // An interrupt during waitForPayment does not arrive here directly. That method
                // restores the interrupt flag and returns, so the next take throws instead. If
                // stopped is false, the loop carries on with the flag cleared by that throw.
                if (stopped) {
                    clearCurrentTask();
                    break;
                }
            }
        }
    }
}
