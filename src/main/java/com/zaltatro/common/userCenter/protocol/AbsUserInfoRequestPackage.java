/*
 * Builds the signed query parameters shared by user-info requests. The constructor fills the
 * inherited params table with app id, client version, device id, client time, a key signature and
 * the device fingerprint. sign() then drops that key, adds more fields, signs the whole table and
 * returns the parent's query string. This class's own getQueryString returns only the fingerprint.
 * Each method first asks SwordProxy and returns its result whenever the proxy reports the call as
 * supported.
 */
package com.zaltatro.common.userCenter.protocol;

import android.text.TextUtils;

import net.ConfigUrlRequest;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

import app.util6.StringUtils2;

import app.user.info.SignUtils;

import config3.ConfigManager2;

import java.util.Hashtable;

public abstract class AbsUserInfoRequestPackage extends ConfigUrlRequest {
    /**
     * Seconds since the epoch, set once in the constructor; the same value feeds both "clienttime"
     * and the key signature, so the two always agree.
     */
    protected long timestamp;

    public AbsUserInfoRequestPackage() {
        // Falls back to the default app id when the configured value is missing or not numeric,
        // because Long.valueOf then throws and the catch keeps the default.
        long appid = SystemUtils.defaultAppId;
        try {
            appid = Long.valueOf(ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId));
        } catch (Exception e) {
            if (DebugLog.loggingActive)
                DebugLog.logInfoWithTag("AbsUserInfoRequestPackage", "get appid error");
        }
        String app_key = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppKey);
        int clientver = StringUtils2.getVersionCode(AppState.getContext());
        String mid = SystemUtils.getMid(AppState.getContext());
        // Whole seconds: the milliseconds are divided by 1000 and then cast to int.
        timestamp = (int) (System.currentTimeMillis() / 1000);

        // Hashtable throws NullPointerException on a null value, so every value put below must be
        // non-null.
        params = new Hashtable<>();
        params.put("appid", appid);
        params.put("clientver", clientver);
        params.put("mid", mid);
        params.put("clienttime", timestamp);
        // Signs the app id, app key, client version and the timestamp as text, using the same
        // timestamp that was stored under "clienttime".
        params.put("key", StringUtils2.signParams(appid, app_key, clientver,
                timestamp + ""));
        //设备信息
        params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
    }

    /**
     * 服务签名所要使用的key
     */
    public String getSignSecret() {
        // When the switches are set and the proxy supports the call, its result replaces the body
        // below.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 182256938385426L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null secret makes sign() fall back to signing with the app key alone.
        return null;
    }

    @Override
    public String getQueryString() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 182252643418129L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Carries only the fingerprint; the full signed table comes from sign().
        return "?dfid=" + CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
    }

    public String sign() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 182261233352723L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Removes the constructor's key and adds uuid, plat and a fingerprint before signing, so
        // the signature covers the table without the key. An empty fingerprint is sent as "-".
        params.remove("key");
        params.put("uuid", CommonSettingPrefs.getInstance().getFormattedUuid(75));
        params.put("plat", "1");
        String dfid = CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
        params.put("dfid", TextUtils.isEmpty(dfid) ? "-" : dfid);
        // An empty secret selects plain app-key signing; otherwise both the secret and the app key
        // are used.
        if (TextUtils.isEmpty(getSignSecret()))
            params.put("signature", SignUtils.signHashtable(params, ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppKey)));
        else
            params.put("signature", SignUtils.signHashtableWithSecrets(params,
                    getSignSecret(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppKey)));
        // Calls the parent's version rather than this class's override, which would return only
        // "?dfid=...".
        return super.getQueryString();
    }
}
