package com.zaltatro.modulesv.api.task;

import android.util.Log;

import com.zaltatro.modulesv.api.task.executor.ThreadExecutor;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

/**
 * Runs tasks on the async pool and lets a caller block until the latch count reaches zero.
 */
class AsyncBlockTaskExecutor {

    CountDownLatch doneSignal;

    /**
     * count must equal the number of execute calls, or barrier blocks forever or returns early.
     */
    AsyncBlockTaskExecutor(int count) {
        doneSignal = new CountDownLatch(count);
    }

    /**
     * Every SwordSwitches/SwordProxy check in these files returns early when the proxy reports the
     * call as supported.
     */
    void execute(final Task task) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(task, this, 217699007503902L).isSupported) {
            return;
        }
        // The future is kept on the task so Task.stop can cancel it. done() runs once start
        // returns or throws, or the task is cancelled, so each task releases the barrier once.
        FutureTask<Void> future = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                task.start();
            }
        }, null) {
            @Override
            protected void done() {
                doneSignal.countDown();
            }
        };
        task.setFuture(future);
        ThreadExecutor.ASYNC.execute(future);
    }

    void barrier() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 217703302471199L).isSupported) {
            return;
        }
        try {
            // An interrupt while waiting is only logged, and barrier then returns before all tasks
            // are done.
            doneSignal.await();
        } catch (InterruptedException e) {
            Log.d("AsyncBlockTaskExecutor", e.getMessage());
        }
    }
}
