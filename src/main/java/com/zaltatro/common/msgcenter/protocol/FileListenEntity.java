/*
 * Wraps a file upload entity so that the bytes written out are counted and reported to a listener
 * as they go. writeTo gives the parent entity a ProgressOutputStream in place of the real stream.
 * Each write on that stream goes to the real stream first and then calls onProgress with the
 * running byte total.
 */
package com.zaltatro.common.msgcenter.protocol;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.FileEntity;

public class FileListenEntity extends FileEntity {
    private ProgressListener listener;

    public interface ProgressListener {
        /**
         * Receives the total number of bytes written so far, not a fraction or a percentage.
         */
        void onProgress(double d);
    }

    public FileListenEntity(File file, String contentType, ProgressListener listener) {
        super(file, contentType);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(outstream, this, 152625958568471L).isSupported) {
            return;
        }
        super.writeTo(new ProgressOutputStream(outstream, this.listener));
    }

    public static class ProgressOutputStream extends FilterOutputStream {
        /**
         * Starts at 0 for each new stream, so each writeTo call starts its total again.
         */
        private double bytesWritten;
        private final ProgressListener listener;

        public ProgressOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.bytesWritten = 0.0d;
        }

        /**
         * Overridden so a block goes to the wrapped stream in one call. FilterOutputStream's
         * default would call write(int) once per byte and report progress per byte.
         */
        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(buffer, offset, length, this, 152389735364112L).isSupported) {
                return;
            }
            this.out.write(buffer, offset, length);
            // Counted only after the underlying write returns. Example: writes of 4096 and then
            // 1000 bytes report 4096.0 and then 5096.0.
            double totalWritten = this.bytesWritten + ((double) length);
            this.bytesWritten = totalWritten;
            // A null listener is allowed, and bytes are still counted.
            if (this.listener != null) {
                this.listener.onProgress(totalWritten);
            }
        }

        @Override
        public void write(int oneByte) throws IOException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(oneByte, this, 152394030331409L).isSupported) {
                return;
            }
            this.out.write(oneByte);
            double totalWritten = this.bytesWritten + 1.0d;
            this.bytesWritten = totalWritten;
            if (this.listener != null) {
                this.listener.onProgress(totalWritten);
            }
        }
    }
}
