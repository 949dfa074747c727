/*
 * Holds a request timeout, a retry count and a backoff multiplier; the default is 2500 ms, no
 * retries and a multiplier of 1.
 */
package app.network2;

import com.android.kugouvolley.RetryPolicy;

public class DefaultRetryPolicy implements RetryPolicy {

    private int timeoutMs;
    private final int maxRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(2500, 0, 1f);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        timeoutMs = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

}
