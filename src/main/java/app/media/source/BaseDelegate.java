/*
 * Holds a data source string and a key string, with subclasses supplying getKey. The getter and
 * setters defer to SwordProxy when SwordSwitches.switches2 is set and the call is supported;
 * otherwise they read or write the public fields directly.
 */
package app.media.source;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class BaseDelegate {
    public String dataSource;
    public String key;

    public String getDataSource() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114413633966614L);
            if (result.isSupported)
                return (String) result.result;
        }
        return this.dataSource;
    }

    /**
     * Abstract even though the key field and setKey live here, so each subclass decides what
     * getKey returns.
     */
    public abstract String getKey();

    public void setDataSource(String dataSource) {
        if ((SwordSwitches.switches2 == null) || (!SwordProxy.proxy1Arg(dataSource, this, 114417928933911L).isSupported)) {
            this.dataSource = dataSource;
            return;
        }
    }

    public void setKey(String key) {
        if ((SwordSwitches.switches2 == null) || (!SwordProxy.proxy1Arg(key, this, 114409338999317L).isSupported)) {
            this.key = key;
            return;
        }
    }
}
