/*
 * Base HttpEntity wrapper: consumeContent and the metadata getters forward to the wrapped entity.
 * getContent hands out the wrapped content inside a CountingInputStream whose listener is this
 * entity, so subclasses learn through the IStreamCompleteListener callbacks when the body has been
 * read to the end, closed or failed. Subclasses supply writeTo and the callbacks.
 */
package capture;

import com.zaltatro.qmethod.pandoraex.core.ext.netcap.IStreamCompleteListener;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * An entity wrapper used to capture HTTP traffic.
 */
public abstract class CaptureEntity implements HttpEntity, IStreamCompleteListener {
    protected final HttpEntity wrapped;
    /**
     * Shared with the code that built the entity; subclasses fill it in and report it.
     */
    protected CaptureRequest capture;
    public CaptureEntity(HttpEntity entity, CaptureRequest capture) {
        this.wrapped = entity;
        this.capture = capture;
    }


    @Override
    public void consumeContent() throws IOException {
        wrapped.consumeContent();
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException  {
        // Each call wraps a fresh stream from wrapped.getContent(), so its count starts at zero.
        CountingInputStream countingStream = new CountingInputStream(wrapped.getContent());
        countingStream.setListener(this);
        return countingStream;
    }

    @Override
    public Header getContentEncoding() {
        return wrapped.getContentEncoding();
    }

    @Override
    public long getContentLength() {
        return wrapped.getContentLength();
    }

    @Override
    public Header getContentType() {
        return wrapped.getContentType();
    }

    @Override
    public boolean isChunked()  {
        return wrapped.isChunked();
    }

    @Override
    public boolean isRepeatable() {
        return wrapped.isRepeatable();
    }

    @Override
    public boolean isStreaming() {
        return wrapped.isStreaming();
    }
}
