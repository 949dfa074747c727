/*
 * Receives encoded samples as an IEncoderDataCallback and writes each one to the shared
 * ISVMediaMuxer. It then passes the same arguments to an optional downstream callback. Both steps
 * run while holding the muxer's monitor, so writes from several threads sharing that muxer are
 * serialized. Each sample reaches the muxer before the downstream callback sees it. The other
 * entry point, encoderDataCallback, does nothing.
 */
package com.zaltatro.shortvideo.media.base.muxer;

import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;

public class MuxerWriteProxy implements IEncoderDataCallback {
    private String TAG = MuxerWriteProxy.class.getSimpleName();
    private final ISVMediaMuxer mISVMediaMuxer;
    /**
     * May be null, in which case samples go only to the muxer.
     */
    private IEncoderDataCallback mEncoderDataCallback;

    public MuxerWriteProxy(ISVMediaMuxer muxer, IEncoderDataCallback encoderDataCallback) {
        mISVMediaMuxer = muxer;
        mEncoderDataCallback = encoderDataCallback;
    }

    @Override
    public void encoderDataCallback(byte[] data, int flags, int size, int offset, int type, boolean isHeadFrame, long pts, long duration) {
        //dummy call
    }

    @Override
    public void encoderDataCallback2(ISVMediaMuxer.SampleType sampleType, byte[] data, int size, int offset, boolean isHeadFrame,
                                     long pts, long duration) {
        // Locks on the muxer instance rather than this proxy, so all proxies over the same muxer
        // share one lock.
        synchronized (mISVMediaMuxer) {
            mISVMediaMuxer.writeSampleData(sampleType, data, size, offset, isHeadFrame, pts, duration);
            if (mEncoderDataCallback != null) {
                mEncoderDataCallback.encoderDataCallback2(sampleType, data, size, offset, isHeadFrame, pts, duration);
            }
        }
    }

    public void setTAG(String tag) {
        this.TAG = tag;
    }
}
