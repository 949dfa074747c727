package protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.HttpClientFactory;
import app.net.response.JsonResponseHandler;
import com.zaltatro.common.useraccount.privilege.protocol.entity.PrivilegeResult;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.common.utils.SystemUtils;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

import app.AppState;
import config3.ConfigManager2;
import net.BaseRequestPackage;
import user.EnvManager;

/**
 * The request for the signed-in user's VIP privileges (hifi, free listening and downloads), at
 * CommonConfigKeys.vipPrivilegeUrl. Runs on the calling thread.
 */
public final class PrivilegeProtocol {

    /**
     * Only static use; no instances are made.
     */
    private PrivilegeProtocol() {
    }

    /** The user's privileges, or null when there is no answer (offline, or a body that is no result). */
    public static PrivilegeResult requestPrivilege() {
        // Built on the calling thread, so the user id, token and device values are read at the
        // moment of the call.
        Request request = new Request();
        JsonResponseHandler<Object> response = new JsonResponseHandler<Object>() { };
        try {
            // Blocks until the request ends; the body of the answer is left in response.text.
            HttpClientFactory.getInstance().execute(request, response);
            // A null body gives null without parsing.
            return response.text == null ? null : JsonUtils.fromJson(response.text, PrivilegeResult.class);
        } catch (Exception e) {
            // Every failure, from the network or from the JSON, is reported and answered with
            // null.
            DebugLog.reportError(e);
            return null;
        }
    }

    private static final class Request extends BaseRequestPackage {
        Request() {
            // Hashtable takes no null values: each of the five values must be non-null, or put
            // throws.
            params = new Hashtable<>();
            params.put("userid", EnvManager.getUserId());
            params.put("token", EnvManager.getToken());
            params.put("appid", SystemUtils.getAppId());
            params.put("clientver", SystemUtils.getVersionCode(AppState.getContext()));
            params.put("mid", SystemUtils.getMid(AppState.getContext()));
        }

        @Override
        public String getUrl() {
            return ConfigManager2.getInstance().getString(CommonConfigKeys.vipPrivilegeUrl);
        }

        @Override
        public String getRequestMethod() {
            return "GET";
        }

        @Override
        public String getRequestModuleName() {
            return "vip_privilege";
        }

        @Override
        public HttpEntity getEntity() {
            // A GET carries no body.
            return null;
        }
    }
}
