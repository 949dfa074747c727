/*
 * Wraps an HttpClient ResponseHandler. A response lacking a Content-Length header gets its entity
 * replaced by a StreamingEntity tied to the given CaptureRequest before the original handler runs,
 * so reading that body triggers report. Responses that carry the header reach the handler
 * unchanged.
 */
package capture;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class CaptureResponseHandler<T> implements ResponseHandler<T> {

    private final ResponseHandler<T> delegate;
    private final CaptureRequest info;

    private CaptureResponseHandler(ResponseHandler<T> delegate, CaptureRequest info) {
        this.delegate = delegate;
        this.info = info;
    }

    /**
     * The constructor is private, so wrapping goes through this factory.
     */
    public static <T> ResponseHandler<? extends T> wrap(ResponseHandler<? extends T> handler, CaptureRequest requestInfo) {
        return new CaptureResponseHandler<>(handler, requestInfo);
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        // check the content length header
        Header[] lengths = response.getHeaders("Content-Length");
        if (null != lengths && lengths.length > 0) {
            String value = lengths[0].getValue();
            try {
                Long.parseLong(value);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        } else {
            // For example, a chunked response without Content-Length but with an entity is wrapped
            // here; a response with no entity is passed on untouched.
            if (null != response.getEntity()) {
                response.setEntity(new StreamingEntity(response.getEntity(), info));
            }
        }

        return delegate.handleResponse(response);
    }
}
