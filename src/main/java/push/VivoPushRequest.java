/*
 * Registration request with platform id "and50". Its body adds vivoRegId as "vivo_regid" and a
 * fixed "vivo_ver" of 1, alongside BaseDelegate's device, uid and common fields.
 */
package push;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public final class VivoPushRequest extends BaseDelegate {
    private final String vivoRegId;

    public VivoPushRequest(String deviceId, long userId, String vivoRegId) {
        super(deviceId, userId);
        this.vivoRegId = vivoRegId;
    }

    /**
     * Delegates to fetchStatus; -1 means the request failed or the reply had no usable status.
     */
    public int getStatusCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156847911483414L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return fetchStatus();
    }

    @Override
    public void addTokenParams(JSONObject request) throws Exception {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(request, this, 156856501418512L).isSupported) {
            return;
        }
        request.put("vivo_regid", this.vivoRegId);
        // vivo_ver is the constant 1, not derived from vivoRegId or the device.
        request.put("vivo_ver", 1);
    }

    @Override
    public String getPlatformId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156852206450711L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return "and50";
    }
}
