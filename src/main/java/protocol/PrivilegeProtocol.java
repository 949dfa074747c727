package protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ResponsePackage;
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

    private PrivilegeProtocol() {
    }

    /** The user's privileges, or null when there is no answer (offline, or a body that is no result). */
    public static PrivilegeResult requestPrivilege() {
        Request request = new Request();
        Response response = new Response();
        try {
            HttpClientFactory.getInstance().execute(request, response);
            return response.body == null ? null : JsonUtils.fromJson(response.body, PrivilegeResult.class);
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        }
    }

    private static final class Request extends BaseRequestPackage {
        Request() {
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
            return null;
        }
    }

    private static final class Response implements ResponsePackage<Object> {
        String body;

        @Override
        public void setContent(byte[] data) {
            if (data != null && data.length > 0) {
                body = new String(data);
            }
        }

        @Override
        public void onContentException(int requestId, String requestUrl, int statusCode, byte[] content) {
        }

        @Override
        public void setResult(Object result) {
        }
    }
}
