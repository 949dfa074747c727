/*
 * Wraps a native FFmpeg-based demuxer behind a MediaExtractor-like API. Callers call setDataSource
 * first, then selectTrack, readSampleData and the getSample* getters in a loop, and release at the
 * end. setDataSource resolves a playable URL through the download engine or a proxy path. It
 * creates and starts the native extractor, then builds MediaCodec-ready video and audio
 * MediaFormats from the stream's parameter sets. All native calls share the single handle in
 * mNativeFfmpegExtractor, and reads share one reusable packet buffer. Native buffering events come
 * back through onEventCallback.
 */
package com.zaltatro.svplayer.media.extractor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.JniUtils;
import com.zaltatro.svplayer.PlayerConfigure;
import com.zaltatro.svplayer.api.EngineDownload;
import com.zaltatro.svplayer.api.IDownloadHandler;
import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.api.SvP2PDownload;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.shortvideo.media.process.FormatInfo;
import com.zaltatro.svplayer.media.utils.MineUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Almost every public method begins with the same guard: when SwordSwitches.switches3 is non-null
 * and the SwordProxy call reports isSupported, the proxy's result is returned and the body is
 * skipped.
 */
public class SVFfmpegExtractor {

    public static final String TAG = SVFfmpegExtractor.class.getSimpleName();

    static {
        JniUtils.loadLibrarys();
    }

    /**
     * Upper bound on extra creation attempts in retryCreateFfmpegExtractor, each preceded by a 500
     * ms sleep, so the retries wait about 1.5 s at most.
     */
    private static final long MAX_RETRT_CREATE_EXTRACTOR_TIME = 3L;

    private IDownloadHandler mSourceHandler;
    private static native boolean startNative(long nativeExtractor);
    private static native void stopNative(long nativeExtractor);
    private native void releaseNative(long nativeExtractor);
    private static native void setBackgroundPlayNative(long nativeExtractor, boolean isBackgound);
    private static native void seekNative(long nativeExtractor, long seekTimeUs, int flag);
    private native int getBufferedSizeNative(long nativeExtractor);
    private static native int readNative(long nativeExtractor, int trackIndex, FrameInfo frameInfo , boolean otherTrack , boolean videoTrack);
    private static native long getPlayDurationUs(long nativeExtractor);
    private static native int getVideoStreamIndexNative(long nativeExtractor);
    private static native int getAudioStreamIndexNative(long nativeExtractor);
    private native FormatInfo getFormatInfoNative(long nativeExtractor, int trackIndex);
    private native float getFrameRateNative(long nativeExtractor);
    private native String getCommentNative(long nativeExtractor);
    private native long createFfmpegExtractorNative(String url, NativeFfmpegExtractorCallback callback);
    private static native void disableAudioNative(long nativeExtractor, boolean disabled);
    private static native void disableVideoNative(long nativeExtractor, boolean disabled);
    private static native void dropVideoAVPacketsNative(long nativeExtractor, boolean enableDrop, float speed);
    private static native void dismissAudioFramesNative(long nativeExtractor, long durationMs);
    private static native void dismissVideoFramesNative(long nativeExtractor, long durationMs);


    /**
     * Counts retries made so far. It is never reset, so the limit of three applies over the
     * object's whole life, not per call.
     */
    private long mRetryCreateExtractorCount = 0;

    /**
     * Native extractor handle; 0 means not created or already released, and most methods turn into
     * no-ops or return defaults while it is 0.
     */
    private long mNativeFfmpegExtractor = 0L;

    private SourceInfo mSourceInfo;

    /**
     * Stream indices reported by the native side; -1 until setDataSource queries them, and
     * compared against mTrackIndex to decide which track a read targets.
     */
    private int mVideoStreamIndex = -1;

    private int mAudioStreamIndex = -1;

    private FormatInfo mFormatInfo = null;

    private FormatInfo mAudioFormatInfo = null;

    private MediaFormat mVideoFormat = null;

    private MediaFormat mAudioFormat = null;

    /**
     * Timestamp, decode timestamp and flags of the last sample returned by readSampleData, exposed
     * through the getSample* getters.
     */
    private long mPts = 0L;

    private long mDts = 0L;

    /**
     * -1 is the "no sample" value: it is set before any read and again on end of stream.
     */
    private int mFlags = -1;

    private int mTrackIndex = -1;

    /**
     * Reusable byte array that carries packet bytes from the direct native buffer into the
     * caller's ByteBuffer; it only grows, in steps sized from the frame dimensions.
     */
    private byte[] mDataBytes = null;

