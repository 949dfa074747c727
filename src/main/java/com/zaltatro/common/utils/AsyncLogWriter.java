/*
 * Moves log writes off the caller's thread. log() queues a LogMessage under a ReentrantLock and
 * sends a what=1 instruction to a WorkScheduler only if none is already pending. The scheduler's
 * thread then drains the whole queue at once and writes each entry to xlog at its level. The lock
 * guards only the shared queue; writing happens on a snapshot copy outside it. maxDelay and
 * maxCount record the worst queueing delay and queue length seen, for debug output and the
 * overflow report.
 */
package com.zaltatro.common.utils;

import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import statistics.EasyTraceReporter;
import user.EnvManager;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class AsyncLogWriter {
    private final LogWriterWorker asyncWriter = new LogWriterWorker("asyXlog");

    /**
     * Lets the inner class reach the outer instance's worker; inside LogWriterWorker it returns
     * the same object as this.
     */
    static LogWriterWorker getWriter(AsyncLogWriter asyncLogWriter) {
        return asyncLogWriter.asyncWriter;
    }

    public void log(@IntRange(to = 2147483647L) int level, String tag, String message) {
        this.asyncWriter.enqueue(level, tag, message);
    }

    private class LogWriterWorker extends WorkScheduler {
        /**
         * Never set to false in this code, so processMessages loops until its snapshot is empty.
         */
        private volatile boolean running = true;
        public ReentrantLock lock = new ReentrantLock();
        LinkedList<LogMessage> messageQueue = new LinkedList();
        public volatile long maxDelay = 0;
        public volatile long maxCount = 0;
        public boolean debug = false;

        public LogWriterWorker(String name) {
            super(name);
        }

        /**
         * Copies and clears the queue in one locked step, so producers wait only for the copy.
         * Returns null rather than an empty list when nothing was queued.
         */
        private LinkedList<LogMessage> drainMessages() {
            LinkedList<LogMessage> logMessageList = null;
            this.lock.lock();
            try {
                if (!this.messageQueue.isEmpty()) {
                    logMessageList = new LinkedList(this.messageQueue);
                    if (this.debug) {
                        Log.d("testxlog", "KGAsyLogWritter getLogMessageList:" + logMessageList.size());
                    }
                }
                this.messageQueue.clear();
                return logMessageList;
            } finally {
                this.lock.unlock();
            }
        }

        private void processMessages() {
            LinkedList<LogMessage> drainMessages = drainMessages();
            if (drainMessages != null) {
                // Entries are written oldest first, in the order enqueue appended them.
                while (isRunning()) {
                    if (drainMessages.isEmpty()) {
                        if (this.debug) {
                            Log.d("testxlog", "KGAsyLogWritter processLogMessage over");
                        }
                        return;
                    } else {
                        LogMessage first = drainMessages.removeFirst();
                        if (first == null) {
                            break;
                        }
                        // Levels 1 to 5 map to debug, info, warn, error and fatal. Any other
                        // value, including 0 or a negative number, is written as verbose.
                        switch (first.level) {
                            case 1:
                                com.tencent.mars.xlog.Log.d(first.tag, first.message);
                                break;
                            case 2:
                                com.tencent.mars.xlog.Log.i(first.tag, first.message);
                                break;
                            case 3:
                                com.tencent.mars.xlog.Log.w(first.tag, first.message);
                                break;
                            case 4:
                                com.tencent.mars.xlog.Log.e(first.tag, first.message);
                                break;
                            case 5:
                                com.tencent.mars.xlog.Log.f(first.tag, first.message);
                                break;
                            default:
                                com.tencent.mars.xlog.Log.v(first.tag, first.message);
                                break;
                        }
                        // Measured from enqueue to after the write: queued at 1000 ms and written
                        // at 1040 ms gives 40.
                        long delay = System.currentTimeMillis() - first.timestamp;
                        if (delay > this.maxDelay) {
                            this.maxDelay = delay;
                        }
                        if (this.debug) {
                            Log.d("testxlog", "KGAsyLogWritter getMessage delay:" + delay + " maxdelay:" + this.maxDelay);
                        }
                    }
                }
                if (this.debug) {
                    Log.d("testxlog", "KGAsyLogWritter processLogMessage over 2");
                }
            }
        }

        /**
         * The timestamp is taken before the lock, so it reflects when log() was called even if the
         * lock is contended.
         */
        public void enqueue(@IntRange(to = 2147483647L) int level, String tag, String message) {
            LogMessage logMessage = new LogMessage();
            logMessage.level = level;
            logMessage.tag = tag;
            logMessage.message = message;
            logMessage.timestamp = System.currentTimeMillis();
            int count = 0;
            this.lock.lock();
            try {
                this.messageQueue.addLast(logMessage);
                count = this.messageQueue.size();
                // On overflow everything queued is dropped, including the message just added, once
                // a 1001st entry is present. count keeps the pre-clear size of 1001 for maxCount
                // and the report.
                if (count > 1000) {
                    this.messageQueue.clear();
                    com.tencent.mars.xlog.Log.w("KGAsyLogWritter", "system too busy, some logs loss!!!");
                    // The trace report goes out only when EnvManager.isCrashReportEnabled() is
                    // true, and carries the overflow size and the worst delay so far.
                    if (EnvManager.isCrashReportEnabled()) {
                        EasyTraceReporter.reportDefault( new BaseTraceTask(EasyTraceEvents.Mo).setSvar1("KGAsyLogWritter:" + count + ", delay:" + this.maxDelay));
                    }
                }
            } finally {
                this.lock.unlock();
            }
            // Read and written outside the lock; it is a statistic that appears only in debug
            // output.
            if (this.maxCount < count) {
                this.maxCount = count;
            }
            if (this.debug) {
                Log.d("testxlog", "KGAsyLogWritter addMessage count:" + count + " maxCount:" + this.maxCount);
            }
            // At most one wake-up is kept pending. If a what=1 instruction is already queued, the
            // drain it triggers also picks up this message, since it takes everything in the
            // queue.
            if (!getWriter(AsyncLogWriter.this).hasInstructions(1)) {
                if (this.debug) {
                    Log.d("testxlog", "KGAsyLogWritter sendEmptyInstruction 00");
                }
                getWriter(AsyncLogWriter.this).sendEmptyInstruction(1);
            } else if (this.debug) {
                Log.d("testxlog", "KGAsyLogWritter sendEmptyInstruction 11");
            }
        }

        public boolean isRunning() {
            return this.running;
        }

      @Override
        public void handleInstruction(Instruction instruction) {
            // Only what=1 is handled; any other instruction is ignored.
            if (instruction.what == 1) {
                processMessages();
            }
        }
    }

    /**
     * Plain holder filled by enqueue; timestamp is wall-clock milliseconds used for the delay
     * statistic.
     */
    public static class LogMessage {
        public int level;
        public String message;
        public String tag;
        public long timestamp;
    }
}
