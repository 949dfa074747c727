/*
 * Carries a close-state code and a retry flag to the connection handler, while the connect state
 * it reports is always 3.
 */
package net.melvirex;

public class RetryDecision extends ConnectStateBase {
    private int state;
    private boolean enableRetry;

    public RetryDecision(int state, boolean enableRetry) {
        this.state = state;
        this.enableRetry = enableRetry;
    }

    public int getCloseState() {
        return state;
    }

    public boolean isEnableRetry() {
        return enableRetry;
    }

    @Override
    public int getState() {
        return 3;
    }
}
