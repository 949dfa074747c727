/*
 * Holds a mutable timestamp and count, set together by the constructor and separately through
 * setters.
 */
package app.sync;

import sdk.SdkLoadIndicator_30;
import sdk.SdkMark;

/**
 * 同步状态信息
 */
@SdkMark(code = 0x1E)
public class SyncState {
    private long timestamp;
    private int count;

    static {
        // Runs once, when the class is first initialized, before any instance is created.
        SdkLoadIndicator_30.trigger();
    }


    public SyncState(long ts, int count) {
        this.timestamp = ts;
        this.count = count;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
