/*
 * Tees every write into a target stream and an in-memory buffer while counting bytes. On close it
 * tells an optional IStreamCompleteListener the outcome: onOutputComplete with the count and a
 * copy of the buffered bytes once the target closes, or onOutputError with the count if closing
 * the target throws, which is then rethrown.
 */
package capture;

import com.zaltatro.qmethod.pandoraex.core.ext.netcap.IStreamCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BufferingOutputStream extends OutputStream {
    private final OutputStream target;
    private final ByteArrayOutputStream buffer;
    /**
     * For example, write(buf, 2, 3) passes three bytes to both streams and adds 3 here.
     */
    private long count = 0;
    private IStreamCompleteListener listener = null;

    @Override
    public void write(int bute) throws IOException {
        target.write(bute);
        buffer.write(bute);
        count ++;
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        // target is written first, so if it throws, neither the buffer nor count changes for that
        // call.
        target.write(buffer);
        this.buffer.write(buffer);
        count += buffer.length;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        target.write(buffer, offset, length);
        this.buffer.write(buffer, offset, length);
        count += length;
    }


    public BufferingOutputStream(OutputStream target) {
        this.target = target;
        this.buffer = new ByteArrayOutputStream();
    }

    private void notifyFinished() {
        if (null != this.listener) {
            this.listener.onOutputComplete(this.count, this.buffer.toByteArray());
        }
    }

    private void notifyFailed() {
        if (null != this.listener) {
            this.listener.onOutputError(this.count);
        }
    }

    /**
     * Returns the live buffer rather than a copy, so later writes still show up in it.
     */
    public ByteArrayOutputStream getBuffer() {
        return this.buffer;
    }

    @Override
    public void close() throws IOException {
        try {
            this.target.close();
            notifyFinished();
        } catch (IOException ioe) {
            notifyFailed();
            throw ioe;
        }
    }

    @Override
    public void flush() throws IOException {
        this.target.flush();
        this.buffer.flush();
    }

    public void setListener(IStreamCompleteListener listener) {
        this.listener = listener;
    }
}
