/*
 * Uploads a byte payload. post optionally compresses it with Deflater, encrypts it with
 * CsccCrypto, and signs the cookie, the original length and an optional t2 together with the
 * encrypted body. It then POSTs the bytes to one of three configured URLs chosen by type. The JSON
 * reply is parsed into CsccPostResult. Network and parse exceptions are turned into an exception
 * code in data, and getCodeText condenses the whole outcome into a code of at least three
 * characters.
 */
package app.velvelix;

import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.ExceptionCodes;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetworkRecord;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;

import app.net.response.JsonResponseHandler;
import config3.ConfigManager2;
import cscc.CsccCrypto;
import digest.ParamSigner;
import net.BaseRequestPackage;
import net.ConfigUrlRequest;
import user.EnvManager;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.zip.Deflater;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密数据的网络上传和网络返回数据的解析类
 */
public class CsccPostClient {

    /**
     * 获取数据进行压缩
     * @param data 待压缩的数据
     * @return 压缩后的数据
     */
    private byte[] deflate(byte data[]) {
        // Null input gives null output; post never passes null here because it returns early on
        // null data.
        if (data == null) {
            return null;
        }

        Deflater compresser = new Deflater();
        compresser.setInput(data);
        compresser.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Output can exceed one 8192-byte buffer, so deflate is repeated until finished reports
        // all compressed bytes drained.
        while (!compresser.finished()) {
            int nByte = compresser.deflate(buf);
            bos.write(buf, 0, nByte);
        }

        // end frees the Deflater's native resources; the instance cannot be reused afterwards.
        compresser.end();
        return bos.toByteArray();
    }

    public boolean shouldDisableOffline(boolean disableOffline) {
        // True only when the caller asks for it, the network check fails, and the
        // sendKpiOperatorOnlyWifiNet config flag is set.
        return disableOffline
                && !EnvManager.isNetworkOk()
                && ConfigManager2.getInstance()
                .getBoolean(CommonConfigKeys.sendKpiOperatorOnlyWifiNet);
    }

    public CsccPostResult post(byte[] data, boolean deflate, long timestamp, long t2, int type,
                               boolean disableOffline, boolean synchp) {
        CsccPostResult result = new CsccPostResult();
        // Null or empty data returns a default result without any network call: status 0, errcode
        // 0, data null.
        if (data == null || data.length == 0) {
            return result;
        }

        // length stays 0 for uncompressed uploads and carries the pre-compression size otherwise,
        // for example 5000 input bytes send length 5000.
        int orignalLength = 0;
        byte[] bytes = data;
        if (deflate) {
            orignalLength = data.length;
            bytes = deflate(data);
        }

        // Compression happens before encryption, so the server must decrypt before it inflates.
        bytes = CsccCrypto.getInstance().encrypt(bytes);

        Hashtable<String, Object> params = new Hashtable<>();
        params.put("cookie", CsccCrypto.getInstance().getCookie());
        params.put("length", orignalLength);
        // t2 is sent only when positive; zero or negative values omit the parameter.
        if (t2 > 0) {
            params.put("t2", t2);
        }
        // The signature covers the encrypted body, and the request is built from that same array.
        Hashtable<String, Object> sign = ParamSigner.signRequestWithBody(
                params, CsccCrypto.appId, CsccCrypto.appKey, timestamp, bytes, true);
        BaseRequestPackage request = new CsccPostRequest(bytes, type);
        CsccPostResponse response = new CsccPostResponse();
        request.setParams(sign);

        HttpClientFactory httpClient = HttpClientFactory.getInstance();
        // Sync mode and the offline flag are set on the shared client; release in finally runs on
        // both success and failure.
        httpClient.setSync(synchp);
        try {
            if (shouldDisableOffline(disableOffline)) {
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("netdebug",
                            "CsccPostProtocol set httpClient disableOffline!");
                }

                httpClient.setDisableOffline(true);
            }

            httpClient.request(request, (ResponsePackage) response);

            // Parses the response text; a parse failure is recorded in data rather than thrown.
            response.setResult(result);

            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("BLUE-" + type, "response is: " + response.text);
            }

        } catch (Exception e) {
            DebugLog.reportError(e);
            // data receives the exception code and networkResponse the client's record, leaving
            // status and errcode at their defaults.
            result.data = ExceptionCodes.getCode(e);
            result.networkResponse = httpClient.getNetworkRecord();
        } finally {
            httpClient.release();
        }

        return result;
    }


    public static class CsccPostResult {
        public int errcode;
        public int status;
        public String data;
        public NetworkRecord networkResponse;

        public boolean isAuthError() {
            // Codes 1201 and 1202 are the two treated as authentication failures.
            return errcode == 1201 || errcode == 1202;
        }

        public boolean isLoginRequired(boolean login) {
            // Passing login adds 1310 to the accepted codes; status 1 and errcode 1311 count in
            // both cases.
            if (login) {
                return status == 1 || errcode == 1310 || errcode == 1311;
            } else {
                return status == 1 || errcode == 1311;
            }
        }

        public boolean isServerError() {
            // A non-empty data string means a network or parse exception was recorded, so it
            // counts as a server error alongside codes 1203 and 1299.
            return !TextUtils.isEmpty(data) || errcode == 1203 || errcode == 1299;
        }

        public String getCodeText() {
            String s;
            // Examples: status 1 gives "0", padded to "990"; errcode 1311 gives "311"; errcode 5
            // gives "995"; all defaults give "" and then "999".
            if (status == 1) {
                s = "0";
            } else if (errcode != 0) {
                s = String.valueOf((int) errcode % 1000);
            } else {
                s = data;
            }
            if (s == null) {
                s = "";
            }

            // Pads on the left with 9 until three characters; longer strings are kept as they are.
            while (s.length() < 3) {
                s = "9" + s;
            }

            return s;
        }
    }

    private static class CsccPostResponse extends JsonResponseHandler<CsccPostResult> {

        @Override
        public void setResult(CsccPostResult result) {
            try {
                // text is the body supplied by JsonResponseHandler; missing status or errcode keys
                // raise JSONException.
                JSONObject json = new JSONObject(text);
                result.status = json.getInt("status");
                result.errcode = json.getInt("errcode");
            } catch (JSONException e) {
                DebugLog.reportError(e);
                // Storing the code in data makes isServerError true for unparsable replies.
                result.data = ExceptionCodes.getCode(e);
            }
        }
    }

    private static class CsccPostRequest extends ConfigUrlRequest {

        private byte[] body;

        int type;

        public CsccPostRequest(byte[] body, int type) {
            this.body = body;
            this.type = type;
            // Debug logging prints the encrypted body as Base64, not the plain payload.
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("BLUE-" + type, "post data is " +
                        Base64.encodeToString(this.body, Base64.NO_WRAP));
            }
        }

        @Override
        public ConfigKey getConfigKey() {
            // Type 1 and type 2 each have their own URL key; every other value falls back to
            // dchannelPostV2Url.
            if (type == 1) {
                return CommonConfigKeys.apmChannelPostV2Url;
            } else if (type == 2) {
                return CommonConfigKeys.emchannelPostV2Url;
            }
            return CommonConfigKeys.dchannelPostV2Url;
        }

        @Override
        public String getRequestModuleName() {
            return "CsccPost";
        }

        @Override
        public String getRequestMethod() {
            return "POST";
        }

        @Override
        public HttpEntity getEntity() {
            // The body is sent as raw bytes exactly as encrypted and signed.
            return new ByteArrayEntity(body);
        }

    }
}
