/*
 * Mutable record of one HttpClient exchange, filled in field by field by the capture entities.
 * report sends it to NetworkCaptureHelper with a scheme taken from the URL, the current time and
 * the label "HttpClient".
 */
package capture;

import com.zaltatro.qmethod.pandoraex.core.ext.netcap.NetworkCaptureHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptureRequest {
    public String url = "";
    public String method = "GET";
    public byte[] body = null;
    public Map<String, List<String>> headers = new HashMap<>();

    public String contentType = "";

    public long contentLength = 0;

    public void report() {
        try {
            String scheme = "";
            if (url.startsWith("https://")) {
                scheme = "HTTPS";
            } else if (url.startsWith("http://")) {
                scheme = "HTTP";
            } else {
                return;
            }

            NetworkCaptureHelper.report(scheme, url, headers, body, System.currentTimeMillis(), "HttpClient", this.contentType, this.contentLength);
        } catch (Exception ex) {
            // Helper failures surface as unchecked exceptions, so callers such as writeTo and the
            // stream callbacks see them propagate.
            throw new RuntimeException(ex);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
