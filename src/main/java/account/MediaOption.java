/*
 * Public-field option with a key, a label and an enabled flag, plus an int form of that flag.
 */
package account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MediaOption {
    public String key;
    public String label;
    public boolean enabled;

    public int getEnabledFlag()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94003950607886L);
            if (result.isSupported) {
                return (int)(Integer)result.result;
            }
        }

        // Converts the flag to an int, true giving 1 and false giving 0, unless SwordProxy
        // supplied a value first.
        return enabled ? 1 : 0;
    }
}
