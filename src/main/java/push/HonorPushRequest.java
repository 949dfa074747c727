/*
 * Registration request with platform id "and20" that adds the supplied honorToken to the body as
 * "honor_token". getStatusCode runs the shared fetchStatus flow.
 */
package push;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public final class HonorPushRequest extends BaseDelegate {
    private final String honorToken;

    public HonorPushRequest(String deviceId, long userId, String honorToken) {
        super(deviceId, userId);
        this.honorToken = honorToken;
    }

    /**
     * Returns the status parsed by fetchStatus, or -1 when the request or the parsing fails.
     */
    public int getStatusCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156912335993877L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return fetchStatus();
    }

    @Override
    public void addTokenParams(JSONObject request) throws Exception {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(request, this, 156920925928471L).isSupported) {
            return;
        }
        request.put("honor_token", this.honorToken);
    }

    @Override
    public String getPlatformId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156916630961174L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return "and20";
    }
}
