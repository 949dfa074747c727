/*
 * Wraps an Android MediaCodec H.264 decoder that renders onto a Surface. createVideoDecoder builds
 * the format from the SPS and PPS (csd-0 and csd-1) and starts the codec. decode then rewrites
 * each length-prefixed frame into Annex-B form in place, queues it, drains output buffers and
 * returns the pts of the last frame it released. Input timestamps are kept in order in mTimeQueue
 * and popped once per output frame, so returned pts come from that queue, not from BufferInfo.
 */
package com.zaltatro.common.player.kugouplayer;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoDecoder {

    private final String TAG = " VideoHW/VideoDecoder";

    private MediaCodec mCodec;
    private MediaFormat mFormat;

    /**
     * Reused for every dequeueOutputBuffer call; its contents are never read.
     */
    private MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    /**
     * One entry per queued input, taken oldest first as each output buffer is released, which
     * pairs outputs with inputs in arrival order.
     */
    private volatile Queue<Long> mTimeQueue = new LinkedBlockingQueue<Long>();

    private long   mNativeContext;
    /**
     * Counts frames queued but not yet output; it only changes once the first format change has
     * set mVideoAnalysised, and decode's drain loop repeats while it is positive.
     */
    private int mInputCout = 0;
    private boolean mVideoAnalysised = false;

    /**
     * Used as the render flag of releaseOutputBuffer: when false, decoded frames are released
     * without being shown on the surface.
     */
    volatile boolean mEnable = true;

    @SuppressLint("NewApi")
    public boolean createVideoDecoder(Object surface, int width, int height, byte[] csd0, byte[] csd1){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(surface, width, height, csd0, csd1, this, 124536872034323L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Log.i(TAG, "createVideoDecoder");

        // Each parameter set gets a 4-byte start code in front, so a 20-byte csd0 becomes a
        // 24-byte buffer; flip limits reading to the bytes written.
        byte[] startcode = {0,0,0,1};
        ByteBuffer csd0Buffer = ByteBuffer.allocate(csd0.length + 4);
        ByteBuffer csd1Buffer = ByteBuffer.allocate(csd1.length + 4);

        csd0Buffer.put(startcode);
        csd0Buffer.put(csd0);
        ((Buffer) csd0Buffer).flip();

        csd1Buffer.put(startcode);
        csd1Buffer.put(csd1);
        ((Buffer) csd1Buffer).flip();

        mFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        mFormat.setByteBuffer("csd-0", csd0Buffer);
        mFormat.setByteBuffer("csd-1", csd1Buffer);
        mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        try {
            mCodec = MediaCodec.createDecoderByType("video/avc");
            // A surface that is not a Surface throws ClassCastException here, and the catch turns
            // that into false.
            mCodec.configure(mFormat, (Surface)surface, null, 0 /* Decoder */);
            mCodec.start();

            return true;
        } catch (Exception e) {
            Log.i(TAG, "createVideoDecoder error:" + e.getMessage());
            if(mCodec != null) {
                mCodec.release();
                mCodec = null;
            }
            return false;
        }
    }

    /**
     * Returns -2 with no codec, -3 if conversion fails, -4 when no input buffer frees up within
     * 500 ms, -5 or -6 on codec exceptions, or otherwise the pts of the last frame released in
     * this call, or -1 when none came out. data is converted in place even when a later step
     * fails.
     */
    public long decode(byte[] data, int len, long pts) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(data, len, pts, this, 124545461968917L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }

        if(mCodec == null){
            Log.e(TAG, "decode error: mCodec is null!");
            return -2;
        }

        try{
            disposeData(data);
        }catch (Exception e){
            Log.e(TAG, "disposeData error:" + e.getMessage());
            return -3;
        }

        long outPts = -1;

        try {
            ByteBuffer[] codecInputBuffers = mCodec.getInputBuffers();
            int timeOutUs = 500000;
            int bufferIndex = mCodec.dequeueInputBuffer(timeOutUs);
            if (bufferIndex >= 0) {
                ByteBuffer buffer = codecInputBuffers[bufferIndex];
                ((Buffer) buffer).clear();

                // The whole array is copied in, while queueInputBuffer uses len as the size.
                buffer.put(data);
                ((Buffer) buffer).flip();

                mCodec.queueInputBuffer(bufferIndex, 0, len, pts, 0);
                mTimeQueue.offer(pts);
                if (mVideoAnalysised) {
                    mInputCout++;
                }
            } else {
                Log.w(TAG, "[VideoDecoder] dequeueInputBuffer returned " + bufferIndex);
                return -4;
            }

        } catch (Exception e) {
            Log.e(TAG, "dequeueInputBuffer exception: " + e.getMessage());
            return  -5;
        }

        // Before the first format change this runs once; after it, the loop continues until every
        // counted frame has come out or a 30 ms dequeue times out.
        do{
            int timeOutUs = 30000;
            int outputBufIndex = 0;
            try{
                outputBufIndex = mCodec.dequeueOutputBuffer(info, timeOutUs);
            }catch (Exception e){
                Log.e(TAG, "decode error:" + e.getMessage());
                return -6;
            }

            if (outputBufIndex >= 0) {
                mCodec.releaseOutputBuffer(outputBufIndex, mEnable);
                outPts = mTimeQueue.poll();

                if (mVideoAnalysised) {
                    mInputCout--;
                }

            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = mCodec.getOutputFormat();
                mVideoAnalysised = true;
                Log.w(TAG, "[VideoDecoder]output format has changed to " + format);
            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.w(TAG, "[VideoDecoder]output buffers have changed.");
            } else {
                // Timeout or other issue.
                Log.w(TAG, "[VideoDecoder] dequeueOutputBuffer returned " + outputBufIndex);
                // The frames still inside the codec stay counted in mInputCout and are drained by
                // the next call.
                return outPts;
            }
        }while(mInputCout > 0);

        return outPts;
    }

    // Replaces each 4-byte big-endian NAL length prefix with an Annex-B start code.
    void disposeData(byte[] data) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(data, this, 124541167001620L).isSupported) {
            return;
        }
        // For example, 00 00 00 05 followed by 5 payload bytes becomes 00 00 00 01, and i jumps 9
        // bytes to the next prefix.
        for (int i = 0; i < data.length;) {
            int len = 0;
            for (int j = 0; j < 4; j++) {
                int index = i + j;
                len += (data[index] & 0xFF) << ((3 - j) * 8);
                if (j == 3) {
                    data[index] = 1;
                } else {
                    data[index] = 0;
                }
            }

            i += 4;
            i += len;
        }
    }

    public void enableVideo(boolean enable){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enable, this, 124554051903511L).isSupported) {
            return;
        }
        mEnable = enable;
    }

    /**
     * flush and stop run before release; if either throws, release is still tried and mCodec is
     * cleared either way, so a later decode returns -2.
     */
    public void release(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124549756936214L).isSupported) {
            return;
        }
        try{
            if(mCodec!=null){
                mCodec.flush();
                mCodec.stop();
                mCodec.release();
                mCodec = null;
            }

            Log.i(TAG, "close media codec decoder!");
        }catch(Exception e){
            Log.e(TAG, "stop codec error:" + e.getMessage());
            if (mCodec != null) {
                try {
                    mCodec.release();
                } catch (Exception re) {
                    Log.e(TAG, "release codec error:" + re.getMessage());
                }
            }
            mCodec = null;
        }
    }
}
