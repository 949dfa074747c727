/*
 * Requests a generated key string from a server. fetch signs the single parameter s with the
 * CsccCrypto app id and key and the current time in seconds. It then sends a GET with no body,
 * through the shared HttpClientFactory, to the URL stored under dchannelGenV2Url. The client fills
 * CsccGenResponse through setContent (raw bytes decoded as UTF-8) and onApmData. Only afterwards
 * does setResult parse the JSON body into a CsccGenResult, so request must complete before
 * setResult runs.
 */
package app.velvelix;

import android.text.TextUtils;

import app.apm.ApmResponse;
import app.apm2.NetApmData;
import app.report3.StatsReporter;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;
import cscc.CsccCrypto;
import digest.ParamSigner;
import net.BaseRequestPackage;
import net.ConfigUrlRequest;

import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * csc key生成模块的网络获取
 */
public class CsccFetcher {

    /**
     * Returns null when s is empty or the request throws. Otherwise it returns a result that stays
     * at status 0, errcode 0 and data null if the body is empty or cannot be parsed.
     */
    public CsccGenResult fetch(String s) {
        CsccGenResult result = null;
        if (!TextUtils.isEmpty(s)) {
            Hashtable<String, Object> params = new Hashtable<>();
            params.put("s", s);
            // Milliseconds are divided down to whole seconds, for example 123456789 ms becomes
            // 123456.
            Hashtable<String, Object> sign = ParamSigner.signRequest(
                    params, CsccCrypto.appId, CsccCrypto.appKey, System.currentTimeMillis() / 1000, true);

            BaseRequestPackage request = new CsccGenRequest();
            CsccGenResponse response = new CsccGenResponse();
            request.setParams(sign);
            try {
                HttpClientFactory httpClient = HttpClientFactory.getInstance();
                // The flag is set on the shared instance from getInstance, not on a per-call
                // client.
                httpClient.setDisableOffline(true);
                httpClient.request(request, (ResponsePackage) response);

                // The result is created only after request returns normally, so any exception
                // leaves the method returning null.
                result = new CsccGenResult();
                response.setResult(result);
            } catch (Exception e) {
                // Reports the APM data captured through onApmData; this is null if the client
                // never delivered it.
                StatsReporter.getInstance().reportGenKeyError(response.getResponseData());
                DebugLog.reportError(e);
            }
        }

        return result;
    }

    public static class CsccGenResult {

        public int errcode;

        public int status;

        public String data;

        public boolean isSuccess() {
            // Success depends only on status equalling 1; errcode is not consulted.
            return status == 1;
        }
    }

    private static class CsccGenResponse extends ApmResponse<CsccGenResult> {

        public String body;

        @Override
        public void setResult(CsccGenResult result) {
            // With no body the result keeps its defaults, so isSuccess is false.
            if (TextUtils.isEmpty(body)) {
                return;
            }

            try {
                JSONObject json = new JSONObject(body);
                // getInt throws when a key is missing. A status already written stays set even if
                // errcode is then absent.
                result.status = json.getInt("status");
                result.errcode = json.getInt("errcode");
                // data is read only on success, so failed responses leave it null.
                if (result.isSuccess()) {
                    result.data = json.getString("data");
                }
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
        }

        @Override
        public void setContent(byte[] content) {
            // A null or empty payload leaves body null, which setResult treats as no response.
            if (content == null || content.length <= 0) {
                return;
            }

            try {
                body = new String(content, "UTF-8");
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }

        @Override
        public NetResult getNetResult() {
            return NetResult.DEFAULT;
        }

        NetApmData responseData;

        @Override
        public void onApmData(NetApmData responseData) {
            // Stored for the error report in fetch.
            this.responseData = responseData;
        }

        public NetApmData getResponseData() {
            return responseData;
        }
    }

    private static class CsccGenRequest extends ConfigUrlRequest {

        @Override
        public ConfigKey getConfigKey() {
            return CommonConfigKeys.dchannelGenV2Url;
        }

        @Override
        public String getRequestModuleName() {
            return "CsccGen";
        }

        @Override
        public String getRequestMethod() {
            return "GET";
        }

        @Override
        public HttpEntity getEntity() {
            return null;
        }
    }
}
