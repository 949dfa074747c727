/*
 * Describes a stream position: a start offset, whether the range is partial, an optional end, a
 * tag, a label and attached extra info. The constructors fix start and partial, optionally with a
 * label or an end, and hasStart, hasTag and hasStartOrTag report which parts are set. Proxied
 * accessors first offer each call to SwordProxy when SwordSwitches.switches2 is non-null.
 */
package app.filetask;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.entity.StreamExtraInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StreamRange {
    private boolean partial;
    private long start;
    /**
     * Stays 0 unless the constructor taking a long end supplies another value.
     */
    private long end = 0;
    private String tag = null;
    private String label;
    private StreamExtraInfo extraInfo;

    public StreamRange(long start, boolean partial) {
        this.start = start;
        this.partial = partial;
    }

    public StreamRange(long start, boolean partial, String label) {
        this.start = start;
        this.partial = partial;
        this.label = label;
    }

    public StreamRange(long start, boolean partial, long end) {
        this.start = start;
        this.partial = partial;
        this.end = end;
    }

    /**
     * Equivalent to StreamRange(0, false), so hasStart reports false.
     */
    public StreamRange() {
        this.start = 0;
        this.partial = false;
    }

    public boolean isPartial() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141910015005712L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.partial;
    }

    public long getStart() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141901425070614L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.start;
    }

    /**
     * Zero counts as no start, so a range beginning at offset 0 looks unset; any non-zero value,
     * negative ones included, gives true.
     */
    public boolean hasStart() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141918604940306L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.start != 0;
    }

    /**
     * Goes through both methods, so a proxied result for either applies; for example, start 0 with
     * tag "x" gives true.
     */
    public boolean hasStartOrTag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141914309973009L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return hasStart() || hasTag();
    }

    public long getEnd() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141892835136020L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.end;
    }

    public String getTag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141905720037911L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.tag;
    }

    /**
     * Both null and "" give false.
     */
    public boolean hasTag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141922899907603L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return !TextUtils.isEmpty(this.tag);
    }

    /**
     * When the proxy reports isSupported, the store is skipped and any previous extra info stays.
     */
    public void setExtraInfo(StreamExtraInfo extraInfo) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(extraInfo, this, 141927194874900L).isSupported) {
                return;
            }
        }
        this.extraInfo = extraInfo;
    }
}
