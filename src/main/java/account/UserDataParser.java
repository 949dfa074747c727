package account;

import android.text.TextUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.apm2.NetApmData;
import app.util6.CryptoHelper;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.utils.DebugLog;

/**
 * Reads the account server's answer to a login, a registration or a user-info request:
 * {"status":1,"error_code":0,"data":{...}} with the user's fields in data. When the request sent
 * an AES key, the server's "secu_params" in data are decrypted with it and read as data too.
 * The raw answer stays in UserData.getResponse(), so an empty one tells that no answer came.
 */
public class UserDataParser implements ResponsePackage<UserData>, AbsHttpClient.IHttpException {
    /** The request's APM record, for AccountTraceReporter. */
    public NetApmData prefs = new NetApmData();
    /**
     * Set only when the request sent an AES key; without it secu_params stay encrypted and unread.
     */
    private String aesKey;
    private String response;

    /** Parses a stored answer, such as the "user_data_json" setting; null when there is none. */
    public static UserData parse(String json) {
        // Null or empty gives null rather than an empty UserData.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        UserDataParser parser = new UserDataParser();
        parser.setResponse(json);
        UserData data = UserData.create();
        // Text that is not JSON still returns a UserData, with nothing filled.
        parser.setResult(data);
        return data;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void parseInto(UserData data) {
        setResult(data);
    }

    public void fill(UserData data) {
        setResult(data);
    }

    @Override
    public void setContent(byte[] content) {
        // Null content keeps the earlier response.
        if (content != null) {
            response = new String(content, StandardCharsets.UTF_8);
        }
    }

    @Override
    public NetResult getNetResult() {
        return NetResult.DEFAULT;
    }

    @Override
    public void onResponseHeaders(int requestId, String requestUrl, int statusCode, Header[] headers) {
    }

    @Override
    public void onContentException(int requestId, String requestUrl, int statusCode, byte[] content) {
        // Only the HTTP status is kept; the body is not parsed here.
        prefs.setHttpStatusCode(statusCode);
    }

    /** Fills data from the answer; a missing or broken answer leaves data as it was. */
    @Override
    public void setResult(UserData data) {
        if (data == null || TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // Stored only once the text parses as JSON, so a broken answer leaves getResponse as
            // it was.
            data.setResponse(response);
            data.setStatus(json.optInt("status"));
            data.setErrorCode(json.optInt("error_code"));
            // error_msg wins; msg is read only when error_msg is absent.
            data.setErrorMessage(json.optString("error_msg", json.optString("msg")));
            Object raw = json.opt("data");
            // opt gives JSONObject.NULL for an explicit null, so that case is tested below to keep
            // errorData null rather than the text "null".
            JSONObject d = raw instanceof JSONObject ? (JSONObject) raw : null;
            if (d == null) {
                // An error answer may carry a plain value in data, such as the mobile to verify.
                data.setErrorData(raw == null || raw == JSONObject.NULL ? null : String.valueOf(raw));
                return;
            }
            String secu = d.optString("secu_params");
            if (!TextUtils.isEmpty(secu) && !TextUtils.isEmpty(aesKey)) {
                // A failure here ends the parse: status, error code and message stay set, the user
                // fields are not.
                JSONObject plain = new JSONObject(CryptoHelper.decryptAes(secu, aesKey));
                for (java.util.Iterator<String> it = plain.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // Decrypted keys overwrite the plain ones of the same name.
                    d.put(key, plain.get(key));
                }
            }
            // Null, not empty, when data has no mobile.
            data.setErrorData(d.optString("mobile", null));
            data.setJumpUrl(d.optString("jump_url"));
            data.setVerifyUrl(d.optString("verify_url"));
            data.setUserid(d.optLong("userid"));
            data.setToken(d.optString("token"));
            data.setTokenExpireTime(d.optLong("expire_time"));
            data.setSecuToken(d.optString("t1"));
            data.setSecuExpire(d.optLong("t1_expire_time"));
            data.setNativeToken(d.optString("native_token"));
            data.setAuthToken(d.optString("auth_token"));
            data.setSafeToken(d.optString("safe_token"));
            data.setUsername(d.optString("username"));
            // username fills both the username and the account name.
            data.setAccountName(d.optString("username"));
            data.setNickname(d.optString("nickname"));
            data.setPic(d.optString("pic"));
            data.setFirstLogin(d.optInt("first_login"));
            // Defaults to the answer's status when login_status is absent.
            data.setLoginStatus(d.optInt("login_status", data.getStatus()));
            data.setLoginTime(d.optLong("logintime"));
            data.setCollectId(d.optInt("collect_id"));
            data.setUserType(d.optInt("user_type"));
            data.setUserTypeCode(d.optInt("user_type_code"));
            data.setUserStatus(d.optInt("user_status"));
            data.setUserLevel(d.optInt("user_level"));
            data.setVipType(d.optInt("vip_type"));
            // user_type fills both the user type and the VIP user type.
            data.setVipUserType(d.optInt("user_type"));
            data.setVipUserYType(d.optInt("user_y_type"));
            data.setVipLevel(d.optInt("vip_level"));
            data.setVipExpireStr(d.optString("vip_end_time"));
            data.setMType(d.optInt("m_type"));
            data.setMusicPackState(d.optInt("music_pack_state"));
            data.setRegionCode(d.optString("region_code"));
            data.setProvince(d.optString("province"));
            data.setCity(d.optString("city"));
            data.setBindPhone(d.optString("mobile"));
            data.setBindMail(d.optString("email"));
            data.setWechatId(d.optString("wechat"));
            data.setExtraInfo(d.optString("extra_info"));
            data.setSplashFlag(d.optInt("splash_flag"));
            data.setNewUserFlag(d.optInt("new_user_flag"));
            data.setServertime(d.optString("servertime"));
            data.setUserSex(d.optInt("sex"));
            data.setBirthday(d.optString("birthday"));
            data.setUserRegTime(d.optString("reg_time"));
            data.setUserLastLoginTime(d.optString("last_login_time"));
            data.setUserVipBeginTime(d.optString("vip_begin_time"));
            data.setUserVipEndTime(d.optString("vip_end_time"));
            data.setUserTags(d.optString("tags"));
            data.setUserMemo(d.optString("memo"));
            data.setLoveSign(d.optString("signature"));
            data.setNameplateId(d.optInt("nameplate_id"));
            data.setNameplateUrl(d.optString("nameplate_url"));
            data.setNameplateDynamic(d.optString("nameplate_dynamic"));
        } catch (Exception e) {
            // Errors are logged and swallowed; data keeps whatever was filled before the throw.
            DebugLog.printStackTrace(e);
        }
    }
}
