/*
 * Demuxes a media source through native FFmpeg code and exposes it in a MediaExtractor-like form.
 * The constructor registers a weak reference with the native side. setDataSource then opens the
 * path, records the video and audio stream indices, and turns their native FormatInfo into
 * MediaFormat objects with codec-specific data, which getTrackFormat returns by index.
 * readSampleData pulls one packet at a time into a FrameInfo and sets mEof at end of stream;
 * advance reports that flag until seekTo clears it. selectTrack only records the index that
 * getSampleTrackIndex returns. When SwordSwitches.switches2 is set, each non-native method except
 * the constructor defers to SwordProxy first.
 */
package com.zaltatro.common.player.kugouplayer.extractor;

import com.zaltatro.svplayer.media.common.SourceInfo;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FfmpegExtractor
{
    public static final String TAG = FfmpegExtractor.class.getSimpleName();

    private MediaFormat mVideoFormat;
    private MediaFormat mAudioFormat;  // before mAudioFormat has value，value is null
    /**
     * Counts the attempts made by retryCreateFfmpegExtractor. It is never reset in this class, so
     * the cap of three covers the instance's whole life, not each call.
     */
    private long mRetryCreateExtractorCount = 0;
    private final static long MAX_RETRT_CREATE_EXTRACTOR_TIME = 3;

    private long mNativeContext = 0;
    /**
     * Both indices stay -1 until setDataSource fills them, and getTrackFormat matches a requested
     * index against them to choose a format.
     */
    private int  mVideoStreamIndex = -1;
    private int  mAudioStreamIndex = -1;

    private SourceInfo mSourceInfo;
    private FormatInfo mFormatInfo = null;
    private FormatInfo mAudioFormatInfo = null;
    private long   mPts = 0;
    private long   mDts = 0;
    private int    mFlags = 0;
    /**
     * Set only by selectTrack and returned as is by getSampleTrackIndex; it stays -1 until a track
     * is selected.
     */
    private int    mTrackIndex = -1;

    private byte[] mDataBytes = null;
    private FrameInfo mVideoPacket;
    private volatile boolean isBuffering = true;

    /**
     * Set by readSampleData on an end-of-stream frame and cleared only by seekTo.
     */
    private boolean mEof = false;

    /**
     * Makes release run its cleanup only once; later calls return after logging.
     */
    private boolean isReleased = false;


    /**
     * Returns true until a read hits end of stream, so a loop of advance and readSampleData stops
     * after the end-of-stream frame.
     */
    public boolean advance()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126813204734997L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return !mEof;
    }

    /**
     * 获取音频轨道索引
     * @return  音频轨道索引
     */
    public int getAudioTrackIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126783139963414L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mAudioStreamIndex;
    }

    /**
     * 获取码率，以kb/s为单位
     * @return  以kb/s为单位的码率
     */
    public float getBitRate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126808909767700L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        float bitrate = 0;

        // 优先使用码流信息中的码率，没有时使用数据源中的码率
        if (null != mFormatInfo) {
            // The stream bit rate is in bits per second and is divided by 1000 to give kb/s, e.g.
            // 1,500,000 becomes 1500.0.
            bitrate = (float) mFormatInfo.bitRate / 1000f;
        }

        // A zero or negative result, including the case where there is no FormatInfo yet, falls
        // back to the source's bitRate, used without conversion. With neither value available, 0
        // is returned.
        if (0 >= bitrate && null != mSourceInfo) {
            bitrate = mSourceInfo.bitRate;
        }

        return bitrate;
    }

    /**
     * 获取码流信息
     * @return  码流信息
     */
    public FormatInfo getFormatInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126753075191831L);
            if (result.isSupported) {
                return (FormatInfo) result.result;
            }
        }
        return mFormatInfo;
    }

    /**
     * 获取当前轨道索引
     * @return  当前轨道索引
     */
    public int getSampleTrackIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126787434930711L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mTrackIndex;
    }

    /**
     * * 获取音视频帧的轨道格式
     * @param trackIndex 轨道索引
     * @return 音视频帧的轨道格式
     */
    public MediaFormat getTrackFormat (@IntRange(from = 0)int trackIndex) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(trackIndex, this, 126774550028820L);
            if (result.isSupported) {
                return (MediaFormat) result.result;
            }
        }
        MediaFormat mediaFormat = null;
        // Video is checked first. An index that matches neither stream yields null, and so does
        // any call made before setDataSource has built the formats.
        if (trackIndex == mVideoStreamIndex)
            mediaFormat = mVideoFormat;
        else if (trackIndex == mAudioStreamIndex)
            mediaFormat = mAudioFormat;
        return mediaFormat;
    }

    /**
     * 获取视频轨道索引
     * @return  视频轨道索引
     */
    public int getVideoTrackIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 126778844996117L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mVideoStreamIndex;
    }

    /**
     * 读取音视频数据帧
     * @param frameInfo  包含音视频帧数据的信息。
     * @return 读取结果。参数为空或数据为空时返回-1。
     */
    public int readSampleData (FrameInfo frameInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(frameInfo, this, 126791729898512L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        DebugLog.logInfoWithTag(TAG, "readSampleData ");
        if (null == frameInfo || null == frameInfo.data) {
            DebugLog.logInfoWithTag(TAG, "readSampleData: data is null or frameInfo is " + frameInfo);
            return -1;
        }

        frameInfo.clear();

        // Reads one packet without skipping and in play mode, and hands the native return value
        // back unchanged as this method's result.
        int readState = readPacket(frameInfo,false,true);

        // The flags are compared by equality, not as a bit mask, so mEof is set only when they
        // hold exactly BUFFER_FLAG_END_OF_STREAM. The frame's index decides whether the log names
        // audio or video.
        if (frameInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
            if (DebugLog.loggingActive) {
                String footer = frameInfo.index == mAudioStreamIndex ? " 音频 " : " 视频 ";
                DebugLog.logErrorWithTag(TAG, "readSampleData BUFFER_FLAG_END_OF_STREAM "
                        + footer + (null == mSourceInfo ? "" : mSourceInfo.toString()));
            }
            mEof = true;
        }

        DebugLog.logInfoWithTag(TAG, "readSampleData ret:" + readState);

        return readState;
    }

    /**
     * 不支持按{@link ByteBuffer}读取，始终返回-1。
     * @param buffer  音视频数据
     * @param maxSize 输出buffer最大使用空间大小。
     * @return -1
     */
    public synchronized int readSampleData(@NonNull ByteBuffer buffer, @IntRange(from = 0)int maxSize) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(buffer, maxSize, this, 126796024865809L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return -1;
    }

    private native int native_read (FrameInfo frameInfo, boolean skip, boolean isPlay);
    private native int native_getVideoStreamIndex();
    private native int native_getAudioStreamIndex();
    private native void native_release();
    private native long native_setup(Object ffmpegExtractorWeakRef);
    private native int native_setDataSource(String path);
    private native void native_seek(long seekTime, int seekMode);
    private native FormatInfo native_getFormatInfo(int index);
    /***************************end of native 方法*********************************/



    public FfmpegExtractor() {
        // Hands native code a WeakReference rather than this, so what native code holds refers to
        // the extractor only weakly. The returned long is discarded.
        native_setup(new WeakReference<>(this));
    }

    /**
     * Public passthrough to native_read: skip and isPlay reach native code unchanged, and unlike
     * readSampleData it neither clears the frame nor updates mEof.
     */
    public int readPacket (FrameInfo frameInfo, boolean skip, boolean isPlay) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(frameInfo, skip, isPlay, this, 126761665126929L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return native_read(frameInfo, skip, isPlay);
    }

    /**
     * Unwraps its first argument as the same kind of WeakReference the constructor passes to
     * native_setup, then logs what, arg1 and arg2, tagging arg2 when it matches the end-of-file
     * code.
     */
    private static void onEventCallback(Object ffmpegExtractor_ref, @IntRange(from = 0) int what, @IntRange(to = Integer.MAX_VALUE) int arg1,
                                       @IntRange(to = Integer.MAX_VALUE) int arg2, @IntRange(to = Long.MAX_VALUE) long what_arg) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(ffmpegExtractor_ref, what, arg1, arg2, what_arg, null, 126800319833106L).isSupported) {
            return;
        }
        @SuppressWarnings("unchecked")
        WeakReference<FfmpegExtractor> weakRef = (WeakReference<FfmpegExtractor>) ffmpegExtractor_ref;
        FfmpegExtractor ffmpegExtractor = weakRef.get();
        // -541478725 为 FFmpeg 的 AVERROR_EOF
        String endOfFileStr = (arg2 == -541478725) ? "(End of file)" : "";
        DebugLog.logInfoWithTag(TAG, "onEventCallback what:" + what + " arg1: " + arg1
                + " arg2: " + arg2 + endOfFileStr);
    }

    /**
     * Calls native_setup with the path after a 500 ms pause each time, until it returns a
     * non-negative value or mRetryCreateExtractorCount reaches three. An interrupt during the
     * pause is printed and the attempt still goes ahead. mSourceInfo must already be set, because
     * the log reads its path.
     */
    private void retryCreateFfmpegExtractor(String filePath) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(filePath, this, 126804614800403L).isSupported) {
            return;
        }
        long state = -1;
        // state starts at -1, so the loop body runs at least once unless the cap has already been
        // reached.
        while (state < 0) {
            if (mRetryCreateExtractorCount >= MAX_RETRT_CREATE_EXTRACTOR_TIME) {
                break;
            }
            mRetryCreateExtractorCount++;

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            DebugLog.logErrorWithTag(TAG, "setDataSource retry createFfmpegExtractorNative failed retryCount:"
                    + mRetryCreateExtractorCount +" mSourcePath: " + mSourceInfo.mSourcePath);

            state = native_setup(filePath);
        }
    }

    /**
     * 释放资源。
     */
    public synchronized void release() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 126765960094226L).isSupported) {
            return;
        }
        DebugLog.logInfoWithTag(TAG,"release ");
        // The isReleased guard, together with synchronized, makes repeated or concurrent calls
        // free native state only once.
        if (isReleased) {
            return;
        }

        isReleased = true;

        native_release();
        this.mDataBytes = null;
        if (null != mVideoPacket && null != mVideoPacket.data) {
            ((Buffer) mVideoPacket.data).clear();
            mVideoPacket.data = null;
        }

        // After release, getFormatInfo returns null and getBitRate can only fall back to the
        // source's bit rate.
        mFormatInfo = null;
        mAudioFormatInfo = null;
        mVideoPacket = null;
        DebugLog.logInfoWithTag(TAG, "release mSourcePath:" + (null == mSourceInfo ? "" : mSourceInfo.mSourcePath));
    }

    /**
     * 设置播放位置
     * @param timeus  播放位置
     * @param seekMode seek模式
     */
    public synchronized void seekTo(@IntRange(from = 0) long timeus, @IntRange(from = 0) int seekMode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(timeus, seekMode, this, 126757370159632L).isSupported) {
            return;
        }
        // Discards any buffered video packet and clears mEof, so advance returns true again,
        // before native code repositions. This assumes the packet's data is non-null whenever the
        // packet exists.
        if (null != mVideoPacket) {
            mVideoPacket.size = 0;
            ((Buffer) mVideoPacket.data).clear();
        }
        mEof = false;
        native_seek(timeus, seekMode);
    }

    /**
     * 选择视频或音频流
     * @param trackIndex 要选择的轨道索引
     */
    public void selectTrack (@IntRange(from = 0) int trackIndex) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(trackIndex, this, 126770255061523L).isSupported) {
            return;
        }
        // Only records the index for getSampleTrackIndex; no native call is made here.
        mTrackIndex = trackIndex;
        // A packet with zero or negative size is reset to size 0 and cleared, while a packet still
        // holding data is kept.
        if (null != mVideoPacket && mVideoPacket.size <= 0) {
            mVideoPacket.size = 0;
            mVideoPacket.clear();
        }

    }

    /**
     * Throws IOException for null input or a negative native open result, and returns false when
     * the native format info is missing for either stream. It returns true once both MediaFormats
     * are built; a false from the audio step still leaves the video format and both indices set.
     */
    public synchronized boolean setDataSource(SourceInfo sourceInfo) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sourceInfo, this, 126748780224534L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (null == sourceInfo) {
            throw new IOException("sourceInfo is null");
        }
        mSourceInfo = sourceInfo;
        // The path goes to native code as given, so the log's proxyPath is the same string as
        // mSourcePath.
        String mSourcePath = sourceInfo.mSourcePath;

        long startSetDataTime = System.currentTimeMillis();
        DebugLog.logInfoWithTag(TAG, "setDataSource index:" + sourceInfo.index + " videoId" + sourceInfo.videoId
                + "\n mSourcePath:" + sourceInfo.mSourcePath + "\n mSourceHash:" + sourceInfo.mSourceHash + "\n proxyPath=" + mSourcePath);

        long state = native_setDataSource(mSourcePath);
        DebugLog.logInfoWithTag(TAG, "setDataSource:111 " + (System.currentTimeMillis() - startSetDataTime));

        // Any non-negative native result counts as success. The retry count appears only in the
        // failure log, and no retry is attempted here.
        if (0 <= state) {
            mVideoStreamIndex = native_getVideoStreamIndex();
            mFormatInfo = native_getFormatInfo(mVideoStreamIndex);
            if (null == mFormatInfo) {
                DebugLog.logErrorWithTag(TAG, "setDataSource mFormatInfo is null mSourcePath:" + this.mSourceInfo.mSourcePath);
                return false;
            }
        } else {
            String errerMsg = "setDataSource createFfmpegExtractorNative failed error:" + state
                    + " retryCount:" + mRetryCreateExtractorCount + " mSourcePath: " + mSourceInfo.mSourcePath;
            DebugLog.logErrorWithTag(TAG, errerMsg);
            throw new IOException("no streams");
        }

        DebugLog.logInfoWithTag(TAG, "setDataSource mFormatInfo : " + mFormatInfo.toString());

        byte[] pps = null;
        byte[] sps = null;
        byte[] vps = null;
        // Each parameter set is stored behind the four-byte start code 0,0,0,1, e.g. a 20-byte SPS
        // becomes a 24-byte buffer. sps and pps must be non-null because their lengths size the
        // buffers, while vps is optional.
        byte[] kStartCode = new byte[]{0,0,0,1};
        sps = mFormatInfo.sps;
        pps = mFormatInfo.pps;
        vps = mFormatInfo.vps;
        ByteBuffer sps_bb = ByteBuffer.allocate(sps.length + kStartCode.length);
        ByteBuffer pps_bb = ByteBuffer.allocate(pps.length + kStartCode.length);
        ByteBuffer vps_bb = null;

        if (null != vps) {
            vps_bb = ByteBuffer.allocate(vps.length + kStartCode.length);
        }

        // After the puts, flip sets the position to 0 and the limit to the bytes written, so
        // MediaFormat sees exactly the start code plus the payload.
        sps_bb.put(kStartCode);
        sps_bb.put(sps);
        ((Buffer) sps_bb).flip();

        pps_bb.put(kStartCode);
        pps_bb.put(pps);
        ((Buffer) pps_bb).flip();

        if (vps_bb != null) {
            vps_bb.put(kStartCode);
            vps_bb.put(vps);
            ((Buffer) vps_bb).flip();
        }

        FormatInfo formatInfo = mFormatInfo;
        mVideoFormat = MediaFormat.createVideoFormat(formatInfo.mime, formatInfo.width, formatInfo.height);
        mVideoFormat.setInteger(MediaFormat.KEY_ROTATION, mFormatInfo.rotateAngle);
        // Input buffers are sized for one frame at 1.5 bytes per pixel, e.g. 1280x720 gives
        // 1280*720*3/2 = 1,382,400 bytes.
        mVideoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, formatInfo.width * formatInfo.height * 3/2);
        // csd-0 carries the SPS and csd-1 the PPS; csd-2 carries the VPS only when the stream has
        // one.
        mVideoFormat.setByteBuffer("csd-0", sps_bb);
        mVideoFormat.setByteBuffer("csd-1", pps_bb);
        if (vps_bb != null)
            mVideoFormat.setByteBuffer("csd-2", vps_bb);
        // COLOR_FormatSurface asks the decoder for Surface output rather than byte-buffer frames.
        mVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // KEY_DURATION is in microseconds, so the field is treated as milliseconds and scaled,
        // e.g. 15000 becomes 15,000,000.
        mVideoFormat.setLong(MediaFormat.KEY_DURATION, mFormatInfo.vidoeDuration * 1000L);

        mAudioStreamIndex = native_getAudioStreamIndex();
        mAudioFormatInfo = native_getFormatInfo(mAudioStreamIndex);
        if (null == mAudioFormatInfo) {
            DebugLog.logErrorWithTag(TAG, "setDataSource mAudioFormatInfo is null "
                    + " mSourcePath: " + this.mSourceInfo.mSourcePath);
            return false;
        }

        DebugLog.logInfoWithTag(TAG, "setDataSource mAudioFormatInfo : " + mAudioFormatInfo.toString());

        mAudioFormat = MediaFormat.createAudioFormat(mAudioFormatInfo.mime,
                mAudioFormatInfo.sampleRate, mAudioFormatInfo.channelCount);

        // Profile, duration (scaled by 1000 like the video duration) and bit rate are copied from
        // the audio info. The bit rate keeps the native units here, unlike the result of
        // getBitRate.
        mAudioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, mAudioFormatInfo.profile);
        mAudioFormat.setLong(MediaFormat.KEY_DURATION, mAudioFormatInfo.audioDuraion * 1000L);
        mAudioFormat.setInteger(MediaFormat.KEY_BIT_RATE, mAudioFormatInfo.bitRate);

        // Extradata is optional; when present it is copied and flipped into csd-0 as is, without a
        // start code.
        if (null != mAudioFormatInfo.audioExtradata) {
            ByteBuffer audio_bb = ByteBuffer.allocate(mAudioFormatInfo.audioExtradata.length);
            audio_bb.put(mAudioFormatInfo.audioExtradata);
            ((Buffer) audio_bb).flip();
            mAudioFormat.setByteBuffer("csd-0", audio_bb);
        }

        // getBitRate gives kb/s, so multiplying by 1000 logs bits per second.
        DebugLog.logInfoWithTag(TAG, "setDataSource bitrate=" + getBitRate() * 1000 + " before set bitrate "
                + "ToataTime=" + (System.currentTimeMillis() - startSetDataTime) + " url=" +
                mSourceInfo.mSourcePath);

        return true;
    }
}
