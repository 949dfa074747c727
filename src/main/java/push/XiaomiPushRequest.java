/*
 * Registration request with two modes chosen by isXiaomi. When true it sends regId as "xm_regid"
 * under platform id "and80" and adds "plat_other" if the manufacturer is not "xiaomi". When false
 * it sends regId as "registration_id" under "and30".
 */
package push;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public final class XiaomiPushRequest extends BaseDelegate {
    /**
     * The public constructor reads this from SystemUtils only when isXiaomi is true and passes
     * null otherwise.
     */
    private final String manufacturer;
    private final String regId;
    private final boolean isXiaomi;

    public XiaomiPushRequest(String deviceId, long userId, String regId, boolean isXiaomi) {
        this(deviceId, userId, regId, isXiaomi, isXiaomi ? SystemUtils.getManufacturer() : null);
    }

    /**
     * Lets code in the package pass the manufacturer directly instead of reading it from
     * SystemUtils.
     */
    XiaomiPushRequest(String deviceId, long userId, String regId, boolean isXiamoi, String manufacturer) {
        super(deviceId, userId);
        this.regId = regId;
        this.isXiaomi = isXiamoi;
        this.manufacturer = manufacturer;
    }

    public int getStatusCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156925220896272L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return fetchStatus();
    }

    @Override
    public void addTokenParams(JSONObject request) throws Exception {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(request, this, 156933810830866L).isSupported) {
            return;
        }
        if (this.isXiaomi) {
            request.put("xm_regid", this.regId);
            // The comparison ignores case and is false for null, so "XIAOMI" adds nothing, while
            // null or any other string adds plat_other=1.
            if (!"xiaomi".equalsIgnoreCase(this.manufacturer)) {
                request.put("plat_other", 1);
                return;
            }
            return;
        }
        request.put("registration_id", this.regId);
    }

    @Override
    public String getPlatformId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156929515863569L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // The platform id follows the same isXiaomi flag as the token keys, so the id and the
        // field names stay paired.
        return this.isXiaomi ? "and80" : "and30";
    }
}
