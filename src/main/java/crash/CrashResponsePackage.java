/*
 * Parses the crash-upload server's reply. setContent decodes the raw body bytes as UTF-8 into
 * jsonString, and setResult later reads that text as JSON and copies status, error or filename
 * into a CrashUploadResult. setContent must run before setResult, because setResult reads only
 * what setContent stored. Response headers and content exceptions are ignored, and getNetResult
 * always reports success, so the upload outcome is judged only by the parsed status.
 */
package crash;

import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.KGLog;

import app.crash3.CrashLog;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashResponsePackage implements ResponsePackage<CrashUploadResult> {

    /**
     * Body text saved by setContent; stays null when the body arrives null or empty.
     */
    private String jsonString;

    @Override
    public void onResponseHeaders(int requestId, String requestUrl, int statusCode, Header[] headers) {
    }

    @Override
    public void onContentException(int requestId, String requestUrl, int statusCode, byte[] content) {
    }

    @Override
    public NetResult getNetResult() {
        return NetResult.SUCCESS;
    }

    @Override
    public void setResult(CrashUploadResult crashUploadResult) {
        try {
            JSONObject json = new JSONObject(this.jsonString);
            int status = json.getInt("status");
            crashUploadResult.status = status;
            // Status 0 means the upload failed, so the server's error text is stored and filename
            // is not read. Any other status, such as 1, which isStatusOk accepts, falls through to
            // read filename.
            if (status == 0) {
                String error = json.getString("error");
                crashUploadResult.error = error;
                CrashLog.logTaggedError("vz-CrashFileResponsePackagegetResponseData", "error " + error);
                return;
            }
            crashUploadResult.fileName = json.getString("filename");
        } catch (JSONException e) {
            // Parse failures append the exception message to error, so any error text already
            // there is kept and extended.
            KGLog.reportError(e);
            crashUploadResult.error += e.getMessage();
        } catch (Exception e) {
            KGLog.reportError(e);
            crashUploadResult.error += e.getMessage();
        }
    }

    @Override
    public void setContent(byte[] data) {
        String tag = "vz-CrashFileResponsePackage";
        if (data == null || data.length == 0) {
            CrashLog.logTaggedError(tag, "setContext failed data is null");
            return;
        }
        try {
            this.jsonString = new String(data, "UTF-8");
            StringBuilder sb = new StringBuilder();
            sb.append("jsonString is ");
            sb.append(this.jsonString);
            CrashLog.logTaggedError(tag, sb.toString());
        } catch (UnsupportedEncodingException e) {
            KGLog.reportError(e);
        }
    }
}
