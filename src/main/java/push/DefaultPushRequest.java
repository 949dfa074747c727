/*
 * Registration request with platform id "and00" that adds no token fields of its own, so the body
 * carries device, uid and the common fields that BaseDelegate builds.
 */
package push;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public final class DefaultPushRequest extends BaseDelegate {
    public DefaultPushRequest(String deviceId, long userId) {
        super(deviceId, userId);
    }

    /**
     * Runs the registration through fetchStatus and returns the reply's status, or -1 on failure.
     */
    public int getStatusCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156938105798163L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return fetchStatus();
    }

    @Override
    public void addTokenParams(JSONObject request) {
        if (SwordSwitches.switches2 == null) {
            return;
        }
        SwordProxy.proxy1Arg(request, this, 156946695732757L);
    }

    @Override
    public String getPlatformId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156942400765460L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return "and00";
    }
}
