/*
 * Base response handler that keeps the response body as UTF-8 text in the public text field, for
 * subclasses to turn into E. Normal content and error content are decoded the same way. Headers
 * are ignored, the network result is always NetResult.DEFAULT, and setResult discards its value.
 */
package app.net.response;

import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.utils.DebugLog;

import org.apache.http.Header;

abstract public class JsonResponseHandler<E> implements ResponsePackage<E> {

    public String text;

    public String getText() {
        return text;
    }

    @Override
    public void setResult(E value) {
    }

    @Override
    public NetResult getNetResult() {
        return NetResult.DEFAULT;
    }

    @Override
    public void onResponseHeaders(int requestId, String requestUrl, int httpCode, Header[] headers) {

    }

    @Override
    public void onContentException(int requestId, String requestUrl, int code, byte[] errorData) {
        // Null or empty error data keeps any earlier text. Decode failures are ignored here, while
        // setContent reports them.
        if (errorData != null && errorData.length > 0) {
            try {
                this.text = new String(errorData, "UTF-8");
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void setContent(byte[] data) {
        // Null or empty data leaves text as it was. A decode failure is reported and also leaves
        // text unchanged.
        if (data != null && data.length > 0) {
            try {
                this.text = new String(data, "UTF-8");
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
    }
}
