/*
 * Registration request with platform id "and11" whose body carries hwToken under "hw_token".
 * Everything else comes from BaseDelegate's shared request building and status parsing.
 */
package push;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public final class HuaweiPushRequest extends BaseDelegate {
    private final String hwToken;

    public HuaweiPushRequest(String deviceId, long userId, String hwToken) {
        super(deviceId, userId);
        this.hwToken = hwToken;
    }

    /**
     * Returns fetchStatus's result: the reply's status, or -1.
     */
    public int getStatusCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156985350438934L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return fetchStatus();
    }

    @Override
    public void addTokenParams(JSONObject request) throws Exception {
        // This inverts the usual hook check: the token is written unless the hook exists and
        // reports that it handled the call.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(request, this, 156993940374032L).isSupported) {
            request.put("hw_token", this.hwToken);
        }
    }

    @Override
    public String getPlatformId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156989645406231L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return "and11";
    }
}
