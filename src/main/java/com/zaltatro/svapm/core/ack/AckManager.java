/*
 * Reports ACK as disabled when the clock reading is zero or negative, and declares the ACK
 * callback interfaces.
 */
package com.zaltatro.svapm.core.ack;

import clock.AckClock;

public class AckManager {
    private final static long startTime = AckClock.now();

    /**
     * 检查 ACK 是否禁用
     *
     * @return true disabled
     */
    public static boolean isAckDisabled() {
        return (AckClock.now() <= 0);
    }

    public interface AckServiceUpdateCallback {

    }

    public interface AckDynamicHostUpdateCallback {

    }
}
