/*
 * Runs a one-shot sequence of callbacks on the main thread, where each entry of the interval array
 * is the delay before the next tick. start() posts message 0. Each handled message calls onTick
 * with its index and then posts the following index until the array is used up. stop() removes
 * pending messages and calls onStop.
 */
package com.zaltatro.common.widget.loading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class TimerHandler {
    private final Handler handler;
    private final long[] intervals;
    private int index;
    private boolean running;

    public TimerHandler(@Size(min=1) long[] intervals) {
        this.handler = new MyHandler(Looper.getMainLooper(), this);
        // Cloned so later changes to the caller's array do not alter the schedule. A null array
        // makes start() do nothing.
        this.intervals = intervals!=null ? intervals.clone() : null;
    }

    private static class MyHandler extends Handler {
        private final TimerHandler owner;

        private MyHandler(@NonNull Looper looper, TimerHandler owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            // The message code is the interval index, so onTick receives the index that was
            // scheduled.
            int index = message.what;
            long interval = owner.intervals[index];
            owner.onTick(index, interval);
            // Checked after onTick, so a stop() called from inside onTick keeps the next tick from
            // being posted.
            if (owner.running) owner.scheduleNext();
        }
    }

    // Posts the message for the next interval; returns false once all intervals are used up
    private boolean scheduleNext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83408266130955L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (intervals!=null && intervals.length>0 && index<intervals.length-1) {
            // Delays are relative. With {1000, 3000}, tick 0 runs about 1 s after start() and tick
            // 1 about 3 s after tick 0.
            index++;
            handler.sendEmptyMessageDelayed(index, intervals[index]);
            return true;
        }
        return false;
    }

    public void onStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83416856065549L).isSupported) {
            return;
        }
    }

    public void onStop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83421151032846L).isSupported) {
            return;
        }
    }

    public abstract void onTick(@IntRange(from=0) int index, @IntRange(from=0) long interval);

    public void start() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83403971163658L).isSupported) {
            return;
        }
        if (running) return;
        // Resetting to -1 makes the first scheduleNext post index 0. running stays true after the
        // last tick until stop() is called, so start() is ignored until then.
        index = -1;
        boolean r = scheduleNext();
        if (r) {
            running = true;
            onStart();
        }
    }

    public void stop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83412561098252L).isSupported) {
            return;
        }
        if (!running) return;
        // A null token removes every pending message and callback of this handler.
        handler.removeCallbacksAndMessages(null);
        running = false;
        onStop();
    }
}