    /**
     * Starts true and is flipped by events 11 and 12 in onEventCallback; volatile so a value
     * written on the callback thread is visible to readers on other threads.
     */
    private volatile boolean isBuffering = true;

    /**
     * 0 when SPS, PPS and VPS go into separate csd-0/1/2 entries, 1 when they are concatenated
     * into a single csd-0.
     */
    private int mH265Csd0Mode = 0;
    private ByteBuffer mSPS = null;
    private ByteBuffer mPPS = null;
    private ByteBuffer mVPS = null;
    /**
     * Start-code-prefixed VPS (if present), SPS and PPS in one buffer, kept so changeH265Csd0Mode
     * can switch to combined mode later without rebuilding.
     */
    private ByteBuffer mStandardCSD0 = null;

    /**
     * Makes release idempotent: a second call returns immediately.
     */
    private boolean isReleased = false;

    /**
     * Created together with the object and handed to the native extractor at creation; release
     * releases it and drops the reference.
     */
    private NativeFfmpegExtractorCallback mCallback = new NativeFfmpegExtractorCallback(this);

    public IMediaPlayerCallback mMediaPlayerCallback;

    /**
     * Pending packet of whichever track is selected, audio or video, not only video; size counts
     * the bytes not yet handed out by readSampleData.
     */
    private FrameInfo mVideoPacket;

    /**
     * Retries native creation only while the handle is still 0 and fewer than three retries have
     * been spent. Each attempt first sleeps 500 ms; an interrupt is printed and the attempt still
     * goes ahead.
     */
    private void retryCreateFfmpegExtractor(String url){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(url, this, 226263172420120L).isSupported) {
            return;
        }
        while (0 == mNativeFfmpegExtractor && mRetryCreateExtractorCount < MAX_RETRT_CREATE_EXTRACTOR_TIME) {
            mRetryCreateExtractorCount++;
            try{
                Thread.sleep(500);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
            PlayerLog.e(TAG, "setDataSource retry createFfmpegExtractorNative failed retryCount:" + mRetryCreateExtractorCount + " mSourcePath: " + mSourceInfo.mSourcePath);
            mNativeFfmpegExtractor = createFfmpegExtractorNative(url, mCallback);
        }
    }

