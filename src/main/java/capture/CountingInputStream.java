/*
 * Relays reads, skips and mark/reset to a source stream and keeps a running byte count, notifying
 * an optional IStreamCompleteListener. It sends onInputComplete with the count when a read returns
 * end of stream or the source closes without error, and onInputError with the count when a read,
 * skip or close throws. Exceptions are rethrown after the listener runs.
 */
package capture;

import com.zaltatro.qmethod.pandoraex.core.ext.netcap.IStreamCompleteListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * A wrapper around a {@link InputStream} that counts and tracks the number of bytes that
 * have been read.
 */
public class CountingInputStream extends InputStream {

    private final InputStream source;
    /**
     * For example, reads of 4 and 1 bytes from a 5-byte source, then a read returning -1, leave 5
     * here and fire onInputComplete(5).
     */
    private long count = 0;
    private IStreamCompleteListener listener = null;

    public CountingInputStream(InputStream source) {
        this.source = source;
    }

    /**
     * Can fire more than once for one stream: each read returning -1 calls it, and a later close
     * calls it again.
     */
    private void notifyEnd() {
        if (null != this.listener) {
            this.listener.onInputComplete(this.count);
        }
    }

    private void notifyError() {
        if (null != this.listener) {
            this.listener.onInputError(this.count);
        }
    }

    @Override
    public int available() throws IOException {
        return this.source.available();
    }

    @Override
    public void close() throws IOException {
        try {
            this.source.close();
            notifyEnd();
        } catch (IOException ioe) {
            notifyError();
            throw ioe;
        }
    }

    public void setListener(IStreamCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * When the source lacks mark support this returns silently, and reset below also returns
     * instead of throwing an IOException as InputStream.reset does by default.
     */
    @Override
    public void mark(int readlimit) {
        if (!markSupported()) return;

        this.source.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return this.source.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            int result = this.source.read();
            if (result >= 0) {
                count ++;
            } else {
                notifyEnd();
            }
            return result;
        } catch (IOException ioe) {
            notifyError();
            throw ioe;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            int result = this.source.read(buffer, 0, buffer.length);
            // A read that returns 0, as for a zero-length buffer, adds nothing and does not signal
            // end of stream.
            if (result >= 0) {
                count += result;
            } else {
                notifyEnd();
            }
            return result;
        } catch (IOException ioe) {
            notifyError();
            throw ioe;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int result = this.source.read(buffer, offset, length);
            if (result >= 0) {
                count += result;
            } else {
                notifyEnd();
            }
            return result;
        } catch (IOException ioe) {
            notifyError();
            throw ioe;
        }
    }

    @Override
    public void reset() throws IOException {
        if (!markSupported()) return;

        this.source.reset();
    }

    /**
     * Adds the amount actually skipped, which can be less than requested; skipping never signals
     * end of stream, even when it returns 0.
     */
    @Override
    public long skip(long bytes) throws IOException {
       try {
           long result = this.source.skip(bytes);
           count += result;
           return result;
       } catch (IOException ioe) {
            notifyError();
            throw ioe;
       }
    }
}
