/*
 * Holds a retry counter and an error counter, both starting at zero, plus an enabled flag.
 */
package com.zaltatro.common.msgcenter.utils;

public class MsgStatus {
    public int retryCount;
    public int errorCount;
    private boolean enabled;

    public MsgStatus(boolean enabled){
        this.retryCount = 0;
        this.errorCount = 0;
        this.enabled = enabled;
    }
}
