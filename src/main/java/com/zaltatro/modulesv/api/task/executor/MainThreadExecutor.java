/*
 * Runs work on the Android main thread through a Handler bound to the main looper, with this
 * object as the Handler's callback. The submit overloads wrap their argument in a FutureTask, send
 * it as a message's obj and return that same FutureTask. handleMessage later runs it on the main
 * thread, so the Future completes there. execute posts the Runnable directly, and the timer tasks
 * from getTimeTask route back through execute. Each method first defers to SwordProxy when
 * switches3 is set and the call is supported.
 */
package com.zaltatro.modulesv.api.task.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

class MainThreadExecutor extends BaseExecutor implements IExecutor, Handler.Callback {
    /**
     * Created once in the constructor. Looper.getMainLooper lets the executor be built on any
     * thread while still delivering on the main thread.
     */
    private Handler handler;

    MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public FxTimerTask schedule(final Runnable task, long delay) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(task, Long.valueOf(delay), this, 218098439468571L);
            if (proxyResult.isSupported) {
                return (FxTimerTask) proxyResult.result;
            }
        }
        return scheduleTask(task, delay);
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(callable, this, 218111324370462L);
            if (proxyResult.isSupported) {
                return (Future) proxyResult.result;
            }
        }
        // Message.obtain reuses a pooled message. Only obj is filled, so handleMessage tells these
        // messages apart by the type of obj, not by what. Calling get on the returned Future from
        // the main thread before the message is handled would wait on the very thread that has to
        // run the task.
        Message msg = Message.obtain();
        FutureTask<T> task = new FutureTask<T>(callable);
        msg.obj = task;
        handler.sendMessage(msg);
        return task;
    }

    @Override
    public FxTimerTask schedule(final Runnable task, Date time) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(task, time, this, 218102734435868L);
            if (proxyResult.isSupported) {
                return (FxTimerTask) proxyResult.result;
            }
        }
        return scheduleTask(task, time);
    }

    @Override
    public Future<?> submit(Runnable r) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(r, this, 218115619337759L);
            if (proxyResult.isSupported) {
                return (Future) proxyResult.result;
            }
        }
        Message msg = Message.obtain();
        // With a null result, get returns null once the Runnable finishes.
        FutureTask<?> task = new FutureTask<Object>(r, null);
        msg.obj = task;
        handler.sendMessage(msg);
        return task;
    }

    @Override
    public <T> Future<T> submit(Runnable r, T t) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(r, t, this, 218119914305560L);
            if (proxyResult.isSupported) {
                return (Future) proxyResult.result;
            }
        }
        Message msg = Message.obtain();
        FutureTask<T> task = new FutureTask<T>(r, t);
        msg.obj = task;
        handler.sendMessage(msg);
        return task;
    }

    @Override
    public void execute(Runnable command) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(command, this, 218094144501274L).isSupported) {
            // The Handler runs a posted Runnable directly as the message's callback, so it never
            // reaches handleMessage. Only the FutureTask messages sent by submit arrive there.
            handler.post(command);
        }
    }

    @Override
    FxTimerTask getTimeTask(final Runnable task) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(task, this, 218107029403165L);
            if (proxyResult.isSupported) {
                return (FxTimerTask) proxyResult.result;
            }
        }
        return new FxTimerTask() {
            @Override
            public void run() {
                MainThreadExecutor.this.execute(task);
            }
        };
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msg, this, 218124209272857L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        Object obj = msg.obj;
        // Returning false passes any other message on to the Handler's own handleMessage.
        if (!(obj instanceof FutureTask)) {
            return false;
        }
        ((FutureTask) obj).run();
        return true;
    }
}
