/*
 * Base for response packages that keeps the raw response as a UTF-8 string in body. That string is
 * filled by setContent for normal content, or by onContentException when content handling fails.
 * Headers are ignored, and the net result defaults to NetResult.DEFAULT.
 */
package app.codec2;

import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.networkutils.NetLog;
import com.zaltatro.common.network.protocol.ResponsePackage;

import org.apache.http.Header;

public abstract class BaseResponsePackage<E> implements ResponsePackage<E> {

    public String body;

    @Override
    public NetResult getNetResult() {
        return NetResult.DEFAULT;
    }

    @Override
    public void onContentException(int statusCode, String reasonPhrase, int headerCounts, byte[] body) {
        // A null or empty body leaves any earlier body unchanged. A decoding failure here is
        // dropped without logging, unlike in setContent.
        if ((body != null) && (body.length > 0)) {
            try {
                this.body = new String(body, "UTF-8");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResponseHeaders(int statusCode, String reasonPhrase, int headerCounts, Header[] header) {
    }

    @Override
    public void setContent(byte[] buff) {
        if ((buff != null) && (buff.length > 0)) {
            try {
                this.body = new String(buff, "UTF-8");
            } catch (Exception ex) {
                NetLog.logException(ex);
            }
        }
    }
}
