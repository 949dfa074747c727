/*
 * Records the outcome of one network response through the ResponsePackage callbacks, keeping the
 * HTTP status, raw bytes, decoded body or error text, then turns it into a NetApmData record for
 * subclasses. The network layer fills this state via setContent, onResponseHeaders or
 * onContentException. Call reportResponse or reportError only after those, since both read the
 * status code and bytes the callbacks left. Each method first offers the call to the SwordProxy
 * hook and skips its own body when the hook reports it handled.
 */
package app.apm;

import com.zaltatro.common.apm.auto.net.ResponseHandlerForApm;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.apm2.NetApmData;

import org.apache.http.Header;

public abstract class ApmResponse<T> implements ResponsePackage<T> {
    /**
     * Stays 200 until a header or content-error callback records the real HTTP code; setContent
     * sets it back to 200.
     */
    private int statusCode = 200;
    private String resultMessage = "";
    ResponseHandlerForApm handler = new ResponseHandlerForApm();
    protected String responseBody;
    /**
     * Bytes from setContent, null until then; reportResponse passes whatever is here to
     * ResponseHandlerForApm.fromHttpResponse.
     */
    private byte[] rawData = null;
    /**
     * Last record built by reportError or reportResponse, assigned only after onApmData has run on
     * it.
     */
    private NetApmData report;

    public abstract void onApmData(NetApmData data);

    @Override
    public NetResult getNetResult() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186478891300369L);
            if (result.isSupported) {
                return (NetResult) result.result;
            }
        }
        return NetResult.DEFAULT;
    }

    public String getResponseBody() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186496071169557L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Null if setContent never received non-empty content.
        return this.responseBody;
    }

    @Override
    public void onContentException(int retCode, String errMsg, int httpCode, byte[] content) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(retCode, errMsg, httpCode, content, this, 186466006397974L).isSupported) {
            return;
        }
        // Null or empty content leaves resultMessage unchanged; bytes that fail to decode give the
        // fixed text onContentException.
        this.statusCode = httpCode;
        if (content != null && content.length > 0) {
            try {
                this.resultMessage = new String(content, "UTF-8");
            } catch (Exception e) {
                this.resultMessage = "onContentException";
            }
        }
    }

    public void reportError(int retCode, String errMsg, String reportKey) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(retCode, errMsg, reportKey, this, 186453121496083L).isSupported) {
            // The setters after fromRetCode override what it filled, so the stored HTTP code is
            // the one left by the latest callback, or 200 if none came.
            NetApmData data = ResponseHandlerForApm.fromRetCode(retCode, errMsg);
            data.setResultCode(retCode);
            data.setHttpStatusCode(this.statusCode);
            data.setErrMsg(errMsg);
            data.setReportKey(reportKey);
            onApmData(data);
            this.report = data;
        }
    }

    public void reportResponse() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 186448826528786L).isSupported) {
            NetApmData data = ResponseHandlerForApm.fromHttpResponse(this.statusCode, this.rawData);
            data.setHttpStatusCode(this.statusCode);
            onApmData(data);
            this.report = data;
        }
    }

    @Override
    public void onResponseHeaders(int retCode, String errMsg, int httpCode, Header[] headers) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy4Arg(retCode, errMsg, httpCode, headers, this, 186461711430677L).isSupported) {
            // Only the HTTP code and a marker message are kept; the headers themselves are not
            // stored.
            this.statusCode = httpCode;
            this.resultMessage = "onHeaderException";
        }
    }

    @Override
    public void setResult(T result) {
        if (SwordSwitches.switches2 != null) {
            // Without the hook the result is ignored and nothing is stored.
            boolean isSupported = SwordProxy.proxy1Arg(result, this, 186474596333072L).isSupported;
        }
    }

    @Override
    public void setContent(byte[] content) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(content, this, 186470301365271L).isSupported) {
            try {
                // A body resets the status to 200 even if a header callback recorded another code
                // earlier; null or empty content keeps the old responseBody, and decode errors are
                // swallowed.
                this.statusCode = 200;
                this.rawData = content;
                if (content != null && content.length > 0) {
                    this.responseBody = new String(content, "UTF-8");
                }
            } catch (Exception ex) {
            }
        }
    }
}
