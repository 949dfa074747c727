/*
 * Response-side entity that reports its CaptureRequest when a counted read ends, closes or fails.
 * Its writeTo tees the content through a BufferingOutputStream, so closing that stream reports
 * too. Unlike BufferingEntity, it never copies the body into capture.body.
 */
package capture;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

public class StreamingEntity extends CaptureEntity {

    public StreamingEntity(HttpEntity entity, CaptureRequest capture) {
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

    // end
    @Override
    public void onInputComplete(long count) {
        this.capture.report();
    }

    @Override
    public void onOutputComplete(long count, byte[] body) {
        this.capture.report();
    }


    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // There is no finished flag here, so each call tees again.
        BufferingOutputStream bufferStream = new BufferingOutputStream(outputStream);
        bufferStream.setListener(this);
        wrapped.writeTo(bufferStream);
    }
}
