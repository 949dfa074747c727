/*
 * Holds one cached description text; getText returns the public text field unless SwordProxy, when
 * switches1 is set, reports support and supplies the result.
 */
package app.accessibility;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CachedDescription {
    public String getText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy0Arg(this, 88416198072841L);
            if (__sword_result.isSupported) {
                return (String) __sword_result.result;
            }
        }
        return this.text;
    }

    public String text;
}
