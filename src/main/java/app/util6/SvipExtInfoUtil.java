/*
 * Offers static SVIP extra-info operations whose bodies only log their own name at error level
 * under the tag "cleancode" when SwordProxy does not take the call. Past the proxy check, each
 * getter returns null and isValid returns false. The parse, save, store and remove methods change
 * nothing, so callers must handle these empty results.
 */
package app.util6;

import account.VipNameplateData;
import com.zaltatro.common.useraccount.entity.UserData;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

import store.BundleStore;

public class SvipExtInfoUtil {
    /**
     * Returns the proxy's VipNameplateData when the proxy supports the call, otherwise null.
     */
    public static VipNameplateData getMineSVIPExtInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 90512142144521L);
            if (result.isSupported) {
                return (VipNameplateData) result.result;
            }
        }
        KGLog.e("cleancode", "SVIPExtInfoUtil#getMineSVIPExtInfo");
        return null;
    }

    public static String getUserFakeType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 90507847177224L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        KGLog.e("cleancode", "SVIPExtInfoUtil#getUserFakeType");
        return null;
    }

    /**
     * svipToken is only passed to the proxy; without the proxy, every token is reported invalid.
     */
    public static boolean isValid(int svipToken) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(svipToken, null, 90533616981006L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        KGLog.e("cleancode", "SVIPExtInfoUtil#isValid");
        return false;
    }

    public static void onlySaveAssetsSVIPExtInfo(VipNameplateData svipExtInfo, boolean force) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(svipExtInfo, force, null, 90494962274829L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "SVIPExtInfoUtil#onlySaveAssetsSVIPExtInfo");
    }

    /**
     * Past the proxy check, neither argument is read or modified.
     */
    public static void parseAsSVIPExtInfo(VipNameplateData svipExtInfo, JSONObject json) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(svipExtInfo, json, null, 90482077372938L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "SVIPExtInfoUtil#parseAsSVIPExtInfo");
    }

    public static void parseAssetsSVIPExtInfo(VipNameplateData svipExtInfo, JSONObject json) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(svipExtInfo, json, null, 90490667307532L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "SVIPExtInfoUtil#parseAssetsSVIPExtInfo");
    }

    /**
     * Writes nothing to coreStorage unless the proxy handles the call.
     */
    public static void putToEditorValues(BundleStore coreStorage, UserData userData) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(coreStorage, userData, null, 90503552209423L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "SVIPExtInfoUtil#putToEditorValues");
    }

    public static void removeFromSettingPrefs() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 90499257242126L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "SVIPExtInfoUtil#removeFromSettingPrefs");
    }
}
