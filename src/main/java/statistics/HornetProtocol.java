/*
 * Uploads one statistics payload as a signed UTF-8 POST and reports whether the server accepted
 * it. send builds the common query parameters and an encrypted user string, signs them together
 * with the body, and hands a HornetRequest and a HornetResponseHandler to the shared HTTP client.
 * The handler keeps any APM data and the response text that parseStatus reads. The key from
 * getConfigKey, which AltHornetProtocol overrides, flows into the request, so one class serves
 * both config keys.
 */
package statistics;

import android.content.Context;
import android.text.TextUtils;

import app.AppState;
import app.adapter.SignUtils;
import app.apm2.NetApmData;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;

import config3.ConfigManager2;

import net.BaseRequestPackage;
import net.ConfigUrlRequest;

import com.zaltatro.common.player.kugouplayer.ByteCipher;

import app.net.response.JsonResponseHandler;

import user.EnvManager;

import java.io.IOException;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class HornetProtocol {
    private Context context = AppState.getContext();

    protected ConfigKey getConfigKey() {
        return CommonConfigKeys.dataflowIndexV3;
    }

    public HornetResult send(String content, String fileName) {
        HornetResult result = new HornetResult();
        // Empty or null content counts as success without any network call.
        if (TextUtils.isEmpty(content)) {
            result.success = true;
            return result;
        }

        Hashtable<String, Object> params = new Hashtable<String, Object>(SignUtils.buildParams(273));
        params.put("plat", SystemUtils.getPlatform(context));
        params.put("version", SystemUtils.getVersionName(context));
        params.put("device_id", SystemUtils.getDeviceId(context));
        params.put("from", fileName);
        StringBuilder builder = new StringBuilder();
        builder.append("kguid=").append(EnvManager.getUserId());
        builder.append("&token=").append(EnvManager.getUsername());
        // The appid comes from the puluAppId config, with SystemUtils.defaultAppId passed as the
        // fallback.
        builder.append("&appid=").append(ImageUrlUtils.valueOrDefault(ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId), String.valueOf(SystemUtils.defaultAppId)));
        String userEncrypt;
        try {
            // If encryption throws, the send stops here with success false and a null response.
            userEncrypt = ByteCipher.getInstance(context).getEncryptText(builder.toString());
        } catch (Exception e) {
            DebugLog.reportError(e);
            result.success = false;
            return result;
        }
        params.put("user", userEncrypt);
        HornetResponseHandler respHandler = new HornetResponseHandler();
        SignUtils.addBodySignature(params, content);
        Hashtable<String, Object> newParams = new Hashtable<String, Object>(SignUtils.addBodySignature(params, content));
        try {
            BaseRequestPackage request = new HornetRequest(content);
            request.setParams(newParams);
            HttpClientFactory networkMgr = HttpClientFactory.getInstance();
            // Each send gets a client of its own, with 5000 ms more than the default timeouts.
            networkMgr.setReadTimeout(networkMgr.getReadTimeout() + 5000);
            networkMgr.setConnectTimeout(networkMgr.getConnectTimeout() + 5000);
            networkMgr.request(request, respHandler);
            result.success = respHandler.parseStatus();
        } catch (Exception e) {
            DebugLog.reportError(e);
            if (DebugLog.loggingActive) {
                DebugLog.logThrowable("HornetProtocol", e);
            }
            result.success = false;
        } catch (Error error) {
            error.printStackTrace();
            if (DebugLog.loggingActive) {
                DebugLog.logThrowable("HornetProtocol", error);
            }
            result.success = false;
        }
        // The response is copied even on failure so callers can report its APM details; it stays
        // null if onNetApmData never ran.
        result.response = respHandler.response;
        return result;
    }


    public static class AltHornetProtocol extends HornetProtocol {
        @Override
        protected ConfigKey getConfigKey() {
            return CommonConfigKeys.dataflowExposureV3;
        }
    }

    private class HornetRequest extends ConfigUrlRequest {

        String body;

        HornetRequest(String s) {
            body = s;
        }

        @Override
        public String getRequestModuleName() {
            return "Hornet";
        }

        @Override
        public HttpEntity getEntity() {
            StringEntity result = null;
            // The body goes out as a UTF-8 string entity; a rejected charset yields a null entity.
            try {
                result = new StringEntity(body, "UTF-8");

            } catch (java.nio.charset.UnsupportedCharsetException e) {
                DebugLog.reportError(e);
            }
            return result;
        }

        @Override
        public String getRequestMethod() {
            return "POST";
        }

        @Override
        public ConfigKey getConfigKey() {
            // Delegates to the enclosing protocol, so a request built by an AltHornetProtocol uses
            // that subclass's config key.
            return HornetProtocol.this.getConfigKey();
        }
    }

    private class HornetResponseHandler extends JsonResponseHandler {
        public NetApmData response;

        /**
         * Success means the handler's response text parses as JSON with status equal to 1; a
         * missing status reads as 0, and unparseable text gives false.
         */
        private boolean parseStatus() {
            try {
                JSONObject reader = new JSONObject(text);
                int status = reader.optInt("status");
                return status == 1;
            } catch (Exception e) {
                DebugLog.logThrowable("HornetProtocol", e);
            }
            return false;
        }

        public void onResponseData(Object o) {

        }

        public void onNetApmData(NetApmData apmData) {
            // Receives the network metrics for the request; send copies them into
            // HornetResult.response.
            response = apmData;
        }

    }

    /**
     * Outcome of one send: success starts false, and response may be null.
     */
    public static class HornetResult {
        public NetApmData response;
        public boolean success;
    }
}
