/*
 * Public-field server response with a static test that decides success from status and flag.
 */
package account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ServerResponse {
    public String hint;
    public int status;
    public int flag;
    public String message;
    public int count;

    public static boolean isSuccess(ServerResponse response)
    {
        if (SwordSwitches.switches1 != null) {
            // The method is static, so null takes the place of an instance and the response itself
            // is passed as the argument.
            SwordProxyResult result = SwordProxy.proxy1Arg(response, null, 95726232519183L);
            if (result.isSupported) {
                return (boolean)(Boolean)result.result;
            }
        }

        // A null response counts as failure; otherwise status must be 1 and flag 0, so status 1
        // with flag 2 fails.
        return response != null && response.status == 1 && response.flag == 0;
    }
}
