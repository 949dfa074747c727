/*
 * Requests an upload authorization string from a server and returns it with the reply's status and
 * error code. fetchAuthorization fills a parameter table with bucket, file name, user, app and
 * device fields, and adds a verification hash and a signature when type is 3. It sends the table
 * as a GET whose address comes from the config key that UploadAuthRequest picks for that type.
 * UploadAuthResponseHandler then parses the stored reply body into a fresh AuthorizationResult,
 * which is returned even when the request or the parsing failed.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.apm.ApmResponse;
import app.AppState;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.utils.Md5Utils;
import config3.ConfigManager2;
import net.BaseRequestPackage;
import net.ConfigUrlRequest;
import app.apm2.NetApmData;
import user.EnvManager;

import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取上传Bss文件的 token信息
 */
public class UploadAuthProtocol {

    /**
     * Replaced by a new NetApmData on each fetch, then by the one the handler receives in
     * onApmData.
     */
    private NetApmData task;

    /**
     * Fields keep Java defaults (null authorization, zero status and zero errorCode) when no
     * usable reply arrives.
     */
    public static class AuthorizationResult {
        public String authorization;
        public int errorCode;
        public int status;
    }

    public static class UploadConstants {
        public static String BUCKET_NAME = "voicemsg";
        
        public static String SIGN_KEY = "YOUR_SIGN_KEY";
    }

    /**
     * @param bucket 桶名
     * @param filename 文件名
     * @param method 请求参数 method
     * @param type 决定请求地址，为 3 时额外附带校验码与签名
     * @param uploadType 作为 loginType 提交
     */
    public AuthorizationResult fetchAuthorization(String bucket, String filename, String method,
            @IntRange(from = 0, to = Integer.MAX_VALUE) int type,
            @IntRange(from = 0, to = Integer.MAX_VALUE) int uploadType, String bundleName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy6Arg(bucket, filename, method, type, uploadType, bundleName, this, 152604483731986L);
            if (__sProxyResult.isSupported) {
                return (AuthorizationResult) __sProxyResult.result;
            }
        }

        AuthorizationResult authorizationResult = new AuthorizationResult();
        BaseRequestPackage request = new UploadAuthRequest(type);
        UploadAuthResponseHandler respHandler = new UploadAuthResponseHandler();

        // Values mix Strings and Integers. bucket, filename, method and every other value must be
        // non-null, because Hashtable rejects a null value with NullPointerException.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("bucket", bucket);
        params.put("filename", filename);
        params.put("method", method);
        params.put("userid", String.valueOf(EnvManager.getUserId()));
        // version and clientver both carry the same integer version code.
        params.put("version", SystemUtils.getVersionCode(AppState.getContext()));
        params.put("token", EnvManager.getUsername());
        params.put("appid", DisplayUtils.getAppId());
        params.put("clientver", SystemUtils.getVersionCode(AppState.getContext()));
        // Client time in whole seconds by integer division; for example, 1,234,567 ms becomes
        // "1234".
        params.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("mid", SystemUtils.getMid(AppState.getContext()));
        String deviceId = CommonSettingPrefs.getInstance().getDeviceFingerIdDate();
        // An empty or null device fingerprint is replaced by "-".
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "-";
        }
        params.put("dfid", deviceId);
        // Only type 3 adds extranet, loginType, buVerifyCode and signature; other types send the
        // base fields unsigned.
        if (type == 3) {
            params.put("extranet", 1);
            params.put("loginType", uploadType);
            // The hash input is the config value, bucket and bundleName concatenated in that
            // order; under string concatenation a null bundleName becomes the text "null".
            String buVerifyCode = Md5Utils.getMD5(ConfigManager2.getInstance().getValue(CommonConfigKeys.puluAppId) + bucket + bundleName);
            params.put("buVerifyCode", buVerifyCode);
            // The signature covers every parameter present at this point, including buVerifyCode,
            // and is added last so it does not cover itself.
            String signatrue = ParamGenerator.sign(ParamGenerator.joinParams(params));
            params.put("signature", signatrue);
        }
        request.setParams(params);
        task = new NetApmData();
        try {
            HttpClientFactory.getInstance().execute(request, (ResponsePackage) respHandler);
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        // setResult runs after the try whether or not execute threw, so a failed request still
        // returns a result object, left at its defaults when no body was stored.
        respHandler.setResult(authorizationResult);
        return authorizationResult;
    }

    /**
     * Sends a GET with no body; the type passed from fetchAuthorization selects the config key for
     * the address.
     */
    private static class UploadAuthRequest extends ConfigUrlRequest {

        private int type;

        public UploadAuthRequest(int type) {
            this.type = type;
        }

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152784872360980L);
                if (__sProxyResult.isSupported) {
                    return (String) __sProxyResult.result;
                }
            }
            return "UploadAuthorization";
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152776282426386L);
                if (__sProxyResult.isSupported) {
                    return (HttpEntity) __sProxyResult.result;
                }
            }
            return null;
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152780577393683L);
                if (__sProxyResult.isSupported) {
                    return (String) __sProxyResult.result;
                }
            }
            return "GET";
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152771987459089L);
                if (__sProxyResult.isSupported) {
                    return (ConfigKey) __sProxyResult.result;
                }
            }
            // Type 1 maps to cloudlistBssAuth, 2 to ktvBssAuthorization and 3 to
            // ktvBssAuthorizationNew; any other value gives null.
            if (type == 2) {
                return CommonConfigKeys.ktvBssAuthorization;
            } else if (type == 1) {
                return CommonConfigKeys.cloudlistBssAuth;
            } else if (type == 3) {
                return CommonConfigKeys.ktvBssAuthorizationNew;
            }
            return null;
        }
    }

    public class UploadAuthResponseHandler extends ApmResponse<AuthorizationResult> {

        @Override
        public void setResult(AuthorizationResult result) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy1Arg(result, this, 152372555494420L);
                if (__sProxyResult.isSupported) {
                    return;
                }
            }
            // responseBody is inherited from ApmResponse; an empty or null body leaves the result
            // untouched.
            if (TextUtils.isEmpty(responseBody)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(responseBody);
                // optInt yields 0 for a missing key, so an absent status reads as 0 rather than
                // failing.
                int status = object.optInt("status");
                int errorCode = object.optInt("error_code");
                result.status = status;
                result.errorCode = errorCode;
                // authorization is set only when data exists. optString gives an empty string when
                // data lacks the key, while a missing data object leaves authorization null.
                JSONObject jsonObject = object.optJSONObject("data");
                if (jsonObject != null) {
                    String auth = jsonObject.optString("authorization");
                    result.authorization = auth;
                }
            } catch (JSONException e) {
                KGLog.reportError(e);
            }
        }

        @Override
        public void onApmData(NetApmData task) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy1Arg(task, this, 152376850461717L);
                if (__sProxyResult.isSupported) {
                    return;
                }
            }
            // Stores the metrics on the outer protocol instance.
            UploadAuthProtocol.this.task = task;

        }
    }

}
