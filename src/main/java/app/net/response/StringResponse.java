/*
 * ApmResponse subclass that stores both normal and error bodies as UTF-8 text in the public text
 * field. It ignores headers and always reports NetResult.DEFAULT.
 */
package app.net.response;

import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.utils.DebugLog;

import app.apm.ApmResponse;

import org.apache.http.Header;

public abstract class StringResponse<E> extends ApmResponse<E> {
    public String text;

    @Override
    public NetResult getNetResult() {
        return NetResult.DEFAULT;
    }

    @Override
    public void onResponseHeaders(int requestId, String requestUrl, int httpCode, Header[] headers) {

    }

    @Override
    public void onContentException(int requestId, String requestUrl, int code, byte[] data) {
        // Null or empty error data keeps the earlier text. Decode failures here are dropped
        // silently, whereas setContent reports them through DebugLog.
        if (data != null && data.length > 0) {
            try {
                this.text = new String(data, "UTF-8");
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void setContent(byte[] data) {
        if (data != null && data.length > 0) {
            try {
                this.text = new String(data, "UTF-8");
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
    }
}
