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

    private String jsonString;

    @Override
    public void onResponseHeaders(int i, String str, int i2, Header[] headerArr) {
    }

    @Override
    public void onContentException(int i, String str, int i2, byte[] bArr) {
    }

    @Override
    public NetResult getNetResult() {
        return NetResult.SUCCESS;
    }

    /**
     * Status 0 records the server error and returns, leaving fileName empty; any other status
     * reads "filename".
     */
    @Override
    public void setResult(CrashUploadResult crashUploadResult) {
        try {
            JSONObject jSONObject = new JSONObject(this.jsonString);
            int i = jSONObject.getInt("status");
            crashUploadResult.status = i;
            if (i == 0) {
                String string = jSONObject.getString("error");
                crashUploadResult.error = string;
                CrashLog.logTaggedError("vz-CrashFileResponsePackagegetResponseData", "error " + string);
                return;
            }
            crashUploadResult.fileName = jSONObject.getString("filename");
        } catch (JSONException e) {
            // Parse failures append the message to error, which keeps whatever was already there.
            KGLog.reportError(e);
            crashUploadResult.error += e.getMessage();
        } catch (Exception e) {
            KGLog.reportError(e);
            crashUploadResult.error += e.getMessage();
        }
    }

    @Override
    public void setContent(byte[] bArr) {
        // Empty or null data is logged and leaves jsonString unchanged, so setResult may parse a
        // null or older string.
        String str = "vz-CrashFileResponsePackage";
        if (bArr == null || bArr.length == 0) {
            CrashLog.logTaggedError(str, "setContext failed data is null");
            return;
        }
        try {
            // The body is decoded as UTF-8 and logged in full.
            this.jsonString = new String(bArr, "UTF-8");
            StringBuilder sb = new StringBuilder();
            sb.append("jsonString is ");
            sb.append(this.jsonString);
            CrashLog.logTaggedError(str, sb.toString());
        } catch (UnsupportedEncodingException e) {
            KGLog.reportError(e);
        }
    }
}
