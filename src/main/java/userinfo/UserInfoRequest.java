package userinfo;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.common.utils.SystemUtils;

import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

import app.AppState;
import app.user.info.UserInfoHolder;
import app.util10.CommonResponse;
import config3.ConfigManager2;
import net.BaseRequestPackage;
import user.EnvManager;

/**
 * The signed-in user's info (CommonConfigKeys.getUserInfoV6Url): the answer's status and error
 * code, and on success its data as a UserInfoHolder. Runs on the calling thread.
 */
public class UserInfoRequest {

    /**
     * The two flags are the callers' (the tree names no use of them for this request); a failed
     * request gives a response with status 0 and no data.
     */
    public CommonResponse<UserInfoHolder> fetch(boolean first, boolean second) {
        CommonResponse<UserInfoHolder> result = new CommonResponse<>();
        Request request = new Request();
        Response response = new Response();
        try {
            // A failure is reported and swallowed. The response then has no body, or a partial
            // one, and setResult decides the status.
            HttpClientFactory.getInstance().execute(request, response);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        // Always reached, so the caller always gets a filled result.
        response.setResult(result);
        return result;
    }

    private static final class Request extends BaseRequestPackage {
        Request() {
            // Hashtable refuses null values, so each of these must be non-null or the constructor
            // throws. The constructor runs outside the try.
            params = new Hashtable<>();
            params.put("userid", EnvManager.getUserId());
            params.put("token", EnvManager.getToken());
            params.put("appid", SystemUtils.getAppId());
            params.put("clientver", SystemUtils.getVersionCode(AppState.getContext()));
            params.put("mid", SystemUtils.getMid(AppState.getContext()));
        }

        @Override
        public String getUrl() {
            return ConfigManager2.getInstance().getString(CommonConfigKeys.getUserInfoV6Url);
        }

        @Override
        public String getRequestMethod() {
            return "GET";
        }

        @Override
        public String getRequestModuleName() {
            return "get_user_info";
        }

        /**
         * A GET request carries no body.
         */
        @Override
        public HttpEntity getEntity() {
            return null;
        }
    }

    private static final class Response implements ResponsePackage<CommonResponse<UserInfoHolder>> {
        private String body;

        @Override
        public void setContent(byte[] data) {
            // Null or empty content leaves the body unset, which setResult reads as status 0.
            if (data != null && data.length > 0) {
                // Decoded with the platform default charset.
                body = new String(data);
            }
        }

        @Override
        public void onContentException(int requestId, String requestUrl, int statusCode, byte[] content) {
        }

        @Override
        public void setResult(CommonResponse<UserInfoHolder> result) {
            // Starts at 0, so an empty body or a parse error reads as a failure.
            result.setStatus(0);
            if (TextUtils.isEmpty(body)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(body);
                // A missing status field also counts as 0.
                result.setStatus(json.optInt("status", 0));
                result.setErrcode(json.optInt("error_code", 0));
                JSONObject data = json.optJSONObject("data");
                // The data is parsed only when the answer reports success and carries a data
                // object.
                if (result.isSuccess() && data != null) {
                    result.setData(JsonUtils.fromJson(data.toString(), UserInfoHolder.class));
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
                // A parse error resets the status even if it was already read from the body.
                result.setStatus(0);
            }
        }
    }
}
