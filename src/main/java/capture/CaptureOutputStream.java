/*
 * Forwards every write to a wrapped stream and, when capture is enabled, also copies the bytes
 * into an in-memory buffer until NetworkCaptureHelper reports the body limit reached. flush and
 * close act on the buffer first and then on the wrapped stream.
 */
package capture;

import com.zaltatro.qmethod.pandoraex.core.ext.netcap.NetworkCaptureHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class CaptureOutputStream extends OutputStream {
    ByteArrayOutputStream captured;
    boolean captureEnabled = true;

    OutputStream target;

    public CaptureOutputStream(OutputStream outputStream, boolean isCaptureEnabled) {
        this.captured = new ByteArrayOutputStream();
        this.target = outputStream;
        this.captureEnabled = isCaptureEnabled;
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.captured.close();
        this.target.close();
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public void flush() throws IOException {
        this.captured.flush();
        this.target.flush();
    }

    @Override // java.io.OutputStream
    public void write(int b) throws IOException {
        // A byte is copied only while capture is on and NetworkCaptureHelper.isBodyLimitReached rejects the current
        // buffered size. The target always receives it regardless.
        if (this.captureEnabled && !NetworkCaptureHelper.isBodyLimitReached(this.captured.size())) {
            this.captured.write(b);
        }
        this.target.write(b);
    }

    @Override // java.io.OutputStream
    public void write(byte[] buffer, int offset, int length) throws IOException {
        if (this.captureEnabled && !NetworkCaptureHelper.isBodyLimitReached(this.captured.size())) {
            this.captured.write(buffer, offset, length);
        }
        this.target.write(buffer, offset, length);
    }
}