    /**
     * Returns false when the video or audio FormatInfo is missing, even though the native
     * extractor was already created and started; an IOException means no native handle could be
     * created. Synchronized with the read, seek and release paths so they never see a half-built
     * state.
     */
    public synchronized boolean setDataSource(SourceInfo sourceInfo) throws IOException{
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sourceInfo, this, 226147208301085L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        if(sourceInfo == null){
            throw new IOException("sourceInfo is null");
        }

        // Stored before openPathByEngine, which reads its source path and parameters.
        this.mSourceInfo = sourceInfo;
        String sourcePath = openPathByEngine();
        PlayerLog.i(TAG, "setDataSource: openPathByEngine proxyPath: " + sourcePath);
        // An empty or null engine path falls back to the download proxy path, built from the
        // source path and hash.
        if (TextUtils.isEmpty(sourcePath)) {
            PlayerLog.i(TAG, "setDataSource need call MediaDownload.getProxyPath index:" + this.mSourceInfo.index +
                " videoId" + this.mSourceInfo.videoId + "\n mSourcePath:" + this.mSourceInfo.mSourcePath +
                "\n mSourceHash:" + this.mSourceInfo.mSourceHash + "\n proxyPath=" + sourcePath);
            sourcePath = MediaDownload.getProxyPath(mSourceInfo.mSourcePath, mSourceInfo.mSourceHash);
        }
        long beginSetTime = System.currentTimeMillis();
        PlayerLog.i(TAG, "setDataSource index:" + this.mSourceInfo.index + 
                " videoId" + this.mSourceInfo.videoId + "\n mSourcePath:" + this.mSourceInfo.mSourcePath +
                "\n mSourceHash:" + this.mSourceInfo.mSourceHash + "\n proxyPath=" + sourcePath);
        // A single attempt; a 0 handle is reported as "no streams" right away.
        mNativeFfmpegExtractor = createFfmpegExtractorNative(sourcePath, mCallback);

        PlayerLog.i(TAG, "setDataSource:111 " + (System.currentTimeMillis() - beginSetTime));
        if(0 == mNativeFfmpegExtractor) {
            if (0 == mNativeFfmpegExtractor) {
                PlayerLog.e(TAG, "setDataSource createFfmpegExtractorNative failed retryCount:" + mRetryCreateExtractorCount + " mSourcePath: " + mSourceInfo.mSourcePath);
                throw new IOException("no streams");
            }
        }

        // The native extractor is started before stream indices and formats are queried; the
        // boolean result is not checked.
        start();

        mVideoStreamIndex = getVideoStreamIndexNative(mNativeFfmpegExtractor);
        mFormatInfo = getFormatInfoNative(mNativeFfmpegExtractor, mVideoStreamIndex);
        if(mFormatInfo == null) {
            PlayerLog.e(TAG, "setDataSource mFormatInfo is null mSourcePath:" + mSourceInfo.mSourcePath);
            return false;
        }
        mVideoFormat = MediaFormat.createVideoFormat(mFormatInfo.mime, mFormatInfo.width, mFormatInfo.height);
        mVideoFormat.setInteger("rotation-degrees", mFormatInfo.rotateAngle);

        // Annex-B start code put in front of each parameter set. For example, a 20-byte SPS
        // becomes a 24-byte csd buffer.
        byte[] StartCode = new byte[] {0x00, 0x00, 0x00, 0x01};
        // sps and pps are used without a null check, so the video FormatInfo must carry both; vps
        // is optional and present only for streams that have one.
        byte[] sps = mFormatInfo.sps;
        byte[] pps = mFormatInfo.pps;
        byte[] vps = mFormatInfo.vps;
        ByteBuffer csd0Buffer = ByteBuffer.allocate(StartCode.length + sps.length);
        ByteBuffer csd1Buffer = ByteBuffer.allocate(StartCode.length + pps.length);
        ByteBuffer csd2Buffer = null;
        if(vps != null){
            csd2Buffer = ByteBuffer.allocate(StartCode.length + vps.length);
        }
        csd0Buffer.put(StartCode);
        csd0Buffer.put(sps);
        csd0Buffer.flip();
        csd1Buffer.put(StartCode);
        csd1Buffer.put(pps);
        csd1Buffer.flip();
        if(csd2Buffer != null){
            csd2Buffer.put(StartCode);
            csd2Buffer.put(vps);
            csd2Buffer.flip();
        }

        // Combined mode applies only to H.265 when the source asks for mode 1. Then VPS, SPS and
        // PPS, each with its start code, are put in that order into csd-0, the layout MediaCodec
        // expects for HEVC. Every other case uses separate csd-0/csd-1 (and csd-2 if VPS exists).
        if(MineUtils.isH265(mFormatInfo.mime) && 1 == mSourceInfo.h265Csd0Mode) {
            mH265Csd0Mode = 1;
            ByteBuffer newCsd0Buffer;
            if(csd2Buffer != null){
                // The combined buffer's capacity is the sum of the parts. For example, VPS 24 +
                // SPS 24 + PPS 8 bytes gives 56 bytes.
                newCsd0Buffer = ByteBuffer.allocate(csd0Buffer.capacity() + csd1Buffer.capacity() + csd2Buffer.capacity());
                newCsd0Buffer.put(csd2Buffer);
            }else{
                newCsd0Buffer = ByteBuffer.allocate(csd0Buffer.capacity() + csd1Buffer.capacity());
            }
            newCsd0Buffer.put(csd0Buffer);
            newCsd0Buffer.put(csd1Buffer);
            newCsd0Buffer.flip();

            mVideoFormat.setByteBuffer("csd-0", newCsd0Buffer);
            PlayerLog.e(TAG, "setDataSource new h265csd0mode=" + mSourceInfo.h265Csd0Mode + "; mime=" + mFormatInfo.mime);
        }else{
            mH265Csd0Mode = 0;
            PlayerLog.e(TAG, "setDataSource old h265csd0mode=" + mSourceInfo.h265Csd0Mode + "; mime=" + mFormatInfo.mime);
            mVideoFormat.setByteBuffer("csd-0", csd0Buffer);
            mVideoFormat.setByteBuffer("csd-1", csd1Buffer);
            if(csd2Buffer != null){
                mVideoFormat.setByteBuffer("csd-2", csd2Buffer);
            }
        }

        // Always built, H.264 included, so changeH265Csd0Mode(1) has a combined buffer to use. The
        // VPS comes first when it is present, then SPS and PPS, each behind its own start code.
        if(csd2Buffer != null) {
            mStandardCSD0 = ByteBuffer.allocate(StartCode.length * 3 + vps.length + sps.length + pps.length);
            mStandardCSD0.put(StartCode);
            mStandardCSD0.put(vps);
        }else{
            mStandardCSD0 = ByteBuffer.allocate(StartCode.length * 2 + sps.length + pps.length);
        }

        mStandardCSD0.put(StartCode);
        mStandardCSD0.put(sps);
        mStandardCSD0.put(StartCode);
        mStandardCSD0.put(pps);
        mStandardCSD0.flip();

        // Separate copies kept for changeH265Csd0Mode(0); the csdN buffers above were already
        // handed to the format, or consumed by the combined copy.
        mSPS = ByteBuffer.allocate(StartCode.length + sps.length);
        mPPS = ByteBuffer.allocate(StartCode.length + pps.length);
        mSPS.put(StartCode);
        mSPS.put(sps);
        mSPS.flip();
        mPPS.put(StartCode);
        mPPS.put(pps);
        mPPS.flip();
        if(vps != null){
            mVPS = ByteBuffer.allocate(StartCode.length + vps.length);
            mVPS.put(StartCode);
            mVPS.put(vps);
            mVPS.flip();
        }

        // Requests surface output from the decoder.
        mVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Durations from FormatInfo are scaled by 1000 because MediaFormat.KEY_DURATION holds
        // microseconds.
        mVideoFormat.setLong(MediaFormat.KEY_DURATION, mFormatInfo.vidoeDuration * 1000L);

        // A source with no usable audio track makes setDataSource return false at this point,
        // after the video format is fully built.
        mAudioStreamIndex = getAudioStreamIndexNative(mNativeFfmpegExtractor);
        mAudioFormatInfo = getFormatInfoNative(mNativeFfmpegExtractor, mAudioStreamIndex);
        if(mAudioFormatInfo == null) {
            PlayerLog.e(TAG, "setDataSource mAudioFormatInfo is null  mSourcePath: " + mSourceInfo.mSourcePath);
            return false;
        }
        mAudioFormat = MediaFormat.createAudioFormat(mAudioFormatInfo.mime, mAudioFormatInfo.sampleRate, mAudioFormatInfo.channelCount);
        mAudioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, mAudioFormatInfo.profile);
        mAudioFormat.setLong(MediaFormat.KEY_DURATION, mAudioFormatInfo.audioDuraion * 1000L);

