/*
 * Base for retry modes that each carry their retry parameters and the next mode, forming a chain
 * that next() returns. toString includes getType().
 */
package app.retry;

import com.zaltatro.svapm.core.ack.retry.IHttpRetryMode;

import app.network.retry.RetryExtraParam;

public abstract class AbstractHttpRetryMode implements IHttpRetryMode {
    protected Exception exception;
    protected RetryExtraParam extraParam;
    /**
     * Holds whatever was passed as next, and next() returns it unchanged.
     */
    protected IHttpRetryMode fallbackMode;
    protected boolean retried = false;

    protected AbstractHttpRetryMode(RetryExtraParam extra, IHttpRetryMode next) {
        this.extraParam = extra;
        this.fallbackMode = next;
    }

    @Override // com.zaltatro.svapm.core.ack.retry.IHttpRetryMode
    public RetryExtraParam getRetryStrategy() {
        return this.extraParam;
    }

    @Override // com.zaltatro.svapm.core.ack.retry.IHttpRetryMode
    public IHttpRetryMode next() {
        return this.fallbackMode;
    }

    @Override
    public String toString() {
        return "AbstractHttpRetryMode{mRetryExtraParam=" + this.extraParam + ", mType=" + getType() + '}';
    }
}
