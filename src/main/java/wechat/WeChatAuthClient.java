package wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's WeChat sign-in client: checks that WeChat is there, sends the authorization request
 * through the WeChat SDK (the answer comes back to WXEntryActivity), exchanges the code WeChat hands
 * back for an access token and reads the user's profile with it. The requests run on the calling
 * thread.
 */
public class WeChatAuthClient {

    static final String APP_ID = "YOUR_WX_APP_ID";
    static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * Both endpoints are appended to this base.
     */
    static final String API_BASE = "https://api.weixin.qq.com/sns/";

    private final IWXAPI api;
    /**
     * One client per instance, reused by both requests.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    public WeChatAuthClient(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
    }

    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    /** Installed, and the SDK could register the app with it. */
    public boolean isAvailable() {
        // Because of &&, registration is only tried when WeChat is installed.
        return api.isWXAppInstalled() && api.registerApp(APP_ID);
    }

    /** Asks WeChat for an authorization code; false when the request could not be sent. */
    public boolean startLogin() {
        // Registers again before every login, so login does not depend on isAvailable being called
        // first.
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The current time makes each request's state different.
        req.state = "wechat_login_" + System.currentTimeMillis();
        // WeChat answers with the request's transaction; WXEntryActivity hands "weixin_login" answers to the login listener.
        req.transaction = "weixin_login";
        return api.sendReq(req);
    }

    /** Exchanges the code for the access token; failed is set when WeChat answers with an error. */
    public AuthEvent requestAuthEvent(String code) {
        AuthEvent event = new AuthEvent();
        event.code = code;
        JSONObject json = get(HttpUrl.get(API_BASE + "oauth2/access_token").newBuilder()
                .addQueryParameter("appid", APP_ID)
                .addQueryParameter("secret", APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build());
        // Null covers a network failure, a non-2xx answer, a missing body or bad JSON; then
        // errCode stays 0 and errMsg null.
        if (json == null || json.has("errcode")) {
            event.failed = true;
            if (json != null) {
                event.errCode = json.optInt("errcode");
                event.errMsg = json.optString("errmsg");
            }
            return event;
        }
        // optString gives "" for a missing field, so a success may carry empty values.
        event.accessToken = json.optString("access_token");
        event.refreshToken = json.optString("refresh_token");
        event.openId = json.optString("openid");
        event.unionId = json.optString("unionid");
        // The login helper keeps this as the user's title and hands it back to requestUserInfo.
        event.nickname = event.accessToken;
        return event;
    }

    /** Reads the profile of openId with the access token. */
    public WeChatUserInfoResult requestUserInfo(String accessToken, String openId) {
        WeChatUserInfoResult result = new WeChatUserInfoResult();
        JSONObject json = get(HttpUrl.get(API_BASE + "userinfo").newBuilder()
                .addQueryParameter("access_token", accessToken)
                .addQueryParameter("openid", openId)
                .build());
        if (json == null || json.has("errcode")) {
            result.failed = true;
            return result;
        }
        // Falls back to the openId asked for when the answer lacks one.
        result.openId = json.optString("openid", openId);
        result.unionId = json.optString("unionid");
        result.nickName = json.optString("nickname");
        // 0 when the answer has no sex field.
        result.gender = json.optInt("sex");
        result.avatarUrl = json.optString("headimgurl");
        // The avatar's last path segment is its size; 0 asks for the full-size picture.
        int slash = result.avatarUrl.lastIndexOf('/');
        // For ".../abc/132" this gives ".../abc/0"; an empty avatarUrl has no slash and gives "".
        result.url = slash < 0 ? result.avatarUrl : result.avatarUrl.substring(0, slash + 1) + "0";
        result.extra = json.toString();
        return result;
    }

    private JSONObject get(HttpUrl url) {
        // execute() blocks the calling thread; try-with-resources closes the response and its
        // body.
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // The body can be read only once, so it is read here alone.
            return new JSONObject(response.body().string());
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }

    /** The answer to a code exchange. */
    public static class AuthEvent {
        public boolean failed;
        public int errCode;
        public String errMsg;
        public String code;
        public String accessToken;
        public String refreshToken;
        public String openId;
        public String unionId;
        public String nickname;
    }

    /** A user's WeChat profile. */
    public static class WeChatUserInfoResult {
        public boolean failed;
        public String openId;
        public String unionId;
        public String nickName;
        public int gender;
        public String avatarUrl;
        public String url;
        public String extra;
    }
}
