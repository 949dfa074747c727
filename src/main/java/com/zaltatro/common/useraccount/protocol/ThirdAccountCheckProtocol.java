package com.zaltatro.common.useraccount.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.HttpClientFactory;
import app.net.response.JsonResponseHandler;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

import account.ThirdAccountCheckResult;
import account.ThirdAccountItem;
import app.AppState;
import config3.ConfigManager2;
import net.BaseRequestPackage;

/**
 * Asks the sign-in service (CommonConfigKeys.checkThirdBindV3Url) which of the saved accounts (id to
 * name) are already linked to a third-party account. Runs on the calling thread.
 */
public class ThirdAccountCheckProtocol {
    private final Map<String, String> idToName;

    public ThirdAccountCheckProtocol(Map<String, String> idToName) {
        this.idToName = idToName;
    }

    /**
     * userIds: the saved accounts' ids, comma separated. The answer's status, with one item for each
     * listed user that the server reports as linked and that is one of the saved accounts; null when
     * there is no answer.
     */
    public ThirdAccountCheckResult check(String userIds, boolean force) {
        Request request = new Request(userIds, force);
        JsonResponseHandler<Object> response = new JsonResponseHandler<Object>() { };
        try {
            HttpClientFactory.getInstance().execute(request, response);
            // No text gives null, which is distinct from a result with status 0.
            if (response.text == null) {
                return null;
            }
            JSONObject json = new JSONObject(response.text);
            ThirdAccountCheckResult result = new ThirdAccountCheckResult();
            // A missing status reads as 0.
            result.status = json.optInt("status", 0);
            result.items = new ArrayList<ThirdAccountItem>();
            JSONArray data = json.optJSONArray("data");
            // A missing or non-array data gives an empty list, not null.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject user = data.optJSONObject(i);
                // Entries that are not objects, or whose userid is not a saved account, are
                // skipped. optString turns a numeric userid 123 into "123", so it must match the
                // map key text exactly.
                if (user != null && idToName.containsKey(user.optString("userid"))) {
                    result.items.add(new ThirdAccountItem());
                }
            }
            return result;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        }
    }

    private static final class Request extends BaseRequestPackage {
        Request(String userIds, boolean force) {
            params = new Hashtable<>();
            params.put("userids", userIds);
            // force is sent as 1 or 0.
            params.put("force", force ? 1 : 0);
            params.put("appid", SystemUtils.getAppId());
            params.put("clientver", SystemUtils.getVersionCode(AppState.getContext()));
            params.put("mid", SystemUtils.getMid(AppState.getContext()));
        }

        @Override
        public String getUrl() {
            return ConfigManager2.getInstance().getString(CommonConfigKeys.checkThirdBindV3Url);
        }

        @Override
        public String getRequestMethod() {
            return "GET";
        }

        @Override
        public String getRequestModuleName() {
            return "check_third_bind";
        }

        @Override
        public HttpEntity getEntity() {
            // A GET request sends no body.
            return null;
        }
    }
}
