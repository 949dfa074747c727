/*
 * Reads raw PCM from a file in fixed 40 ms chunks, assuming 44.1 kHz, 2 channels and 16-bit
 * samples. It keeps the read position close to a timestamp the caller passes in. A caller that
 * runs ahead by more than 50 ms makes the reader jump forward. A reader that is ahead by more than
 * 50 ms returns no data until the caller catches up.
 */
package com.zaltatro.shortvideo.media.visualizer;

import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioPCMFileReader {
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_COUNT = 2;
    private static final int BIT_WIDTH = 2;
    private static final int PERIOD_MS = 40;
    /**
     * 44100 * 2 * 2 * 40 / 1000 = 7056 bytes per read, so buffers passed to read() must hold at
     * least this many bytes.
     */
    public static final int PERIOD_BYTES = SAMPLE_RATE * CHANNEL_COUNT * BIT_WIDTH * PERIOD_MS / 1000;

    private RandomAccessFile mFile;
    private long mFileSize;
    private long mTotalTimeMs;
    private long mCurTime;

    public AudioPCMFileReader(String path, long fromMs) {
        try {
            mFile = new RandomAccessFile(path, "r");
            mFileSize = mFile.length();
            // There are 176400 bytes per second, so a 1,764,000-byte file gives 10000 ms.
            mTotalTimeMs = mFileSize * 1000 / (SAMPLE_RATE * CHANNEL_COUNT * BIT_WIDTH);
            // Start positions of 0, negative, or at or past the end leave the file at offset 0.
            if (fromMs < mTotalTimeMs && fromMs > 0) {
                seek(fromMs);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public long read(byte[] buffer, long videoEnCoderPtsMs) {
        if (mFile == null || videoEnCoderPtsMs > mTotalTimeMs || videoEnCoderPtsMs < 0) {
            return 0;
        }
        // With mCurTime at 1000 and a request for 1100, the gap of 100 ms is over 50, so the
        // reader seeks straight to 1100.
        if (videoEnCoderPtsMs - mCurTime > 50) {
            SVLog.d("AudioPCMFileReader", "read000: diff=" + (videoEnCoderPtsMs - mCurTime));
            seek(videoEnCoderPtsMs);
        }

        // With mCurTime at 1100 and a request for 1000, the caller gets 0 bytes, which lets its
        // clock catch up.
        if (mCurTime - videoEnCoderPtsMs > 50) {
            SVLog.d("AudioPCMFileReader", "read111: diff=" + (mCurTime - videoEnCoderPtsMs));
            return 0;
        }

        try {
            int readLength = mFile.read(buffer, 0, PERIOD_BYTES);
            SVLog.d("AudioPCMFileReader", "read: videoEnCoderPtsMs=" + videoEnCoderPtsMs + " mCurTime=" + mCurTime + " readLength=" + readLength);
            // The divisor is 176 bytes per ms with integer division, so a full 7056-byte read adds
            // 40 ms. At end of file read returns -1, which adds 0 ms and is returned as-is.
            mCurTime += readLength / (SAMPLE_RATE * CHANNEL_COUNT * BIT_WIDTH / 1000);
            return readLength;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void release() {
        if (mFile != null) {
            try {
                mFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void seek(long timeMs) {
        if (mFile != null) {
            try {
                // Byte offset for a time, e.g. 1000 ms gives 176400, rounded down to a whole
                // 4-byte frame.
                long offset = SAMPLE_RATE * CHANNEL_COUNT * BIT_WIDTH * timeMs / 1000;
                mFile.seek(offset - offset % (CHANNEL_COUNT * BIT_WIDTH));
                // The clock takes the requested time exactly, even though the file offset was
                // rounded down to a frame boundary.
                mCurTime = timeMs;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
