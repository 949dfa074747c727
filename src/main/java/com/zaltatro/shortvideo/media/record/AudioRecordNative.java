/*
 * Captures 16-bit PCM from the microphone and hands each filled chunk to native code through
 * writeBufferCallBack. The constructor sizes the buffer, builds the AudioRecord and starts a
 * background reader thread at once. start then enables reads and begins recording, pause and
 * resume stop and restart the recorder without ending the thread, and stop ends the thread and
 * releases the recorder. The reader thread and stop share mAudioRecord and coordinate through
 * mLock.
 */
package com.zaltatro.shortvideo.media.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@CalledByNative
public class AudioRecordNative {
    private static final String TAG = AudioRecordNative.class.getSimpleName();
    AudioRecord mAudioRecord = null;
    Lock mLock = null;
    int mMinBufferSize = 0;
    long mNativeContext;
    /**
     * Keeps the reader thread looping; only stop clears it.
     */
    boolean mThreadFlag = false;
    /**
     * Gates reads; start sets it and stop clears it, while pause and resume leave it untouched.
     */
    boolean mStartFlag = false;
    Thread mThread = null;
    byte mAudioBuffer[] = null;

    public AudioRecordNative(int samplerate, int channels, int buffersizeInByte) {
        SVLog.i(TAG, String.format("samplerate [%d], channels [%d], buffersizeInByte [%d]", samplerate, channels,
                buffersizeInByte));
        int ch = AudioFormat.CHANNEL_IN_MONO;
        if (channels > 1) {
            ch = AudioFormat.CHANNEL_IN_STEREO;
        }
        mMinBufferSize = AudioTrack.getMinBufferSize(samplerate, ch, AudioFormat.ENCODING_PCM_16BIT);
        // Round the requested size up to a multiple of the minimum buffer size
        if (buffersizeInByte > mMinBufferSize) {
            // For example, a request of 10000 bytes with a minimum of 3584 gives (10000 + 3583) /
            // 3584 = 3, so the buffer is 3 * 3584 = 10752 bytes.
            mMinBufferSize = (buffersizeInByte + mMinBufferSize - 1) / mMinBufferSize * mMinBufferSize;
        }
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, samplerate, ch,
                AudioFormat.ENCODING_PCM_16BIT, mMinBufferSize);
        mLock = new ReentrantLock();
        prepare();
    }

    private void pause() {
        if (mAudioRecord != null) {
            mAudioRecord.stop();
        }
    }

    private void prepare() {
        mThreadFlag = true;
        mAudioBuffer = new byte[mMinBufferSize];
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (!mThreadFlag) {
                        break;
                    }
                    mLock.lock();
                    // Reads happen only while started and actually recording, so after pause the
                    // loop keeps spinning without reading.
                    if (mStartFlag && mAudioRecord != null
                            && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        int len = mAudioRecord.read(mAudioBuffer, 0, mMinBufferSize);
                        if (len > 0){
                            writeBufferCallBack(mAudioBuffer, len);
                        }
                        mLock.unlock();
                    } else {
                        mLock.unlock();
                    }
                }
            }
        });
        mThread.start();
    }

    private void resume() {
        if (mAudioRecord != null) {
            mAudioRecord.startRecording();
        }
    }

    private void start() {
        mStartFlag = true;
        if (mAudioRecord != null) {
            mAudioRecord.startRecording();
        }
    }

    private void stop() {
        mStartFlag = false;
        mThreadFlag = false;
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            // Releasing and clearing under the lock means the reader, which checks mAudioRecord
            // while holding the same lock, never reads from a released recorder.
            mLock.lock();
            mAudioRecord.release();
            mAudioRecord = null;
            mLock.unlock();
        }
    }

    private native int writeBufferCallBack(byte[] buf, int len);
}
