/*
 * Pairs a name with an int index, both readable only through getters that SwordProxy may answer
 * first.
 */
package account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class IndexedName {
    private String name;
    /**
     * Starts at -1, and nothing in this class assigns name or index, so without a proxied result
     * getIndex returns -1 and getName null.
     */
    private int index = -1;

    public String getName()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94966023296526L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return name;
    }

    public int getIndex()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94974613231624L);
            if (result.isSupported) {
                return (int)(Integer)result.result;
            }
        }

        return index;
    }
}
