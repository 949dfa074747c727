/*
 * Buffers mix-layer log messages in memory and writes them to PlayerLogger from one dedicated
 * HandlerThread. d, e and w each make sure initialization has started and then enqueue a
 * timestamped MixLog under the shared lock. init starts the thread on a background pool once; the
 * thread then runs runLog, which drains the queue and reschedules itself every 500 ms. Messages
 * queued before the thread exists wait in the queue and are written on its first pass.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayDeque;
import java.util.Queue;

import app.core2.PlayerLogger;

public class MixLayerLogger {
    /**
     * Shared between caller threads and the log thread; all adds and drains hold lock.
     */
    static final Queue<MixLog> msgQueue = new ArrayDeque<>();

    static HandlerThread logThread;
    static Handler logHandler;
    final static Object lock = new Object();
    /**
     * isDoingInit stops repeat submissions while the background task is pending; isInit is set
     * inside that task just before the thread is created.
     */
    static boolean isInit = false;
    static boolean isDoingInit = false;


    public static void d(String tag, String msg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, msg, null, 129076652533780L).isSupported) {
            return;
        }
        // Enqueuing does not wait for init to finish; the message is kept and printed on a later
        // drain.
        init();
        synchronized (lock) {
            msgQueue.add(new MixLog(tag, msg, "d"));
        }
    }

    private static void doLog(MixLog log) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(log, null, 129072357566483L).isSupported) {
            return;
        }
        // The appended time is when the message was queued, from MixLog's constructor, not when it
        // is printed.
        String extra = "\n logTime:" +
                DateFormatUtil.format(new java.util.Date(log.logTime), "yyyy-MM-dd HH:mm:ss.SSS");
        // Level "e" goes to logInfo, "d" to logSimple, and any other level, such as "w", to
        // logPlain.
        if("e".equals(log.level)){
            PlayerLogger.logInfo(log.tag, log.getMsg()+extra);
        }else if("d".equals(log.level)){
            PlayerLogger.logSimple(log.tag, log.getMsg()+extra);
        }else {
            PlayerLogger.logPlain(log.tag, log.getMsg()+extra);
        }

    }
    public static void e(String tag, String msg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, msg, null, 129080947501077L).isSupported) {
            return;
        }
        init();
        synchronized (lock) {
            msgQueue.add(new MixLog(tag, msg, "e"));
        }
    }

    private static void init() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 129063767631889L).isSupported) {
            return;
        }
        if(isInit){
            return;
        }
        if(isDoingInit){
            return;
        }
        // Set before submission, so later callers return at once even while the thread is still
        // being set up.
        isDoingInit = true;
        ThreadPoolManager.executeInBackground(new Runnable() {
            @Override
            public void run() {
                if(isInit){
                    return;
                }
                isInit = true;
                logThread = new HandlerThread("mixLayerLog");
                logThread.start();
                Looper looper = logThread.getLooper();
                // The handler is bound to the new thread's looper, so runLog and everything it
                // reposts run on that thread.
                logHandler = new Handler(looper);
                logHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runLog();
                    }
                });
            }
        });
    }

    // drains the queued messages, then reschedules itself on the log thread
    private static void runLog() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 129068062599186L).isSupported) {
            return;
        }
        // Emptiness is checked first so an idle pass only reschedules; the real drain happens
        // under lock.
        if(!msgQueue.isEmpty()){
            synchronized (lock){
                while (!msgQueue.isEmpty()) {
                    MixLog peek = msgQueue.poll();
                    if (peek != null) {
                        doLog(peek);
                    }
                }
            }
        }
        // Reposts itself after 500 ms, so queued messages are written in batches at most about
        // half a second after being queued.
        logHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runLog();
            }
        },500);
    }

    /**
     * Queued at level "w", with traceId used as the log tag.
     */
    public static void w(String traceId, String message) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(traceId, message, null, 129085242468374L).isSupported) {
            return;
        }
        init();
        synchronized (lock) {
            msgQueue.add(new MixLog(traceId, message,"w"));
        }
    }
    /**
     * One queued message; logTime is fixed at construction so the printed time reflects when it
     * was logged.
     */
    static class MixLog {
        String tag;
        String msg;
        String level;
        long logTime;

        public String getMsg(){
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 129274221032466L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return msg;
        }
        public MixLog(String tag, String msg, String level) {
            this.tag = tag;
            this.msg = msg;
            this.level = level;
            this.logTime = System.currentTimeMillis();
        }
    }
}
