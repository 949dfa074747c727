/*
 * Stores a delay and a flag mask that starts with all bits set. Disabling sound clears the 1 bit
 * and disabling vibration clears the 2 bit, so both together give -4.
 */
package com.zaltatro.common.notify;

public class NotifyThrottle {
    private long delay;
    private int flags = -1;

    public NotifyThrottle(long delay, boolean disableSound, boolean disableVibrate) {
        this.delay = delay;
        if (disableSound) {
            this.flags = -2;
        }
        if (disableVibrate) {
            this.flags = this.flags & (-3);
        }
    }

}