        // Audio extradata becomes csd-0 verbatim, with no start code; when it is null, no csd-0 is
        // set.
        byte[] csd0 = mAudioFormatInfo.audioExtradata;
        if(csd0 != null){
            ByteBuffer audioCsd0Buffer = ByteBuffer.allocate(csd0.length);
            audioCsd0Buffer.put(csd0);
            audioCsd0Buffer.flip();
            mAudioFormat.setByteBuffer("csd-0", audioCsd0Buffer);
        }

        // getBitRate returns the rate divided by 1000, so it is multiplied back here. For example,
        // 1500.0 becomes 1,500,000, which is passed to the P2P downloader and reported to
        // statistics. A rate of zero or less skips both.
        float bitrate = getBitRate()*1000.0f;
        PlayerLog.i(TAG, "setDataSource bitrate=" + bitrate + " before set bitrate ToataTime=" + (System.currentTimeMillis() - beginSetTime) + " url=" + sourceInfo.mSourcePath);
        if (bitrate > 0.0f) {
            SvP2PDownload.setBitRate(bitrate);
            // 记录码率
            new SVPlayerStatistics().reportBitRate(mSourceInfo.getModuleId(), (long) bitrate, MineUtils.isH265(mFormatInfo.mime), getComment());
        }

        // Resets the sample flags so the first getSampleFlags before any read returns -1.
        mFlags = -1;
        return true;
    }

    private String openPathByEngine() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226288942223902L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (mSourceInfo.mSourceParam == null) {
            String proxyPath = mSourceInfo.mSourcePath != null && (mSourceInfo.mSourcePath.startsWith("http://127.0.0") ||
                    mSourceInfo.mSourcePath.startsWith("https://127.0.0")) ? mSourceInfo.mSourcePath : null;
            PlayerLog.i(TAG, "openPathByEngine mSourcePath:" + mSourceInfo.mSourcePath + " islocal:" + (mSourceInfo.mSourcePath != null && mSourceInfo.mSourcePath.startsWith("http://127.0.0"))
                    + " islocal2:" + (mSourceInfo.mSourcePath != null && mSourceInfo.mSourcePath.startsWith("https://127.0.0")) + ",proxyPath=" + proxyPath);
            return proxyPath;
        }

        PlayerLog.i(TAG, "openPathByEngine mSourceParam:" + mSourceInfo.mSourceParam);

        // Local files are mapped through the engine's local proxy, and others get a network proxy.
        // Either way the handler is kept in mSourceHandler so stop can close its job.
        if (mSourceInfo.mSourceParam.isLocalFile()) {
            mSourceHandler = EngineDownload.mapLocalMVProxy(mSourceInfo.mSourceParam);
        } else {
            mSourceHandler = EngineDownload.createProxy(mSourceInfo.mSourceParam);
        }

        PlayerLog.i(TAG, "openPathByEngine mSourceHandler:" + mSourceHandler);
        if (mSourceHandler != null && mSourceHandler.isPlayable()) {
            final boolean isLocal = mSourceHandler.isLocal();
            if (isLocal && mSourceHandler.isLocalRaw()) {

            }
            PlayerLog.i(TAG, "openPathByEngine mSourceHandler getUrl:" + mSourceHandler.getUrl());
            return mSourceHandler.getUrl();
        }
        // No handler, or a handler that is not playable, falls back to the raw source path.
        return mSourceInfo.mSourcePath;
    }

    /**
     * Rewrites the codec-specific data of the existing video format. It does nothing before
     * setDataSource has built mVideoFormat.
     */
    public void changeH265Csd0Mode(int h265Csd0Mode) {
        if ((SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(h265Csd0Mode, this, 226151503268382L).isSupported)
                || mVideoFormat == null) {
            return;
        }
        // Mode 0 restores separate start-code-prefixed SPS, PPS and VPS. The VPS is set only when
        // the stream had one.
        if(0 == h265Csd0Mode) {
            if(mSPS != null){
                mVideoFormat.setByteBuffer("csd-0", mSPS);
            }
            if(mPPS != null){
                mVideoFormat.setByteBuffer("csd-1", mPPS);
            }
            if(mVPS != null){
                mVideoFormat.setByteBuffer("csd-2", mVPS);
            }
        }else if(1 == h265Csd0Mode){
            // In mode 1, csd-0, csd-1 and csd-2 are first overwritten with a zero-length buffer so
            // no separate parameter set from mode 0 remains, and csd-0 then gets the combined
            // buffer.
            byte[] NullBuffer = new byte[0];
            ByteBuffer buffer = ByteBuffer.allocate(NullBuffer.length);
            buffer.put(NullBuffer);
            buffer.flip();
            mVideoFormat.setByteBuffer("csd-0", buffer);
            mVideoFormat.setByteBuffer("csd-1", buffer);
            mVideoFormat.setByteBuffer("csd-2", buffer);

            if(mStandardCSD0 != null){
                mVideoFormat.setByteBuffer("csd-0", mStandardCSD0);
            }
        }

        // Stored for any value, even one other than 0 or 1, which leaves the format unchanged.
        mH265Csd0Mode = h265Csd0Mode;
    }

    /**
     * Does nothing until a native handle exists or after release.
     */
    public void disableAudio(boolean disble){
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(disble, this, 226177273072668L).isSupported){
            return;
        }
        if(mNativeFfmpegExtractor == 0){
            return;
        }
        disableAudioNative(mNativeFfmpegExtractor, disble);
    }

    /**
     * Passes the drop switch and speed straight to the native extractor when a handle exists.
     */
    public void dropVideoAVPackets(boolean enableDrop, float speed){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(enableDrop, speed, this, 226215927778845L).isSupported) {
            return;
        }
        if(mNativeFfmpegExtractor != 0){
            dropVideoAVPacketsNative(mNativeFfmpegExtractor, enableDrop, speed);
        }
    }

    /**
     * Asks the native extractor to discard the given span of audio, in milliseconds; no-op without
     * a handle.
     */
    public void dismissAudioFrames(long durationMs){
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(durationMs, this, 226168683138074L).isSupported){
            return;
        }
        if(mNativeFfmpegExtractor == 0){
            return;
        }
        dismissAudioFramesNative(mNativeFfmpegExtractor, durationMs);
    }

    /**
     * Video counterpart of dismissAudioFrames, with the same handle guard.
     */
    public void dismissVideoFrames(long durationMs){
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(durationMs, this, 226172978105371L).isSupported){
            return;
        }
        if(mNativeFfmpegExtractor == 0){
            return;
        }
        dismissVideoFramesNative(mNativeFfmpegExtractor, durationMs);
    }

    /**
     * Returns -1 after readSampleData hit end of stream, and 0 after a read that produced no data
     * for any other reason.
     */
    public long getSampleTime() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226241697583131L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return mPts;
    }

    public long getSampleDts() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226245992550428L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return mDts;
    }

    public int getSampleTrackIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226233107648537L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mTrackIndex;
    }

    public int getSampleFlags() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226250287517725L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mFlags;
    }

    /**
     * Sets which track later reads pull from. The index is stored even if it matches neither
     * stream, and such reads then ask the native side for the "other" track.
     */
    public void selectTrack(int index) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(index, this, 226207337844251L).isSupported) {
            return;
        }
        mTrackIndex = index;
        // Only when the source uses a MediaExtractor-style setup does selecting one stream tell
        // the native side to disable the other. Selecting video disables audio, and selecting
        // audio disables video.
        boolean useMediaExtractor = mSourceInfo != null && mSourceInfo.useMediaExtractor;
        if (useMediaExtractor) {
            if (mVideoStreamIndex == mTrackIndex) {
                disableAudioNative(mNativeFfmpegExtractor, true);
            } else if (mAudioStreamIndex == mTrackIndex) {
                disableVideoNative(mNativeFfmpegExtractor, true);
            }
        }

        // An empty pending packet is cleared so the next read starts from a fresh buffer; a packet
        // that is partly consumed is left alone.
        if(mVideoPacket != null && mVideoPacket.size <= 0){
            mVideoPacket.size = 0;
            mVideoPacket.clear();
        }
    }

    /**
     * Copies the selected track's next packet, or its unread remainder, into byteBuffer and
     * returns the byte count, or 0 when nothing was read. A packet larger than byteBuffer's
     * capacity is delivered over several calls. For example, a 5000-byte packet into a 4096-byte
     * buffer returns 4096, then 904. Each part reports the same pts, dts and flags.
     */
    public synchronized int readSampleData(@NonNull ByteBuffer byteBuffer, int offset) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(byteBuffer, offset, this, 226237402615834L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if(mNativeFfmpegExtractor == 0){
            return 0;
        }

        // Cleared first so a failed read leaves a timestamp of 0, not the previous sample's.
        mPts = 0;
        mDts = 0;
        boolean other = false;
        boolean video = false;
        // Maps the selected index to the two flags readNative takes: audio gives (false,false),
        // video gives (false,true), and any other index gives (true,false).
        if (mTrackIndex == mAudioStreamIndex) {
            other = false;
            video = false;
        } else if (mTrackIndex == mVideoStreamIndex) {
            other = false;
            video = true;
        } else {
            other = true;
            video = false;
        }

        // Created lazily with room for a 4:2:0 raw frame at the video size. For example, 720x1280
        // gives 1,382,400 bytes. It is set to native byte order for the native writer.
        if(mVideoPacket == null){
            mVideoPacket = new FrameInfo();
            mVideoPacket.data = ByteBuffer.allocateDirect(mFormatInfo.width * mFormatInfo.height * 3 / 2);
            mVideoPacket.data.order(ByteOrder.nativeOrder());
        }

        // A new packet is read only once the previous one has been fully handed out.
        if (mVideoPacket.size <= 0) {
            mVideoPacket.clear();
            int ret = readPacket(mVideoPacket, mTrackIndex, other, video);

            if (ret <= 0) {
                // End of stream is recognised only when flags equal BUFFER_FLAG_END_OF_STREAM
                // exactly. The pts of -1 then tells callers that the stream has ended.
                if (mVideoPacket.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                    mPts = -1;
                    mFlags = -1;
                    if(PlayerConfigure.isDebug()) {
                        PlayerLog.e(TAG + "yyb_cache", "endOfStream readSampleData pts标记-1作为结束 BUFFER_FLAG_END_OF_STREAM " + ((mTrackIndex == mAudioStreamIndex) ? " 音频 " : " 视频 ") + (mSourceInfo == null ? "" : mSourceInfo.toString()));
                    }
                }

                // Leaves the caller's buffer empty (position 0, limit 0) to match the returned 0.
                byteBuffer.clear();
                byteBuffer.flip();
                return 0;
            }

            // Flips the freshly filled native buffer so the get below reads from its start.
            mVideoPacket.data.flip();
        }

        mPts = mVideoPacket.ptsUs;
        mDts = mVideoPacket.dtsUs;
        mFlags = mVideoPacket.flags;
        int lengthCapacity = byteBuffer.capacity();
        int packetSize = mVideoPacket.size;
        // Copies at most the caller's capacity, and the rest stays pending in mVideoPacket.
        int length = lengthCapacity < packetSize ? lengthCapacity : packetSize;
        // The array is grown in steps of width*height/10, rounded up past the packet size. For
        // example, 720x1280 gives a step of 92,160, and a 100,000-byte packet gets
        // (100000/92160+1)*92160 = 184,320 bytes.
        if (mDataBytes == null || mDataBytes.length < packetSize) {
            mDataBytes = null;
            int sizeStep = mFormatInfo.width * mFormatInfo.height / 10;
            int len = (packetSize / sizeStep + 1) * sizeStep;
            mDataBytes = new byte[len];
            PlayerLog.i(TAG, "readSampleData: minLen:" + sizeStep + " packet.size:" + mVideoPacket.size + " len:" + len + " w:" + mFormatInfo.width + " h:" + mFormatInfo.height);
        }

        // The packet's reported size can exceed what its buffer actually holds. The state is
        // logged and the underflow is rethrown to the caller.
        try {
            mVideoPacket.data.get(mDataBytes, 0, length);
        }catch (BufferUnderflowException e){
            Log.e(TAG, "readSampleData BufferUnderflowException:" + mSourceInfo.toString());
            Log.e(TAG, "readSampleData BufferUnderflowException: " + mVideoPacket.data.toString() + " size:" + mVideoPacket.size + " length:" + length + " remaining:" + mVideoPacket.data.remaining());
            Log.e(TAG, "readSampleData BufferUnderflowException: " + e.toString());
            throw new BufferUnderflowException();
        }

        // The caller's buffer is cleared, filled and flipped, so its position is 0 and its limit
        // equals the returned length.
        byteBuffer.clear();
        byteBuffer.put(mDataBytes, 0, length);
        byteBuffer.flip();

        // What is left here decides whether the next call continues this packet or reads a new
        // one.
        mVideoPacket.size -= length;

        return length;
    }

    /**
     * Direct native read into frameInfo for an explicit track index, without the caching, partial
     * delivery or sample-state updates that readSampleData performs.
     */
    public int readPacket(FrameInfo frameInfo, int trackIndex, boolean otherTrack, boolean videoTrack){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(frameInfo, trackIndex, otherTrack, videoTrack, this, 226190157974559L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return readNative(mNativeFfmpegExtractor, trackIndex, frameInfo, otherTrack, videoTrack);
    }

    /**
     * Like readPacket, but always reads from the video stream index found by setDataSource.
     */
    public int readVideoPacket(FrameInfo frameInfo, boolean otherTrack, boolean videoTrack){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(frameInfo, otherTrack, videoTrack, this, 226185863007262L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return readNative(mNativeFfmpegExtractor, mVideoStreamIndex, frameInfo, otherTrack, videoTrack);
    }

    public FormatInfo getFormatInfo(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226155798235679L);
            if (result.isSupported) {
                return (FormatInfo) result.result;
            }
        }
        return mFormatInfo;
    }

    /**
     * Returns only formats built by setDataSource; any index that is neither the video nor the
     * audio stream yields null.
     */
    public MediaFormat getTrackFormat(int index){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 226220222746142L);
            if (result.isSupported) {
                return (MediaFormat) result.result;
            }
        }
        if(index == mVideoStreamIndex){
            return mVideoFormat;
        }else if(index == mAudioStreamIndex){
            return mAudioFormat;
        }
        return null;
    }

    /**
     * Duration in microseconds from the native extractor, or 0 without a handle.
     */
    public long getDuration() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226211632811548L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if(mNativeFfmpegExtractor != 0){
            return getPlayDurationUs(mNativeFfmpegExtractor);
        }
        return 0L;
    }

    /**
     * Comment metadata from the native extractor; null without a handle. setDataSource also sends
     * it along with the bitrate report.
     */
    public String getComment(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226271762354714L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if(mNativeFfmpegExtractor == 0){
            return null;
        }
        return getCommentNative(mNativeFfmpegExtractor);
    }

    /**
     * Native buffered amount, or 0 without a handle or after release.
     */
    public int getBufferedSize(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226280352289308L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if(mNativeFfmpegExtractor != 0){
            return getBufferedSizeNative(mNativeFfmpegExtractor);
        }
        return 0;
    }

    /**
     * Reflects the last buffering event seen; true until event 12 arrives.
     */
    public boolean isBuffering(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226284647256605L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isBuffering;
    }

    public int getVideoTrackIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226224517713439L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mVideoStreamIndex;
    }

    public int getAudioTrackIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226228812681240L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mAudioStreamIndex;
    }

    /**
     * The mode actually applied, either by setDataSource or by the last changeH265Csd0Mode call.
     */
    public int getH265csd0Mode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226254582485022L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mH265Csd0Mode;
    }

    /**
     * Falls back to 1.0 without a handle, never to 0.
     */
    public float getFrameRate(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226276057322011L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        if(mNativeFfmpegExtractor != 0){
            return getFrameRateNative(mNativeFfmpegExtractor);
        }
        return 1.0f;
    }

    /**
     * Uses the stream's bitrate divided by 1000. For example, 1,500,000 becomes 1500.0. When that
     * is zero or less, or no video FormatInfo exists, it falls back to the source's own bitRate
     * value.
     */
    public float getBitRate() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226267467387417L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        float bitRate = 0.0f;
        if (mFormatInfo != null) {
            bitRate = ((float) mFormatInfo.bitRate) / 1000.0f;
        }
        if (bitRate <= 0.0f && mSourceInfo != null) {
            bitRate = mSourceInfo.bitRate;
        }
        return bitRate;
    }

    /**
     * Exposes the raw handle; it is 0 before creation and after release.
     */
    public long getNativeFfmpegExtractor() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226194452942360L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return mNativeFfmpegExtractor;
    }

    /**
     * Drops any partly delivered packet first, so the next readSampleData reads fresh data from
     * the new position instead of the leftover bytes of the old one.
     */
    public synchronized void seekTo(long seekTimeMs, int flag){
        if(SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(seekTimeMs, flag, this, 226164388170777L).isSupported){
            return;
        }
        if(mNativeFfmpegExtractor == 0){
            return;
        }

        if(mVideoPacket != null) {
            mVideoPacket.size = 0;
            mVideoPacket.data.clear();
        }
        seekNative(mNativeFfmpegExtractor, seekTimeMs, flag);
    }

    /**
     * Stops the source job and native extractor before freeing the native handle, then zeroes the
     * handle so every handle-guarded method becomes a no-op. Buffers, formats and callbacks are
     * dropped so they can be collected.
     */
    public synchronized void release(){
        if ((SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 226203042876954L).isSupported) || isReleased) {
            return;
        }
        isReleased = true;
        stop();
        if(mNativeFfmpegExtractor != 0) {
            releaseNative(mNativeFfmpegExtractor);
        }
        mNativeFfmpegExtractor = 0;
        mDataBytes = null;
        if(mVideoPacket != null && mVideoPacket.data != null){
            mVideoPacket.data.clear();
            mVideoPacket.data = null;
        }
        mFormatInfo = null;
        mAudioFormatInfo = null;
        mVideoPacket = null;
        mMediaPlayerCallback = null;
        if (mCallback != null) {
            mCallback.release();
        }
        mCallback = null;

        // mSourceInfo is null here when setDataSource was never called or was given a null source.
        PlayerLog.i(TAG, "release mSourcePath:" + (mSourceInfo == null ? null : mSourceInfo.mSourcePath));
    }

    /**
     * Passes the background-play state to the native extractor when a handle exists.
     */
    public void setBackgroundPlay(boolean isBackgound){
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(isBackgound, this, 226181568039965L).isSupported){
            return;
        }
        if(mNativeFfmpegExtractor == 0){
            return;
        }
        setBackgroundPlayNative(mNativeFfmpegExtractor, isBackgound);
    }

    /**
     * Returns false without a handle; otherwise returns the native start result.
     */
    public boolean start(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226160093203480L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (mNativeFfmpegExtractor == 0) {
            return false;
        }
        return startNative(mNativeFfmpegExtractor);
    }
    /**
     * Closes the download engine's job even when no native handle exists, for example after
     * setDataSource failed at creation.
     */
    public void stop(){
        if(SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 226198747909657L).isSupported){
            return;
        }
        if (mSourceHandler != null) {
            mSourceHandler.closeJob();
        }
        if(mNativeFfmpegExtractor == 0){
            return;
        }
        stopNative(mNativeFfmpegExtractor);
    }

    public void setMediaPlayerCallback(IMediaPlayerCallback mediaPlayerCallback){
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mediaPlayerCallback, this, 226142913333788L).isSupported){
            return;
        }
        this.mMediaPlayerCallback = mediaPlayerCallback;
    }

    /**
     * Entry point for native events. Codes 11 and 12 update the buffering flag before every event,
     * these included, is forwarded with the current source info to the player callback, if one is
     * set.
     */
    public void onEventCallback(Object obj, int msg, int arg1, int arg2){
        if(SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(obj, msg, arg1, arg2, this, 226258877452319L).isSupported){
            return;
        }
        switch (msg) {
            case 11:
                isBuffering = true;
                break;
            case 12:
                isBuffering = false;
                break;
        }
        if(mMediaPlayerCallback != null){
            mMediaPlayerCallback.onEventCallback(msg, mSourceInfo, arg1, arg2);
        }
    }

}
