/*
 * Feeds captured microphone audio into native code. The constructor sizes and creates an
 * AudioRecord and, through prepare, immediately starts a reader thread. That thread loops, reading
 * into mAudioBuffer and passing each chunk to writeBufferCallBack, but only while mStartFlag is
 * set and the recorder is recording. start, pause, resume and stop change that flag and the
 * recorder state. mLock is held around each read and around release in stop, so the recorder is
 * never released in the middle of a read.
 */
package com.zaltatro.common.player.kugouplayer;

import android.media.AudioRecord;
import android.util.Log;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NativeAudioRecord {
    long mNativeContext;
    int mBuffersizeInByte;
    AudioRecord mAudioRecord = null;
    Lock mLock = null;
    int mMinBufferSize = 0;
    /**
     * Keeps the reader loop running; it is cleared only in stop.
     */
    boolean mThreadFlag = false;
    /**
     * Gate for reads, set by start and cleared by stop; pause and resume leave it unchanged.
     */
    boolean mStartFlag = false;
    Thread mThread = null;
    byte[] mAudioBuffer = null;

    private native int writeBufferCallBack(byte[] buffer, int length);

    public NativeAudioRecord(int samplerate, int channels, int buffersizeInByte) {
        Log.d("NativeAudioRecord", String.format("samplerate [%d], channels [%d], buffersizeInByte [%d]", Integer.valueOf(samplerate), Integer.valueOf(channels), Integer.valueOf(buffersizeInByte)));
        this.mBuffersizeInByte = buffersizeInByte;
        // 12 and 16 are the platform's stereo and mono input channel masks; the 2 passed here and
        // to the constructor selects 16-bit PCM encoding.
        int c_config = channels > 1 ? 12 : 16;
        this.mMinBufferSize = AudioRecord.getMinBufferSize(samplerate, c_config, 2);
        Log.d("NativeAudioRecord", "AudioRecord.getMinBufferSize" + this.mMinBufferSize);
        int minBufferSize = this.mMinBufferSize;
        // Round the requested size up to a multiple of the minimum buffer size
        if (this.mBuffersizeInByte > minBufferSize) {
            // With a minimum of 3840 and a request of 10000, (10000 + 3839) / 3840 = 3, giving
            // 11520 bytes; a request at or below the minimum keeps the minimum.
            this.mMinBufferSize = ((this.mBuffersizeInByte + minBufferSize) - 1) / minBufferSize * minBufferSize;
        }
        try {
            // Source 1 is the microphone; if the platform rejects the arguments, the error is
            // reported and mAudioRecord stays null, which the loop and every control method check.
            this.mAudioRecord = new AudioRecord(1, samplerate, c_config, 2, this.mMinBufferSize);
        } catch (IllegalArgumentException e) {
            DebugLog.reportError(e);
        }
        this.mLock = new ReentrantLock();
        prepare();
    }

    private void prepare() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 127796752260626L).isSupported) {
            this.mThreadFlag = true;
            // The buffer has the rounded size and each read asks for all of it, so one callback
            // carries at most mMinBufferSize bytes.
            this.mAudioBuffer = new byte[this.mMinBufferSize];
            this.mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int recieveBufferLength;
                    while (NativeAudioRecord.this.mThreadFlag) {
                        // The lock spans both the read and the callback, so stop cannot release
                        // the recorder between them.
                        NativeAudioRecord.this.mLock.lock();
                        // Recording state 3 is RECORDSTATE_RECORDING, so after pause the loop
                        // keeps cycling without reading; only positive read counts reach native
                        // code, while zero and error codes are skipped.
                        if (NativeAudioRecord.this.mStartFlag && NativeAudioRecord.this.mAudioRecord != null && NativeAudioRecord.this.mAudioRecord.getRecordingState() == 3 && (recieveBufferLength = NativeAudioRecord.this.mAudioRecord.read(NativeAudioRecord.this.mAudioBuffer, 0, NativeAudioRecord.this.mMinBufferSize)) > 0) {
                            NativeAudioRecord.this.writeBufferCallBack(NativeAudioRecord.this.mAudioBuffer, recieveBufferLength);
                        }
                        NativeAudioRecord.this.mLock.unlock();
                    }
                }
            });
            this.mThread.start();
        }
    }

    private int start() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 127801047227923L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        this.mStartFlag = true;
        if (this.mAudioRecord != null) {
            // State 1 is STATE_INITIALIZED; an uninitialized recorder returns -1 although
            // mStartFlag is already set, and with no recorder at all the result is 0.
            if (this.mAudioRecord.getState() != 1) {
                return -1;
            }
            try {
                this.mAudioRecord.startRecording();
            } catch (IllegalStateException e) {
                DebugLog.reportError(e);
            }
        }
        return 0;
    }

    private void pause() {
        if ((SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 127805342195220L).isSupported) && this.mAudioRecord != null) {
            try {
                // Stops the recorder but leaves mStartFlag set, so resume only has to restart
                // recording.
                this.mAudioRecord.stop();
            } catch (IllegalStateException e) {
                DebugLog.reportError(e);
            }
        }
    }

    private void resume() {
        if ((SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 127809637162517L).isSupported) && this.mAudioRecord != null) {
            try {
                this.mAudioRecord.startRecording();
            } catch (IllegalStateException e) {
                DebugLog.reportError(e);
            }
        }
    }

    private void stop() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 127813932129814L).isSupported) {
            Log.d("NativeAudioRecord", "call stop");
            this.mStartFlag = false;
            // Clearing both flags ends the loop after its current pass; the join waits at most 200
            // ms, so the thread may still be inside a read afterwards.
            this.mThreadFlag = false;
            if (this.mThread != null) {
                try {
                    this.mThread.join(200L);
                } catch (InterruptedException e) {
                    DebugLog.reportError(e);
                }
            }
            if (this.mAudioRecord != null) {
                try {
                    this.mAudioRecord.stop();
                } catch (IllegalStateException e) {
                    DebugLog.reportError(e);
                }
                // Release runs under the lock, so a read still in progress finishes first, and the
                // field is nulled so later passes skip reading.
                this.mLock.lock();
                this.mAudioRecord.release();
                this.mAudioRecord = null;
                this.mLock.unlock();
            }
        }
    }
}
