/*
 * Collects slow main-thread database block events and submits them from one background worker
 * thread, dropping any hash it has already seen. Callers use enqueue, which records the hash and
 * then, under the lock, appends the event and signals notEmpty. The run loop polls one event per
 * pass under the same lock, reports it, and waits on notEmpty once the queue is empty. start must
 * run before enqueue, or events are dropped; stop clears the running flag and shuts the executor
 * down.
 */
package com.zaltatro.framework.database;

import android.util.Log;
import android.util.Pair;

import app.monitor.block.BlockEvent;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.zaltatro.common.utils.KGLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BlockEventReporter implements Runnable {
    private static final String TAG = "lzq-sqlmonitor";
    private boolean running = false;
    private final Queue<Pair<Integer, String>> pendingEvents = new ArrayDeque();
    /**
     * Every hash ever accepted by enqueue, never cleared, so each hash is queued at most once per
     * reporter instance; it is checked and filled outside the lock.
     */
    private final List<Integer> reportedHashes = new ArrayList<>();
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition notEmpty;
    /**
     * Runs this object's run loop on a single thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public BlockEventReporter() {
        this.notEmpty = this.lock.newCondition();
    }

    /**
     * The event is submitted only when DataCollectConfig says this install is sampled; otherwise
     * the dequeued event is just logged and discarded.
     */
    private void reportBlock(int t, String msg) {

        //是否被抽中采样
        if (DataCollectConfig.getInstance().isSampled()) {
            BlockEvent blockEvent = new BlockEvent(t, msg);
            DataCollector.getForeCollector().submitEvent(blockEvent);
            Log.d(TAG, "Real Send block event[hash=" + blockEvent.hash + "]");
        }else {
            Log.d(TAG, "Real Send block not execute 没有被抽中采样");
        }
    }

    /**
     * Returns without queuing if start has not set running or the hash was seen before; the hash
     * is recorded before the event is queued.
     */
    public void enqueue(int hash, String msg) {
        if (!running) {
            return;
        }
        if (reportedHashes.contains(hash)) {
            return;
        }
        reportedHashes.add(hash);
        lock.lock();
        try {
            pendingEvents.offer(new Pair<>(hash, msg));
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("lzq-sqlmonitor", "数据添加成功");
        }
    }

    /**
     * running is set before submitting so that the loop condition holds when the worker begins.
     */
    public void start() {
        this.running = true;
        this.executor.submit(this);
    }

    /**
     * Clearing running makes the loop exit at its next check; shutdown stops new submissions to
     * the executor.
     */
    public void stop() {
        this.running = false;
        this.executor.shutdown();
    }

    @Override
    public void run() {
        // Each pass polls at most one event and reports it while still holding the lock, then
        // blocks on notEmpty if nothing is left.
        while (this.running) {
            this.lock.lock();
            try {
                Pair top = this.pendingEvents.poll();
                if (top != null) {
                    reportBlock((Integer) top.first, (String) top.second);
                }
            } finally {
                this.lock.unlock();
            }

            //当队列为空时，就阻塞等待
            if (this.pendingEvents.isEmpty()) {
                try {
                    this.lock.lock();
                    try {
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix("lzq-sqlmonitor", "线程等待");
                        }
                        this.notEmpty.await();
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix("lzq-sqlmonitor", "唤醒成功");
                        }
                    } catch (Exception e) {
                        Log.e("lzq-sqlmonitor", "发送数据为空但wait线程失败", e);
                        e.printStackTrace();
                    }
                } finally {
                    this.lock.unlock();
                }
            }
            // Rechecked after waking so that a signal arriving after stop ends the loop instead of
            // polling again.
            if (!this.running) {
                break;
            }
        }
        // Events still queued when the loop exits are discarded.
        this.pendingEvents.clear();
    }
}
