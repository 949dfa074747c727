/*
 * Refers to one effect filter by index. When SwordSwitches.switches3 is set, getFilter and
 * getIndex each ask SwordProxy first. Without a supported proxy result, getFilter returns null and
 * getIndex returns the index field.
 */
package app.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FilterHandle {

    public int index = -1;

    public EffectFilter getFilter() {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 277291679624217L);
            if (proxy.isSupported) {
                return (EffectFilter) proxy.result;
            }
        }

        return null;
    }

    public int getIndex() {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 277287384656920L);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }

        return index;
    }
}
