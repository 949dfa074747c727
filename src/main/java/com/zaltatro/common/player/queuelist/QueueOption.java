/*
 * Wraps one enabled flag that is set only through the constructor, with no setter.
 */
package com.zaltatro.common.player.queuelist;

public class QueueOption {
    private boolean enabled;

    public QueueOption(boolean enabled) {
        this.enabled = enabled;
    }
}
