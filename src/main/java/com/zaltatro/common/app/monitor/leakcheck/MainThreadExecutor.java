/*
 * Runs each submitted task once on the main thread, and only when the main message queue next goes
 * idle. When called from another thread, execute posts to a main-looper Handler; runWhenIdle then
 * registers a one-shot idle handler on the queue of the thread it runs on.
 */
package com.zaltatro.common.app.monitor.leakcheck;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.Executor;

class MainThreadExecutor implements Executor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private class WorkerThread2 extends HandlerThread {
        protected WorkerThread2() {
            super(null);
        }
    }

    private boolean isOnMainThread() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 215190746565662L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void execute(@NonNull final Runnable task) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(task, this, 215182156631068L).isSupported) {
            return;
        }
        // On the main thread the idle handler is added directly; elsewhere the post moves that
        // step onto the main thread, since runWhenIdle uses the current thread's queue.
        if (isOnMainThread()) {
            runWhenIdle(task);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runWhenIdle(task);
                }
            });
        }
    }

    // 在当前线程的消息队列空闲时执行任务
    private void runWhenIdle(final Runnable task) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(task, this, 215195041532959L).isSupported) {
            return;
        }
        // Looper.myQueue() needs a Looper on the current thread; when reached through execute,
        // this is always the main one.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 215173566696474L);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                }
                task.run();
                // Returning false removes the idle handler, so the task runs once.
                return false;
            }
        });
    }
}
