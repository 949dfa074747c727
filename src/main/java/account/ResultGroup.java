/*
 * Carries one result, with its code, message, flags, status and a list of Account items, plus a
 * success check over code and status.
 */
package account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class ResultGroup {
    /**
     * Defaults to -1, so an object whose code is never set fails isSuccess.
     */
    public int code = -1;
    public String message;
    public boolean expanded;
    public boolean cached;
    public int status;
    public ArrayList<Account> items;

    public boolean isSuccess()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94317483225103L);
            if (result.isSupported) {
                return (boolean)(Boolean)result.result;
            }
        }

        // Both checks must hold: status 1 with code 0 succeeds, while status 1 with code -1, or
        // status 0 with code 0, does not.
        return status == 1 && code == 0;
    }
}
