/*
 * Builds an encrypted mobile-check request from an AccountSelectionState. checkMobileByParams
 * packs a mobile number, code and business id into a fresh state object, and checkMobile passes
 * any state object on to buildCheckMobileRequest. The body mixes plain fields with two encrypted
 * ones. pk holds the client time and a fresh AES key, encrypted by ParamCrypto with a key string
 * from ConfigManager2. params holds the mobile number with either the access token or the code,
 * AES-encrypted with that same key. Each method first defers to SwordProxy when
 * SwordSwitches.switches1 is set and the proxy reports support.
 */
package com.zaltatro.common.useraccount.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.pro.base.GsonUtil2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import account.AccountSelectionState;
import account.ResultGroup;
import config3.ConfigManager2;
import app.util6.CryptoHelper;
import app.util6.LoginRecordReporter;
import app.util6.ParamCrypto;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckMobileProtocol {
    public static int MODE_FIRST = 1;
    public static int MODE_SECOND = 3;

    public static int MODE_THIRD = 5;

    public CheckMobileProtocol() {
    }

    public ResultGroup checkMobile(AccountSelectionState accountObject) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(accountObject, this, 92071215296012L);
            if (proxyResult.isSupported) {
                return (ResultGroup) proxyResult.result;
            }
        }
        ResultGroup result = buildCheckMobileRequest(accountObject);
        return result;
    }

    /**
     * The arguments are copied into the new state object without any checks.
     */
    public ResultGroup checkMobileByParams(String mobile, String code, int businessid) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(mobile, code, businessid, this, 92066920328715L);
            if (proxyResult.isSupported) {
                return (ResultGroup) proxyResult.result;
            }
        }
        AccountSelectionState object = new AccountSelectionState();
        object.mobile = mobile;
        object.code = code;
        object.businessId = businessid;
        ResultGroup result = checkMobile(object);
        return result;
    }


    /**
     * A null state yields the empty ResultGroup with nothing built. Any exception while building
     * is logged in debug builds and reported with its message, and the same ResultGroup is
     * returned either way.
     */
    private ResultGroup buildCheckMobileRequest(AccountSelectionState object) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(object, this, 92075510263309L);
            if (proxyResult.isSupported) {
                return (ResultGroup) proxyResult.result;
            }
        }
        ResultGroup result = new ResultGroup();
        if (object != null) {
            // One timestamp feeds every time field, so they all agree: clienttime_ms as a string
            // in the body, the raw long inside pk, and clienttime in whole seconds. For example,
            // 12,345 ms gives "12345" and 12.
            long clientTime = System.currentTimeMillis();
            try {
                Map<String, Object> reqMap = new HashMap<String, Object>();
                reqMap.put("plat", "1");
                // The top-level mobile is masked when it passes the phone check; the unmasked
                // number travels only inside the encrypted params.
                reqMap.put("mobile", RetrievePwdHelper.isValidPhone(object.mobile) ? RetrievePwdHelper.maskPhone(object.mobile) : object.mobile);
                if (object.useAccessToken) {
                    reqMap.put("access_token", object.accessToken);
                    reqMap.put("access_id", object.accessId);
                    reqMap.put("access_key", object.accessKey);
                    reqMap.put("comm_oper", object.commOper);
                }
                reqMap.put("businessid", object.businessId);

                Map<String, Object> querys = new HashMap<String, Object>();
                querys.put("duration", 1);
                querys.put("p_grade", 1);

                reqMap.put("query", querys);
                reqMap.put("clienttime_ms", String.valueOf(clientTime));
                // The key is generated per call, and the same key must go into pk and encrypt
                // params.
                String key = CryptoHelper.generateAesKey();
                JSONObject jsonTmp = new JSONObject();
                jsonTmp.put("clienttime_ms", clientTime);
                jsonTmp.put("key", key);
                reqMap.put("pk", ParamCrypto.encrypt(jsonTmp.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa)));

                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", object.mobile);
                // params carries either the access token or the code, never both.
                if (object.useAccessToken) {
                    params.put("access_token", object.accessToken);
                } else {
                    params.put("code", object.code);
                }

                String data = GsonUtil2.toJson(params);
                String extendJson = CryptoHelper.encryptAes(data, key);
                reqMap.put("params", extendJson);

                String content = GsonUtil2.toJson(reqMap);
                new HashMap<>(ParamGenerator.newBuilder()
                        .addDefaults()
                        .put("clienttime", clientTime
                                / 1000)
                        .buildWithBody(content));

                // Reported only once the whole request body has been built without an exception.
                LoginRecordReporter.reportAsync("发起请求check_mobile前", object.code, "准备发起接口请求");

            } catch (Throwable t) {
                if (DebugLog.isDebugEnabled())
                    DebugLog.logException(t);
                LoginRecordReporter.reportAsync("发起请求check_mobile后，异常", object.code, t.getMessage());
            }
        }

        return result;
    }

}
