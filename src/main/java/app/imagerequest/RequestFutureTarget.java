/*
 * Lets a background thread load a Glide resource as a Future: get blocks on this object's monitor
 * until onResourceReady, onLoadFailed or cancel sets a flag and wakes it through the Waiter. The
 * target reports the fixed width and height it was built with, and its lifecycle callbacks do
 * nothing. clear posts the object to the handler, so the request is cleared on that handler's
 * thread and the future is then cancelled. The flags, result and exception are read and written
 * only inside synchronized methods.
 */
package app.imagerequest;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.bumptech.glide.util.Util;

public class RequestFutureTarget<T, R> implements FutureTarget<R>, Runnable {

    private Request request;

    private R result;
    private final int width;
    private final int height;

    private Exception exception;

    private final Handler handler;
    private final boolean checkThread;
    /**
     * Shared Waiter used by the public constructor; the package-level constructor accepts another
     * Waiter and can turn the thread check off.
     */
    private static final Waiter waiter = new Waiter();
    private final Waiter waiterLock;

    private boolean cancelled;
    private boolean resultReady;
    private boolean failed;

    public RequestFutureTarget(Handler handler, int width, int height) {
        this(handler, width, height, true, waiter);
    }

    RequestFutureTarget(
            Handler handler,
            int width,
            int height,
            boolean checkThread,
            Waiter waiter) {
        this.handler = handler;
        this.width = width;
        this.height = height;
        this.checkThread = checkThread;
        this.waiterLock = waiter;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void getSize(SizeReadyCallback sizeReadyCallback) {
        sizeReadyCallback.onSizeReady(width, height);
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // A repeated cancel returns true without notifying waiters again.
        if (cancelled) {
            return true;
        }

        // Cancelling only succeeds while the outcome is open; once a result is ready, cancel
        // returns false and changes nothing.
        final boolean result = !isDone();
        if (result) {
            cancelled = true;
            if (mayInterruptIfRunning) {
                // clear only posts run to the handler; run later calls cancel(false), which
                // returns early because cancelled is already set.
                clear();
            }

            waiterLock.notifyWaiter(this);
        }

        return result;
    }

    @Override
    public void clear() {
        handler.post(this);
    }

    @Override
    public void run() {
        // Does nothing before setRequest has given this target a request.
        if (request != null) {
            request.clear();
            cancel(false);
        }
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return waitForResult(null);
        } catch (TimeoutException e) {
            // With no timeout the wait has no limit, so a TimeoutException is not declared here
            // and is wrapped in an AssertionError instead.
            throw new AssertionError(e);
        }
    }

    @Override
    public R get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        // For example, get(2, TimeUnit.SECONDS) waits up to 2000 ms.
        return waitForResult(unit.toMillis(timeout));
    }

    /**
     * Holding the monitor while checking flags means the synchronized callbacks cannot change
     * state between the check and the wait, and wait releases the monitor so they can run.
     */
    private synchronized R waitForResult(Long timeoutMs)
            throws ExecutionException, InterruptedException, TimeoutException {
        if (checkThread) {
            // Rejects calls from the main thread, where blocking would stall the UI.
            Util.assertBackgroundThread();
        }

        if (cancelled) {
            throw new CancellationException();
        } else if (failed) {
            throw new ExecutionException(exception);
        } else if (resultReady) {
            return result;
        }

        // A null timeout waits without limit; a non-positive one does not wait at all.
        if (timeoutMs == null) {
            waiterLock.waitOn(this, 0L);
        } else if (timeoutMs > 0) {
            waiterLock.waitOn(this, timeoutMs);
        }

        // After waking, interruption is checked first and Thread.interrupted clears the flag;
        // failure then wins over cancellation, unlike the checks before waiting.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        } else if (failed) {
            throw new ExecutionException(exception);
        } else if (cancelled) {
            throw new CancellationException();
        } else if (!resultReady) {
            // Reached when the wait ended with no outcome, such as an elapsed timeout or a timeout
            // of zero or less.
            throw new TimeoutException();
        }

        return result;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

    }

    @Override
    public synchronized void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The stored exception is later wrapped in the ExecutionException thrown by get.
        failed = true;
        this.exception = e;

        waiterLock.notifyWaiter(this);
    }

    @Override
    public synchronized void onResourceReady(R resource, GlideAnimation<? super R> glideAnimation) {
        resultReady = true;
        this.result = resource;

        waiterLock.notifyWaiter(this);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public synchronized boolean isDone() {
        // A failed load does not count as done.
        return cancelled || resultReady;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    // Blocks on and wakes threads waiting on an object's monitor.
    static class Waiter {

        public void waitOn(Object object, long timeoutMillis)
                throws InterruptedException {
            // The caller must hold the object's monitor, which the synchronized callers do; a
            // timeout of 0 waits without limit.
            object.wait(timeoutMillis);
        }

        public void notifyWaiter(Object object) {
            object.notifyAll();
        }

    }

}
