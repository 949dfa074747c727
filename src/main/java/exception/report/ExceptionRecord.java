/*
 * Value object for one stored exception row, built by ExceptionRecordStore.getRecords from cursor
 * columns and never changed afterwards. Each getter returns the proxy hook's result when the hook
 * is installed and supports the call, and otherwise the field set in the constructor.
 */
package exception.report;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ExceptionRecord {
    /**
     * Stored exactly as given by the caller; nothing here computes or checks it.
     */
    private final int crc;
    private final int eventId;
    /**
     * The row's _id; getRecords reads it with getInt before widening it to long.
     */
    private final long id;
    private final String message;
    /**
     * Wall-clock milliseconds taken when insertRecord ran.
     */
    private final long time;

    /**
     * Argument order is id, event id, crc, message, time, matching the column order read in
     * getRecords.
     */
    public ExceptionRecord(long id, int eventId, int crc, String message, long time) {
        this.id = id;
        this.eventId = eventId;
        this.crc = crc;
        this.message = message;
        this.time = time;
    }

    public int getCrc() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 102074194277389L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result);
            }
        }
        return this.crc;
    }

    public int getEventId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 102069899310092L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result);
            }
        }
        return this.eventId;
    }

    public String getMessage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 102078489244686L);
            if (proxy.isSupported) {
                return ((String) proxy.result);
            }
        }
        return this.message;
    }

    public long getId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 102065604342795L);
            if (proxy.isSupported) {
                return ((Long) proxy.result);
            }
        }
        return this.id;
    }
}
