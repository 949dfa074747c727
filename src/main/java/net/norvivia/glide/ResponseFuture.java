/*
 * Bridges a Volley request to a blocking Future. The request reports through onResponse or
 * onErrorResponse, which store the outcome under the object's lock and wake threads waiting in
 * awaitResult. Both get variants funnel into awaitResult. cancel marks the future and cancels any
 * request that setRequest has attached. setRequest may run before or after cancel, because it
 * cancels a request attached to a future that is already cancelled.
 */
package net.norvivia.glide;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ResponseFuture<T> implements Future<T>, Response.Listener<T>, Response.ErrorListener {
    /**
     * Stays null until setRequest runs, so until then cancel only sets the flag.
     */
    private Request<?> request;
    private boolean cancelled = false;
    private boolean hasResult = false;
    private T result;
    private VolleyError error;

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // Once a result, an error or a cancellation is present, cancel returns false; otherwise
        // notifyAll wakes blocked waiters so they see the cancellation.
        if (isDone()) {
            return false;
        }
        this.cancelled = true;
        if (this.request != null) {
            this.request.cancel();
        }
        notifyAll();
        return true;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return (this.hasResult || this.error != null) || isCancelled();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            // With no timeout, awaitResult waits until isDone, so it cannot reach its
            // TimeoutException branch.
            return awaitResult(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is converted to milliseconds, so 2 seconds becomes 2000. Zero or a negative
        // value means no wait, so the call throws TimeoutException unless an outcome is already
        // present.
        return awaitResult(Long.valueOf(TimeUnit.MILLISECONDS.convert(timeout, unit)));
    }

    private synchronized T awaitResult(Long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        if (this.error != null) {
            throw new ExecutionException(this.error);
        } else if (this.hasResult) {
            return this.result;
        } else {
            if (isCancelled()) {
                throw new CancellationException();
            }
            if (timeoutMs == null) {
                while (!isDone()) {
                    wait(0);
                }
            } else if (timeoutMs.longValue() > 0) {
                long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs.longValue());
                long remainingMs = timeoutMs.longValue();
                while (!isDone() && remainingMs > 0) {
                    wait(remainingMs);
                    long remainingNs = deadline - System.nanoTime();
                    // Math.max(1, ...) turns a sub-millisecond remainder such as 400000 ns into 1
                    // ms, where toMillis would give 0 and wait(0) would block with no limit.
                    remainingMs = remainingNs <= 0 ? 0 : Math.max(1, TimeUnit.NANOSECONDS.toMillis(remainingNs));
                }
            }
            // An error outranks a cancellation, which outranks a result. Only when none of them is
            // present does the call time out.
            if (this.error != null) {
                throw new ExecutionException(this.error);
            } else if (isCancelled()) {
                throw new CancellationException();
            } else if (this.hasResult) {
                return this.result;
            } else {
                throw new TimeoutException();
            }
        }
    }

    public static <E> ResponseFuture<E> create() {
        return new ResponseFuture<>();
    }

    public synchronized void onResponse(T response) {
        // hasResult, not result, marks completion, so a null response still counts as done.
        this.hasResult = true;
        this.result = response;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        this.error = error;
        notifyAll();
    }

    public synchronized void setRequest(Request<?> request) {
        this.request = request;
        if (this.cancelled && this.request != null) {
            this.request.cancel();
        }
    }
}
