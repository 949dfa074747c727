/*
 * Records an outgoing HttpClient entity into a shared CaptureRequest. writeTo copies the content
 * type and length onto the capture and asks NetworkCaptureHelper.shouldCaptureBody whether to keep
 * the body. It then either writes straight through, or tees the bytes through a
 * BufferingOutputStream into capture.body, and calls report. The IStreamCompleteListener callbacks
 * also report, and onOutputComplete stores the buffered body first.
 */
package capture;

import com.zaltatro.qmethod.pandoraex.core.ext.netcap.NetworkCaptureHelper;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class BufferingEntity extends CaptureEntity {

    /**
     * Set after the first capture attempt, including one that fails with IOException; later
     * writeTo calls write straight through without capturing.
     */
    private boolean finished = false;

    public BufferingEntity(HttpEntity entity, CaptureRequest capture) {
        super(entity, capture);
    }

    @Override
    public void onInputError(long count) {
        this.capture.report();
    }

    @Override
    public void onOutputError(long count) {
        this.capture.report();
    }

    @Override
    public void onInputComplete(long count) {
        this.capture.report();
    }

    @Override
    public void onOutputComplete(long count, byte[] body) {
        this.capture.body = body;
        this.capture.report();
    }


    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        if (!finished) {
            String contentType = null;
            long contentLength = 0;
            try {
                // Empty rather than null, so a missing Content-Type header, or a failure reading
                // it, still hands shouldCaptureBody a string.
                contentType = "";
                Header contentTypeHeader = this.getContentType();
                if (null != contentTypeHeader) {
                    contentType = contentTypeHeader.getValue();
                }

                contentLength = this.getContentLength();
                this.capture.contentType = contentType;
                this.capture.contentLength = contentLength;
            } catch (Exception ex) {
                // just in case
            }

            try {
                if (!NetworkCaptureHelper.shouldCaptureBody(this.capture.method, this.capture.url, contentType, contentLength)) {
                    // Here report runs before the write, so the record is sent without a body.
                    finished = true;
                    this.capture.report();

                    wrapped.writeTo(outputStream);
                } else {
                    BufferingOutputStream bufferStream = new BufferingOutputStream(outputStream);
                    bufferStream.setListener(this);
                    wrapped.writeTo(bufferStream);
                    // For example, a 10-byte entity leaves a 10-byte array here, after the tee has
                    // already passed the same bytes to outputStream.
                    this.capture.body =  bufferStream.getBuffer().toByteArray();
                    finished = true;
                    this.capture.report();
                }
            } catch (IOException ioe) {
                finished = true;
                throw ioe;
            }

        } else {
            wrapped.writeTo(outputStream);
        }
    }
}
