/*
 * Runs each task directly on the caller's thread, so execute returns only after the task ends. The
 * latch is never counted down by execute; barrier blocks until onNext has been called as many
 * times as the constructor's count, passes at once for a count of 0, and returns early after
 * logging if the waiting thread is interrupted.
 */
package com.zaltatro.modulesv.api.task;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.CountDownLatch;

import logging.Logger;

public class SyncBlockTaskExecutor {

    CountDownLatch doneSignal;

    SyncBlockTaskExecutor(int count) {
        doneSignal = new CountDownLatch(count);
    }

    public void execute(Task task) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(task, this, 217720482340891L).isSupported) {
            return;
        }
        task.start();
    }

    public void barrier() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 217724777308188L).isSupported) {
            return;
        }
        try {
            doneSignal.await();
        } catch (InterruptedException e) {
            Logger.log(e.getMessage());
        }
    }

    public void onNext(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 217729072275485L).isSupported) {
            return;
        }
        doneSignal.countDown();
    }
}
