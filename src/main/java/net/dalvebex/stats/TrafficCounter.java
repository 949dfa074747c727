/*
 * Counts bytes for one traffic type across nested sections. enter opens a section and, at depth
 * zero, snapshots the UID's received-byte total. consumeBytes adds bytes, closes a section and
 * reports when the last one closes. A negative amount marks the count invalid (-1), and merge
 * folds in a counter of the same normalized type.
 */
package net.dalvebex.stats;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import traffic.TrafficType;

public class TrafficCounter {
    /**
     * Set by suspend only while sections are open; the next enter at depth zero clears it.
     */
    private boolean suspended;
    /**
     * Nesting depth; consumeBytes lowers it but never below zero, and reset leaves it untouched.
     */
    private int openCount;
    /**
     * -1 means invalid; once negative, consumeBytes and merge add nothing until reset or a
     * restarting enter zeroes it.
     */
    private long byteCount;
    // received-bytes snapshot taken when counting began, -1 while unset
    private long startTime = -1;
    private TrafficType type;

    public TrafficCounter(TrafficType type) {
        this.type = type;
    }

    /**
     * TRAFFIC_DOWNLOAD maps to TRAFFIC_PROTOCOL; every other type maps to itself.
     */
    public static TrafficType normalizeType(TrafficType type) {
        // When SwordSwitches.switches2 is non-null, SwordProxy is offered the call and its result
        // is used if isSupported is set; otherwise the local code runs. Every method here opens
        // with this guard.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, null, 110148731378197L);
            if (result.isSupported) {
                return (TrafficType) result.result;
            }
        }
        // download traffic is accounted as protocol traffic
        return type == TrafficType.TRAFFIC_DOWNLOAD ? TrafficType.TRAFFIC_PROTOCOL : type;
    }

    public void reset() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110114371639317L);
            if (result.isSupported) {
                return;
            }
        }
        suspended = false;
        byteCount = 0L;
        startTime = -1;
    }

    /**
     * Example: with openCount 2 and byteCount 10, consumeBytes(5) gives 15 and returns false at
     * depth 1; consumeBytes(3) then gives 18 and returns true at depth 0.
     */
    public boolean consumeBytes(long traffic) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(traffic, this, 110135846476306L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        if (byteCount >= 0) {
            if (traffic < 0) {
                byteCount = -1;
            } else {
                byteCount += traffic;
            }
        }
        // At depth 0 the decrement is skipped and false is returned, though the bytes above were
        // still added.
        return openCount > 0 && (--openCount) == 0;
    }

    public long getByteCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110140141443603L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return byteCount;
    }

    public long getElapsedTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110144436410900L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        // Gives received bytes since enter's snapshot; while no snapshot is held (-1), this is the
        // current total plus one.
        return UidTraffic.getRxBytes() - startTime;
    }

    public TrafficType getType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110097191770129L);
            if (result.isSupported) {
                return (TrafficType) result.result;
            }
        }
        return type;
    }

    public boolean isFinished() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110118666606614L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // After the last section closes the snapshot remains, so this stays false until reset
        // clears it.
        return openCount == 0 && startTime < 0;
    }

    public boolean isSameType(TrafficType type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 110122961573911L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        if (this.type == type) return true;
        return normalizeType(this.type) == normalizeType(type);
    }

    public boolean isBalanced() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110110076672020L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return openCount == 0;
    }

    public boolean isAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110105781704723L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // False while suspended or once the count has gone invalid.
        return !suspended && byteCount >= 0;
    }

    public void merge(TrafficCounter other) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(other, this, 110127256541712L).isSupported) {
                return;
            }
        }

        // Counters of other types, and ones that never took a snapshot, are ignored.
        if (!this.isSameType(other.getType())) return;
        if (other.startTime < 0) return;

        // Keeps the earlier snapshot; if this counter has none (-1), it stays -1 because other's
        // snapshot is non-negative here.
        if (other.startTime < startTime) {
            startTime = other.startTime;
        }

        if (byteCount < 0) return;

        long bytes = other.getByteCount();
        if (bytes < 0) {
            byteCount = -1;
        } else {
            byteCount += bytes;
        }
    }

    public void suspend() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 110101486737426L).isSupported) {
                return;
            }
        }
        if (openCount > 0) {
            suspended = true;
        }
    }

    public void enter() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 110131551509009L).isSupported) {
                return;
            }
        }
        // Nested enters only deepen the count; at depth zero a snapshot is taken when resuming
        // after suspend or when none is held, as after reset.
        if (openCount == 0) {
            if (suspended) {
                suspended = false;
                byteCount = 0;
                startTime = UidTraffic.getRxBytes();
            }
            if (startTime < 0) {
                byteCount = 0;
                startTime = UidTraffic.getRxBytes();
            }
        }
        openCount++;
    }
}
