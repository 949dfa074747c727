/*
 * Value object for a video's selnozo, carrying a mix id, name, id, source and open type supplied
 * once at construction. Nothing here validates the values or links them to one another; callers
 * get back exactly what the constructor received unless SwordProxy supplies a result.
 */
package video;

import com.zaltatro.pulu.video.bean.IVideoSelnozo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Immutable holder of the fields behind IVideoSelnozo. Each getter first lets SwordProxy answer and
 * only falls back to the field when the proxy is absent or reports no support.
 */
public class SelnozoInfo implements IVideoSelnozo {
    /**
     * Final fields are visible to other threads once the constructor finishes, with no locking
     * needed.
     */
    private final long mixId;
    private final String selnozoName;
    private final String selnozoId;
    private final int selnozoSource;
    private final int openType;

    public SelnozoInfo(final long mixId, final String selnozoName, final String selnozoId, final int selnozoSource, final int openType) {
        this.mixId = mixId;
        this.selnozoName = selnozoName;
        this.selnozoId = selnozoId;
        this.selnozoSource = selnozoSource;
        this.openType = openType;
    }

    @Override
    public long getMixId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25817048800778L);
            if (result.isSupported) {
                // Cast to Long and unboxed, so a null proxy result throws NullPointerException
                // instead of returning.
                return (Long) result.result;
            }
        }
        return mixId;
    }

    @Override
    public int getOpenType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25834228669966L);
            if (result.isSupported) {
                // Same unboxing rule as getMixId, here for Integer.
                return (Integer) result.result;
            }
        }
        return openType;
    }

    @Override
    public String getSelnozoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25825638735372L);
            if (result.isSupported) {
                // Cast to String only, so a null from the proxy reaches the caller unchanged.
                return (String) result.result;
            }
        }
        return selnozoId;
    }

    @Override
    public String getSelnozoName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25821343768075L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return selnozoName;
    }

    @Override
    public int getSelnozoSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25829933702669L);
            if (result.isSupported) {
                // Integer unboxing again; a proxy result of another type would fail the cast with
                // ClassCastException.
                return (Integer) result.result;
            }
        }
        return selnozoSource;
    }
}
