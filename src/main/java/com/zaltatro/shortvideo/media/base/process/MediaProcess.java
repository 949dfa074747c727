/*
 * Transcodes an ordered list of video and picture sources into one re-encoded output, with
 * optional audio handled by a separate audio transcoder. init fixes the target size and bitrate,
 * creates the video encoder and three worker threads, and blocks until the GL thread has built its
 * EGL context, filter chain and decoder surface. start then runs initOneVideo on the multi-video
 * thread, which opens the current source and starts the GL thread's frame loop. The loop renders
 * each in-range frame through the filter manager into the encoder's input surface with a remapped
 * timestamp. At the end of each source, GL_FINISH waits for that source's audio, then either opens
 * the next source or ends the encoder and tears everything down.
 */
package com.zaltatro.shortvideo.media.base.process;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import app.sdk.ApmReporter;

import com.zaltatro.shortvideo.media.base.api.AudioProcessParam;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.api.VideoProcessParam;
import com.zaltatro.shortvideo.media.base.codec.AudioFFTranscode;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.base.codec.HardEncoder;
import com.zaltatro.shortvideo.media.base.codec.IDecoder;
import com.zaltatro.shortvideo.media.base.codec.IDecoderListener;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.IEncoderListener;
import com.zaltatro.shortvideo.media.base.codec.IVideoEncoder;
import com.zaltatro.shortvideo.media.base.codec.MediaLoad;
import com.zaltatro.shortvideo.media.base.codec.PictureDecoder;
import com.zaltatro.shortvideo.media.base.codec.SoftEncoder;
import com.zaltatro.shortvideo.media.base.codec.VideoDecoder;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;
import com.zaltatro.shortvideo.media.base.common.FormatInfo;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.player.common.TransitionTimeUtils;
import com.zaltatro.shortvideo.media.extractor.FfmpegExtractorNative;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessStateCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;
import com.zaltatro.shortvideo.media.gles.core.EglContextWrapper;
import com.zaltatro.shortvideo.media.gles.core.EglHelperFactory;
import com.zaltatro.shortvideo.media.gles.core.GLBuilder;
import com.zaltatro.shortvideo.media.gles.core.IEglHelper;
import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;
import com.zaltatro.shortvideo.media.base.utils.FileUtils;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effectfilter.filter.TranscodingFilterGroupManager;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.EffectFilterParam;
import com.zaltatro.shortvideo.media.effectfilter.filter.sharpen.SharpenParam;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives per-sample byte counts from the encoder for progress, and muxer creation results from
 * the format-changed handler. All GL work runs on the inner ProcessGLThread; source switching and
 * final release run on the multi-video handler thread.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class MediaProcess implements IEncoderDataCallback, MediaProcessFormatChangedImpl.FormatChangedImplCb {

    public static final String TAG = "MediaProcess";
    private VideoProcessParam mVideoProcessParam = null;
    /**
     * Set to the same object as mVideoProcessParam in init.
     */
    private VideoProcessParam mVideoProcessParam2 = null;
    private AudioProcessParam mAudioProcessParam = null;
    private List<SourceInfo> mSourceInfoList = null;
    private int mSourceInfoListSize = 0;
    private String mDestPath = null;
    private String mDestPath2 = null;
    private IProcessCallback mCallback = null;
    private boolean mIsNeedAudio = true;
    /**
     * Type of the source now being processed, copied from its meidaType. It stays -1 until the
     * first source is opened, and while it is -1 the frame loop has nothing to dequeue and keeps
     * re-posting itself.
     */
    private int mMediaType = -1;
    /**
     * Start time in wall-clock milliseconds. release subtracts it from the current time to give
     * the elapsed time for the result report.
     */
    private long mCostTime = 0;
    private int mFrameCount = 0;
    /**
     * Output length in milliseconds and the denominator for progress. For a single source whose
     * summed duration is zero, initOneVideo replaces it with the container's video duration.
     */
    private long mTotalVideoDurationMs = 0;
    /**
     * Set only in GL_FINISH after the last source is done. release reports success and calls
     * onSuccess only when this flag is true.
     */
    private boolean mIsAllSuccess = false;
    /**
     * Volatile because cancel writes it from the caller's or audio thread and the GL thread reads
     * it. It also ends the GL_FINISH wait on SYNC, so a cancel cannot leave that wait stuck.
     */
    private volatile boolean isCancel = false;

    private FfmpegExtractorNative mExtractor = null;
    private IDecoder mDecoder = null;

    private FormatInfo mFormatInfo = null;

    private int mTargetVideoWidth = 0;
    private int mTargetVideoHeight = 0;

    /**
     * Set to 1, or to 2 when a second destination path is given, and shared with
     * MediaProcessFormatChangedImpl, which counts it down.
     */
    private AtomicInteger mAudioStartCountDown = new AtomicInteger();

    // 硬件解码 surface Texture 使用
    private float transformMatrix[] = new float[16];

    // EGLConfigChooser is a required component
    private GLBuilder.EGLConfigChooser mConfigChooser = null;
    // EGLContextFactory is a required component
    private GLBuilder.EGLContextFactory mEglContextFactory = null;
    // EGLWindowSurfaceFactory is a required component
    private GLBuilder.EGLWindowSurfaceFactory mEglWindowSurfaceFactory = null;

    private IEglHelper mEglHelper = null;

    /**
     * Holds the no-context sentinel until eglSetup replaces it, so getEglContext returns null
     * before GL init.
     */
    private EglContextWrapper mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;
    private EGLSurface mEGLSurface;
    private EGLSurface mEGLSurface1;

    /**
     * Set by initEGL and cleared by releaseEGL, so each of them runs its body at most once per
     * cycle.
     */
    private boolean mbEGLFlag = false;
    private boolean mbUserHardwareDecoder = true;

    // decode ready SurfaceTexture
    private int mDecoderTxtId = -1;
    private SurfaceTexture mDecoderSurfaceTexture = null;
    private Surface mDecoderSurface = null;
    private boolean mbHasDecoderSurfaceInit = false;
    /**
     * Monitor for mFrameAvailable. onFrameAvailable sets the flag on the frame-available thread,
     * and awaitNewImage on the GL thread waits for it and clears it.
     */
    private final Object mFrameSyncObject = new Object();
    private boolean mFrameAvailable = false;
    private int mFrameAvailableCount = 0;
    /**
     * The decoder SurfaceTexture is built on this handler's thread, so its frame callbacks go to
     * that looper. They never reach the GL thread, which may be blocked in awaitNewImage waiting
     * for them.
     */
    private Handler mFrameAvailableHandler = null;
    private final Object mInitReadyDecoderSurface = new Object();

    // 滤镜组件管理器
    private EffectFilterParam mEffectFilterParam = null;
    private TranscodingFilterGroupManager mTranscodingFilterGroupManager = null;
    /**
     * init waits on this monitor until initInternal on the GL thread has finished creating EGL,
     * the filters and the decoder surface.
     */
    private final Object mInitReady = new Object();

    //用于渲染+编码的线程
    private ProcessGLThread mProcessGLThread = null;
    //用解编码线程
    private Handler mMultiVideoHandler = null;

    /**
     * Audio completion monitor. The audio callbacks notify it, and GL_FINISH waits on it before
     * moving to the next source.
     */
    private final Object SYNC = new Object();

    private MediaLoad mMediaLoad;

    private TextureInfo mTextureInfo = null;

    /**
     * mLastVideoPtsMs is the last output timestamp written, and mVideoPtsIntervalMs is the gap
     * between the last two. mPrevWriteSectionsDurationMs is where the current source starts on the
     * output timeline.
     */
    private long mLastVideoPtsMs = 0;
    private long mVideoPtsIntervalMs = 0;
    private long mPrevWriteSectionsDurationMs = 0;

    private int mSourceIndex = 0;
    /**
     * Index of the last source for which encoders were asked for a sync frame. When it differs
     * from mSourceIndex, the next encoded frame requests one.
     */
    private int mPrivSourceIndex = 0;

    /**
     * Cut window of the current source in source milliseconds, taken from mStartTimeS and
     * mDurationS. mSectionPicPtsUs is the synthetic clock used for picture sources.
     */
    private long mSectionStartPtsMs = 0;
    private long mSectionEndPtsMs = 0;
    private long mSectionPicPtsUs = 0;

    /**
     * Timestamp of the first frame inside a cut that starts after zero. It is subtracted so the
     * cut begins at the section offset; it stays 0 when the cut starts at 0.
     */
    private long mCutFirstFramePtsMs = 0;
    private boolean bGetCutFirstTime = false;
    /**
     * Running sum of the durations of sources opened so far. The frame loop ends a section when
     * the next predicted output timestamp would pass this sum.
     */
    private long mCountTotalDurationMs = 0;
    private long mCurrentWritePtsMs = 0;
    private boolean mAudioSingleSuccess = false;

    /**
     * Bytes and last total PTS reported by the encoder, used for the average bitrate sent in the
     * success report.
     */
    private long mTotalFileSize = 0;
    private long mTotalPtsUs = 0;

    private boolean mbUseHardwareEncoder = true;

    private final Object mEncoderLock = new Object();
    //分离音视频的情况，第一个视频编码器
    private IVideoEncoder mEncoder = null;
    //分离音视频的情况，第二个视频编码器
    private IVideoEncoder mEncoder2 = null;
    private boolean mbHasEncoderInit = false;

    //分离音视频的情况，第一个muxer
    private ISVMediaMuxer mMediaMuxer = null;
    //分离音视频的情况，第二个muxer
    private ISVMediaMuxer mMediaMuxer2 = null;
    private AudioFFTranscode mAudioFFTranscode = null;

    /**
     * Copied from the process parameters in init. These flags turn the 25 ms drop cadence and the
     * gap filling in processFrameInternal on or off.
     */
    private boolean mIsNeedDropFrames = true;
    private boolean mIsNeedFillFrames = false;
    private int mFillFramesCount = 0;

    private boolean mIsNeedScale = false;
    private String mApmBusiness = "general";
    /**
     * Records the sources and output paths and starts the cost timer. The total duration comes
     * from TransitionTimeUtils in microseconds and is divided by 1000, so 12,500,000 us becomes
     * 12,500 ms.
     */
    public MediaProcess(List<SourceInfo> sourceInfoList, String destPath, String destPath2) {
        mSourceInfoList = sourceInfoList;
        mDestPath = destPath;
        this.mDestPath2 = destPath2;
        mCostTime = System.currentTimeMillis();
        mSourceInfoListSize = sourceInfoList.size();
        mTotalVideoDurationMs = TransitionTimeUtils.getTotalDurationUs(sourceInfoList) / 1000;

        SVLog.i(TAG, "mTotalDurationMs is " + mTotalVideoDurationMs);
        SVLog.i(TAG, "sourceInfoList: " +sourceInfoList.toString());
        for (int i = 0; i < mSourceInfoListSize; i++) {
            SVLog.i(TAG, " i: " + i + " --->");
            SVLog.i(TAG, "mDurationMS: " + sourceInfoList.get(i).mDurationS * 1000);
        }
        SVLog.i(TAG, "mSourceInfoListSize: " + mSourceInfoListSize + " mDestPath: " + mDestPath);
        SVLog.i(TAG, "mDestPath2: " + mDestPath2);
    }

    //设置业务参数，之后上报日志用
    public void setBusiness(String business) {
        Log.d(TAG, "setBusiness() called with: business = [" + business + "]");
        if (!TextUtils.isEmpty(business)) {
            this.mApmBusiness = business;
        }
    }

    /**
     * Set this before init. init's missing-file and missing-media-info checks report code 13 and
     * return early only when a callback is present.
     */
    public void setCallback(IProcessCallback callback) {
        mCallback = callback;
    }

    /**
     * Runs on the caller's thread and blocks it until the GL thread has finished initInternal.
     * Call it once, then call start. The encoder is created here, before GL_INIT, because eglSetup
     * builds its window surface from the encoder's input surface.
     */
    public void init(EffectFilterParam effectFilterParam, VideoProcessParam videoProcessParam, AudioProcessParam audioProcessParam) {
        SVLog.i(TAG, "MediaBase MediaProcess init");
        mIsNeedAudio = videoProcessParam.isNeedAudio;
        mbUserHardwareDecoder = videoProcessParam.useHardwareDecoder;
        mbUseHardwareEncoder = videoProcessParam.useHardwareEncoder;
        mIsNeedDropFrames = videoProcessParam.isNeedDropFrames;
        mIsNeedFillFrames = videoProcessParam.isNeedFillFrames;
        mIsNeedScale = videoProcessParam.isNeedScale;
        mVideoProcessParam = videoProcessParam;
        mVideoProcessParam2 = videoProcessParam;
        mAudioProcessParam = audioProcessParam;
        mTranscodingFilterGroupManager = new TranscodingFilterGroupManager();
        SVLog.i(TAG, "mIsNeedAudio: " + mIsNeedAudio + " mbUserHardwareDecoder: " + mbUserHardwareDecoder
                + " mbUseHardwareEncoder: " + mbUseHardwareEncoder);

        // A sharpen pass at intensity 1.6 is added to the caller's filter parameter object, so
        // that object is changed as well.
        SharpenParam sharpenParam = new SharpenParam();
        sharpenParam.intensity = 1.6f;
        effectFilterParam.addParam(sharpenParam);
        mEffectFilterParam = effectFilterParam;

        //日志和状态系统初始化参数
        ApmReporter.reportStart(mApmBusiness);

        // With an explicit target size, each source except type 2 must exist on disk. The first
        // missing one fails init with code 13 and an error report.
        if (videoProcessParam.targetVideoWidth > 0
                && videoProcessParam.targetVideoHeight > 0) {
            mTargetVideoWidth = videoProcessParam.targetVideoWidth;
            mTargetVideoHeight = videoProcessParam.targetVideoHeight;
            for (int i = 0; i < mSourceInfoListSize; i++) {
                if (!FileUtils.isFileExist(mSourceInfoList.get(i).mSourcePath)
                        && mSourceInfoList.get(i).meidaType != 2) {
                    if (mCallback != null) {
                        SVLog.e(TAG, "mSourceInfoList index file is not exist i: " + i);
                        invokeCallback(13);
                        //状态上报
                        ApmReporter.reportError(mApmBusiness, "E4", "01", 0);
                        return;
                    }
                }
            }
        } else {
            // Without an explicit size, the target size is probed from the first source. A type 2
            // first source leaves the target at 0 x 0.
            if (mSourceInfoList.get(0).meidaType != 2) {
                MediaInfo mediaInfo = FfprobeApi.getMediaInfo(mSourceInfoList.get(0).mSourcePath);
                if (mediaInfo != null) {
                    mTargetVideoWidth = mediaInfo.width;
                    mTargetVideoHeight = mediaInfo.height;
                    SVLog.i(TAG, "Single Video mTargetVideoWidth is " + mTargetVideoWidth
                            + " mTargetVideoHeight is: " + mTargetVideoHeight);
                } else {
                    if (mCallback != null) {
                        SVLog.e(TAG, "MediaProcess init mediainfo is null");
                        invokeCallback(13);
                        //状态上报
                        ApmReporter.reportError(mApmBusiness, "E4", "01", 0);
                        return;
                    }
                }
            }
        }

        // 音频处理
        if (mIsNeedAudio) {
            mAudioFFTranscode = new AudioFFTranscode(mAudioProcessParam,
                    mTotalVideoDurationMs);
            Log.d(TAG, "init: new AudioFFTranscode");
            // One expected output without a second path, two with one. The count is handed to the
            // format-changed handler through the constructor below.
            if(TextUtils.isEmpty(mDestPath2)){
                mAudioStartCountDown.set(1);
            }else{
                mAudioStartCountDown.set(2);
            }
            mAudioFFTranscode.setCallback(new IProcessCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess() {
                    // Marks the current source's audio as done and wakes the GL thread waiting in
                    // GL_FINISH.
                    SVLog.i(TAG, "audio onSuccess mSourceIndex: " + mSourceIndex);
                    mAudioSingleSuccess = true;
                    synchronized (SYNC) {
                        SYNC.notify();
                    }
                }

                @Override
                public void onCancel() {
                    // Reached through GL_CANCEL calling mAudioFFTranscode.cancel. The release and
                    // the client onCancel are posted to the multi-video thread, and the callback
                    // is cleared so it fires once.
                    SVLog.i(TAG, "onCancel");
                    if (mMultiVideoHandler != null) {
                        mMultiVideoHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                release();
                                if (mCallback != null) {
                                    mCallback.onCancel();
                                    mCallback = null;
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFail() {
                    // Audio failure fails the whole job and cancels video. The notify also wakes
                    // GL_FINISH, which then sees isCancel and stops.
                    SVLog.e(TAG, "audio onFail mSourceIndex: " + mSourceIndex);
                    if (mCallback != null) {
                        mCallback.onFail();
                    }
                    MediaProcess.this.cancel();
                    synchronized (SYNC) {
                        SYNC.notify();
                    }
                }
            });
        }
        // The overridden start creates the GL thread's handler before returning, so
        // mProcessGLThread.mHandler can be passed to createEncoder right below.
        mProcessGLThread = new ProcessGLThread("ProcessGLThread");
        mProcessGLThread.start();

        mVideoStreamFormat = new VideoStreamFormat();
        mVideoStreamFormat.width = mTargetVideoWidth;
        mVideoStreamFormat.height = mTargetVideoHeight;
        mVideoStreamFormat.gopSize = 30;

        // Bitrate tiers depend on orientation and size. 1920x1080 is landscape over 1280x720,
        // giving 12 Mbps; 1280x720 only passes 960x540, giving 8 Mbps; 960x540 gets 6 Mbps.
        // Portrait uses the same limits with width and height swapped.
        if (mTargetVideoWidth > mTargetVideoHeight) {
            if (mTargetVideoWidth > 1280 && mTargetVideoHeight > 720) {
                mVideoStreamFormat.bitRate = 12 * 1000 * 1000;
            } else if (mTargetVideoWidth > 960 && mTargetVideoHeight > 540) {
                mVideoStreamFormat.bitRate = 8 * 1000 * 1000;
            } else {
                mVideoStreamFormat.bitRate = 6 * 1000 * 1000;
            }
        } else {
            if (mTargetVideoWidth > 720 && mTargetVideoHeight > 1280) {
                mVideoStreamFormat.bitRate = 12 * 1000 * 1000;
            } else if (mTargetVideoWidth > 540 && mTargetVideoHeight > 960) {
                mVideoStreamFormat.bitRate = 8 * 1000 * 1000;
            } else {
                mVideoStreamFormat.bitRate = 6 * 1000 * 1000;
            }
        }

        // A caller-supplied bitrate replaces the tier only when it is above 1,000,000.
        if (mVideoProcessParam.bitRate > 1000000) {
            mVideoStreamFormat.bitRate = mVideoProcessParam.bitRate;
        }
        SVLog.i(TAG, "MediaProcess mVideoStreamFormat bitRate(base): " + mVideoStreamFormat.bitRate);

        // Created under mEncoderLock because the GL thread reads mEncoder and mEncoder2 under the
        // same lock.
        synchronized (mEncoderLock) {
            //第一个muxer
            mEncoder = createEncoder(mbUseHardwareEncoder, mProcessGLThread.mHandler);
            // Index 0 marks this as the first output, so onMuxerCreateSuccess stores the muxer it
            // gets back in mMediaMuxer.
            MediaProcessFormatChangedImpl cb = new MediaProcessFormatChangedImpl(0, this,
                    mDestPath, mVideoProcessParam, mEncoder, mAudioFFTranscode, mAudioStartCountDown, this);
            mEncoder.setMediaFormatChangedCallback(cb);
            mEncoder.configure("video/avc",mVideoStreamFormat);
            mEncoder.start();

            SVLog.i(TAG, "MediaProcess createVideoEncoder1 success!");
            mbHasEncoderInit = true;
            SVLog.i(TAG, "MediaProcess createVideoEncoder success!");
        }

        SVLog.i(TAG, "mTargetVideoWidth: " + mTargetVideoWidth + " mTargetVideoHeight: "
                + mTargetVideoHeight + " mTotalVideoDurationMs: " + mTotalVideoDurationMs);

        // Thread for source switching and final release. release quits its looper at the end of a
        // job.
        if (mMultiVideoHandler == null) {
            HandlerThread multiThread = new HandlerThread("MultiVideoThread");
            multiThread.start();
            mMultiVideoHandler = new Handler(multiThread.getLooper());
        }

        // Thread whose looper owns the decoder SurfaceTexture and receives its frame-available
        // callbacks.
        if (mFrameAvailableHandler == null) {
            HandlerThread frameAvailableThread = new HandlerThread("FrameAvailableThread");
            frameAvailableThread.start();
            mFrameAvailableHandler = new Handler(frameAvailableThread.getLooper());
        }

        // GL_INIT is sent while this thread holds mInitReady. initInternal has to take the same
        // lock to notify, so the notify cannot happen before this wait releases the lock.
        synchronized (mInitReady) {
            if (mProcessGLThread != null) {
                mProcessGLThread.init();
            }
            try {
                mInitReady.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must follow init. It opens the first source on the multi-video thread, and each later source
     * is opened from GL_FINISH.
     */
    public void start() {
        SVLog.i(TAG, "start");
        if (mMultiVideoHandler != null) {
            mMultiVideoHandler.post(new Runnable() {
                @Override
                public void run() {
                    initOneVideo();
                }
            });
        }
    }

    /**
     * While the GL thread is alive, cancelling goes through GL_CANCEL, which tears down GL and
     * then reports onCancel. If that thread has already ended, onCancel is called here directly
     * and cleared.
     */
    public void cancel() {
        SVLog.i(TAG, "MediaProcess cancel in");
        if (mProcessGLThread != null && mProcessGLThread.isAlive()) {
            SVLog.i(TAG, "MediaProcess cancel glThread is alive");
            isCancel = true;
            mProcessGLThread.cancel();
        } else {
            SVLog.i(TAG, "MediaProcess cancel glThread is dead");
            if (mCallback != null) {
                mCallback.onCancel();
                mCallback = null;
            }
        }
        SVLog.i(TAG, "MediaProcess cancel end");
    }

    /**
     * Runs on the multi-video thread, after GL teardown. It releases the decoder, extractor, both
     * handler threads, audio transcoder and muxers, then reports success only if the job
     * completed.
     */
    private void release() {
        SVLog.i(TAG, "MediaProcess release in");

        if (mDecoder != null) {
            mDecoder.stop();
            mDecoder.flush();
            mDecoder.release();
            mDecoder = null;
            SVLog.i(TAG, "MediaProcess release clean decoder over");
        }

        if (mExtractor != null) {
            mExtractor.stop();
            mExtractor.release();
            mExtractor = null;
            SVLog.i(TAG, "MediaProcess release clean extractor over");
        }

        // This usually runs on the multi-video thread itself, so quitting its looper ends that
        // thread after this runnable returns. Anything still queued there is dropped.
        if (mMultiVideoHandler != null) {
            mMultiVideoHandler.removeCallbacksAndMessages(null);
            mMultiVideoHandler.getLooper().quit();
            mMultiVideoHandler = null;
            SVLog.i(TAG, "MediaProcess release quit mMultiVideoHandler over");
        }

        if(mFrameAvailableHandler != null){
            mFrameAvailableHandler.removeCallbacksAndMessages(null);
            mFrameAvailableHandler.getLooper().quit();
            mFrameAvailableHandler = null;
            SVLog.i(TAG, "MediaProcess release quit mFrameAvailableHandler over");
        }

        if (mAudioFFTranscode != null) {
            mAudioFFTranscode.release();
            mAudioFFTranscode = null;
            SVLog.i(TAG, "MediaProcess release mAudioFFTranscode over");
        }

        if (mMediaMuxer != null) {
            mMediaMuxer.release();
            mMediaMuxer = null;
            SVLog.i(TAG, "MediaProcess mMediaMuxer stop and release");
        }
        if (mMediaMuxer2 != null) {
            mMediaMuxer2.release();
            mMediaMuxer2 = null;
            SVLog.i(TAG, "MediaProcess mMediaMuxer2 stop and release");
        }
        if (mIsAllSuccess && mCallback != null) {
            SVLog.i(TAG, "MediaProcess mCallback the onSuccess to upper");
            // Bits per second of output: for 3,000,000 bytes over 10,000,000 us, this gives
            // 24,000,000 / 10 = 2,400,000.
            float averageBitrate = mTotalFileSize * 8.0f / (mTotalPtsUs / 1000000.0f);
            //状态上报
            ApmReporter.reportResult(true, mApmBusiness, averageBitrate, System.currentTimeMillis() - mCostTime);
            if (mCallback != null) {
                mCallback.onSuccess();
                mCallback = null;
            }

            mIsAllSuccess = false;
            SVLog.i(TAG, "MediaProcess All the Video or Pic are over, mbUserHardwareDecoder: "
                    + mbUserHardwareDecoder + " mbUseHardwareEncoder: " + mbUseHardwareEncoder +
                    ", cost time: " + (System.currentTimeMillis() - mCostTime));
        }
        // Cleared so a later GL_FINISH wait would not end early.
        isCancel = false;
        SVLog.i(TAG, "MediaProcess release mFillFramesCount: " + mFillFramesCount);
        SVLog.i(TAG, "MediaProcess release out mFrameAvailableCount: " + mFrameAvailableCount);
    }

    /**
     * Callbacks that implement IProcessStateCallback get the numeric code, and plain callbacks get
     * onFail with no code.
     */
    private void invokeCallback(int code) {
        if (mCallback != null) {
            if (mCallback instanceof IProcessStateCallback) {
                ((IProcessStateCallback) mCallback).onFail(code);
            } else {
                mCallback.onFail();
            }
        }
    }

    public EGLContext getEglContext() {
        if (mEglContext != EglContextWrapper.EGL_NO_CONTEXT_WRAPPER) {
            return mEglContext.getEglContext();
        }
        return null;
    }

    /**
     * A missing encoder counts as ready, so the second encoder, if absent, never holds up the
     * frame loop.
     */
    private boolean hasInputBufferAvailable(IVideoEncoder encoder) {
        if (encoder == null) {
            return true;
        }
        return encoder.hasFreeInputBuffer();
    }

    private void makeCurrent() {
        if (mEglHelper != null) {
            mEglHelper.makeCurrent();
        }
    }

    /**
     * A hardware encoder reports errors through this listener as an E4 report plus invokeCallback
     * with its code. A software encoder is given the GL thread's handler instead.
     */
    private IVideoEncoder createEncoder(boolean useHardEncoder, Handler handler) {
        IVideoEncoder encoder;
        if (useHardEncoder) {
            encoder = new HardEncoder(new IEncoderListener() {
                @Override
                public void onError(int errorCode) {
                    //状态上报
                    ApmReporter.reportError(mApmBusiness, "E4", "01", 3);
                    if (mCallback != null) {
                        SVLog.e(TAG, "MediaProcess createVideoEncoder1 failed");
                        invokeCallback(errorCode);
                    }
                }
            });
        } else {
            encoder = new SoftEncoder(handler);
        }
        return encoder;
    }

    @Override
    public void encoderDataCallback(byte[] data, int dts, int pts,
                                    int sourceWidth, int soureHeight, boolean needScale, long totalPTS, long totalDTS) {

    }

    /**
     * Counts every sample's length toward the file size and keeps the latest total PTS. Progress
     * is raised only for video samples: 5,000,000 us over 10,000 ms gives 5000 * 100 / 10000 = 50
     * percent.
     */
    @Override
    public void encoderDataCallback2(ISVMediaMuxer.SampleType sampleType,
                                     byte[] buffer, int deltaSize, int length,
                                     boolean reachedEnd, long totalPTS, long totalDTS) {

        mTotalFileSize = mTotalFileSize + (long) length;
        mTotalPtsUs = totalPTS;

        if (sampleType == ISVMediaMuxer.SampleType.VIDEO) {
            try {
                if (mTotalVideoDurationMs > 0) {
                    int percent = (int) (totalPTS / 1000 * 100 / mTotalVideoDurationMs);

                    if (mCallback != null) {
                        mCallback.onProgress(percent);
                    }
                }
            } catch (Throwable throwable) {
                SVLog.e(TAG, "onProgress error:" + throwable.getMessage());
            }
        }
    }

    /**
     * The decoder writes frames upright, so at 90 or 270 degrees the buffer size is swapped:
     * 1920x1080 rotated 90 gives a 1080x1920 buffer.
     */
    private void setSurfaceSize(FormatInfo formatInfo, SurfaceTexture surfaceTexture) {

        int tempWidth = formatInfo.width;
        int tempHeight = formatInfo.height;

        if ((formatInfo.rotateAngle == 90) || (formatInfo.rotateAngle == 270)) {
            tempWidth = formatInfo.height;
            tempHeight = formatInfo.width;
        }

        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(tempWidth, tempHeight);
        }
    }

    /**
     * Runs on the GL thread. eglSetup must come first, because the filter manager and MediaLoad
     * both need the context it creates.
     */
    private void initEGL() {
        SVLog.i(TAG, "initEGL in mbEGLFlag: " + mbEGLFlag);

        if (!mbEGLFlag) {
            eglSetup();
            initFilterManager();

            mMediaLoad = new MediaLoad(getEglContext(), mSourceInfoList, mbUserHardwareDecoder, new IDecoderListener() {
                @Override
                public void onError(int errorCode) {

                    SVLog.e(TAG, "MediaProcess createVideoDecoder receive onError");
                    MediaProcess.this.cancel();
                    //状态上报
                    ApmReporter.reportError(mApmBusiness, "E4", "01", 1);
                    if (mCallback != null) {
                        SVLog.e(TAG, "MediaProcess createVideoDecoder failed");
                        invokeCallback(errorCode);
                    }
                }
            }, mTargetVideoWidth, mTargetVideoHeight, null);
            mbEGLFlag = true;
        }
        SVLog.i(TAG, "initEGL end");
    }

    /**
     * MediaLoad is released before the EGL context is finished, and the filter manager after. The
     * guard makes a second call do nothing.
     */
    private void releaseEGL() {
        SVLog.i(TAG, "releaseEGL in mbEGLFlag: " + mbEGLFlag);
        if (mbEGLFlag) {
            if (mMediaLoad != null) {
                mMediaLoad.release();
                mMediaLoad = null;
            }

            if (mEglHelper != null) {
                mEglHelper.destroySurface(mEGLSurface);
                mEglHelper.destroySurface(mEGLSurface1);
                mEglHelper.finish();
            }

            mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;
            mConfigChooser = null;
            mEglContextFactory = null;
            mEglWindowSurfaceFactory = null;

            releaseFilterManager();
            mbEGLFlag = false;
        }
        SVLog.i(TAG, "releaseEGL end");
    }

    /**
     * Unpack alignment 1 lets texture uploads read rows with no padding. Above 1080p in either
     * orientation, the filter group is set up at a 1080x1920 working size. For example 3840x2160
     * is capped, while 1920x1080 passes through unchanged.
     */
    private void initFilterManager() {
        // 1. 构建filterGroup
        // 2. init
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

        if ((mTargetVideoWidth > 1080 && mTargetVideoHeight > 1920)
                || (mTargetVideoWidth > 1920 && mTargetVideoHeight > 1080)) {
            mTranscodingFilterGroupManager.init(mEglContext.getEglContext(), 1080, 1920,
                    mTargetVideoWidth, mTargetVideoHeight, mEffectFilterParam);
        } else {
            mTranscodingFilterGroupManager.init(mEglContext.getEglContext(), mTargetVideoWidth, mTargetVideoHeight,
                    mTargetVideoWidth, mTargetVideoHeight, mEffectFilterParam);
        }
        SVLog.i(TAG, "initFilterManager end");
    }

    private void releaseFilterManager() {
        SVLog.i(TAG, "releaseFilterManager in");
        if (mTranscodingFilterGroupManager != null) {
            mTranscodingFilterGroupManager.destroy();
            mTranscodingFilterGroupManager = null;
        }
        SVLog.i(TAG, "releaseFilterManager out");
    }

    /**
     * Factories are made only if missing, and then a new helper and context are started. The
     * window surface wraps the encoder's input surface, so everything swapped on mEGLSurface is
     * fed to the encoder.
     */
    private void eglSetup() {
        if (mConfigChooser == null) {
            mConfigChooser = new GLBuilder.SimpleEGLConfigChooser(true, 2);
        }
        if (mEglContextFactory == null) {
            mEglContextFactory = new GLBuilder.DefaultContextFactory(2);
        }
        if (mEglWindowSurfaceFactory == null) {
            mEglWindowSurfaceFactory = new GLBuilder.DefaultWindowSurfaceFactory();
        }

        mEglHelper = EglHelperFactory.create(mConfigChooser, mEglContextFactory, mEglWindowSurfaceFactory);
        mEglContext = mEglHelper.start(mEglContext);

        Log.d(TAG, "eglSetup() create surface");
        mEGLSurface = mEglHelper.createSurface(mEncoder.createInputSurface());
    }

    private VideoStreamFormat mVideoStreamFormat;

    /**
     * The OES texture is created on the GL thread, where the context is current. The
     * SurfaceTexture and Surface are built on the frame-available thread while this thread waits,
     * and the post happens under the lock so its notify cannot be missed.
     */
    private void createSurfaceForHardDecoder() {
        SVLog.i(TAG, "createSurfaceForHardDecoder in mbUserHardwareDecoder: "
                + mbUserHardwareDecoder + " mbHasDecoderSurfaceInit: " + mbHasDecoderSurfaceInit);

        if (!mbHasDecoderSurfaceInit) {
            mDecoderTxtId = OpenGlUtils.createExternalOESTextureID();
            synchronized (mInitReadyDecoderSurface) {
                if(mFrameAvailableHandler!=null) {
                    mFrameAvailableHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDecoderSurfaceTexture = new SurfaceTexture(mDecoderTxtId);
                            mDecoderSurfaceTexture.setOnFrameAvailableListener(mProcessGLThread);
                            mDecoderSurface = new Surface(mDecoderSurfaceTexture);
                            synchronized (mInitReadyDecoderSurface) {
                                mInitReadyDecoderSurface.notify();
                            }
                        }
                    });
                }

                try {
                    mInitReadyDecoderSurface.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mbHasDecoderSurfaceInit = true;
        }
        SVLog.i(TAG, "createSurfaceForHardDecoder end");
    }

    /**
     * The texture is deleted here on the GL thread. The Surface and SurfaceTexture are released
     * later on the frame-available thread, without waiting.
     */
    private void releaseSurfaceForHardDecoder() {
        SVLog.i(TAG, "releaseSurfaceForHardDecoder in mbUserHardwareDecoder: "
                + mbUserHardwareDecoder + " mbHasDecoderSurfaceInit: " + mbHasDecoderSurfaceInit);

        if (mbHasDecoderSurfaceInit) {
            if (mDecoderTxtId != -1) {
                OpenGlUtils.deleteTexture(mDecoderTxtId);
                mDecoderTxtId = -1;
            }

            if(mFrameAvailableHandler!=null) {
                mFrameAvailableHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDecoderSurface != null) {
                            mDecoderSurface.release();
                            mDecoderSurface = null;
                        }

                        if (mDecoderSurfaceTexture != null) {
                            mDecoderSurfaceTexture.release();
                            mDecoderSurfaceTexture = null;
                        }
                    }
                });
            }
            mbHasDecoderSurfaceInit = false;
        }
        SVLog.i(TAG, "releaseSurfaceForHardDecoder end");
    }

    /**
     * Runs on the multi-video thread for each source. It drops the previous decoder and extractor,
     * takes the next prepared decoder from MediaLoad, and sets the cut window. For mStartTimeS 2.5
     * and mDurationS 4, the window is 2500 to 6500 ms and mCountTotalDurationMs grows by 4000.
     */
    private void initOneVideo() {
        if(mMediaLoad == null) {
            SVLog.e(TAG, "initOneVideo error mMediaLoad is null");
            return;
        }

        SVLog.i(TAG, "initOneVideo index: " + mSourceIndex);
        mAudioSingleSuccess = false;
        if (mDecoder != null) {
            mDecoder.stop();
            mDecoder.flush();
            mDecoder.release();
            mDecoder = null;
        }

        if (mExtractor != null) {
            mExtractor.stop();
            mExtractor.release();
            mExtractor = null;
        }

        MediaLoad.PlayInfo playInfo = mMediaLoad.takePlayInfo();
        // With no prepared play info, the method returns without starting the frame loop.
        if(playInfo == null){
            return;
        }
        mMediaType = mSourceInfoList.get(mSourceIndex).meidaType;
        mSectionStartPtsMs = (long) (mSourceInfoList.get(mSourceIndex).mStartTimeS * 1000);
        mSectionEndPtsMs = mSectionStartPtsMs + (long) (mSourceInfoList.get(mSourceIndex).mDurationS * 1000);
        mCountTotalDurationMs += (long) (mSourceInfoList.get(mSourceIndex).mDurationS * 1000);
        SVLog.i(TAG, "mMediaType: " + mMediaType + " mSourceIndex: "
                + mSourceIndex + " mSectionStartPtsMs: " + mSectionStartPtsMs + " mSectionEndPtsMs: " + mSectionEndPtsMs);
        if (mMediaType == 0) {
            if (playInfo.mMediaDecoder != null) {
                mDecoder = ((VideoDecoder) playInfo.mMediaDecoder).getDecoder();
                mExtractor = ((VideoDecoder) playInfo.mMediaDecoder).getExtractor();
            }

            if (mExtractor != null) {
                mFormatInfo = mExtractor.getmFormatInfo();
                // A video without format info cancels the job and fails with code 2.
                if (mFormatInfo == null) {
                    //状态上报
                    ApmReporter.reportError(mApmBusiness, "E4", "01", 4);
                    cancel();
                    if (mCallback != null) {
                        invokeCallback(2);
                    }
                    SVLog.e(TAG, "mExtractor getmFormatInfo failed");
                    return;
                }
                // With a single source whose duration summed to zero, the container's video
                // duration is used instead. The end threshold gets 2 ms more than that duration.
                if (mSourceInfoListSize == 1 && mCountTotalDurationMs == 0) {
                    mCountTotalDurationMs = mFormatInfo.vidoeDuration + 2;
                    mTotalVideoDurationMs = mFormatInfo.vidoeDuration;
                    SVLog.i(TAG, "one video mTotalVideoDurationMs: " + mTotalVideoDurationMs);
                }
                // Without audio, the extractor skips the audio track. With audio, the extractor
                // and cut window go to the audio transcoder for this section.
                if (!mIsNeedAudio) {
                    mExtractor.disableAudio(true);
                } else {
                    if (mAudioFFTranscode!= null) {
                        mAudioFFTranscode.setExtractor(mExtractor, mSectionStartPtsMs, mSectionEndPtsMs);
                    }
                }
            }
        } else if ((mMediaType == 1) || (mMediaType == 2)) {
            // Picture sources have no extractor, so the audio transcoder gets null with the same
            // section window.
            if (mIsNeedAudio) {
                if (mAudioFFTranscode != null) {
                    mAudioFFTranscode.setExtractor(null, mSectionStartPtsMs, mSectionEndPtsMs);
                }
            }
            if (mMediaType == 1) {
                mTextureInfo = ((PictureDecoder)playInfo.mMediaDecoder).getTextureInfo();
            } else {
                reInitPictureTexture();
            }
        }

        // Video sources decode into the shared decoder Surface, whose buffer size is set to the
        // rotated frame size first.
        if (mMediaType == 0) {
            SVLog.i(TAG, "mDecoderSurface is " + mDecoderSurface);
            setSurfaceSize(mFormatInfo, mDecoderSurfaceTexture);
            mDecoder.init(mExtractor, mFormatInfo, mDecoderSurface);
            if (mDecoder != null) {
                mDecoder.start();
            }

            if (mExtractor != null) {
                mExtractor.start();
            }
        }
        // Starts the GL frame loop for this source. The loop re-posts itself until it detects the
        // section end.
        if (mProcessGLThread != null) {
            mProcessGLThread.processFrame();
        }
        SVLog.i(TAG, "initOneVideo out");
    }

    /**
     * Signals end of input on each encoder once. The flag stops a second call from signalling
     * again.
     */
    private void signalEncoderEndOfStreamInternal() {
        SVLog.i(TAG, "MediaProcess stopVideoEncoder in mbHasEncoderInit: " + mbHasEncoderInit);
        if (mbHasEncoderInit) {
            synchronized (mEncoderLock) {
                if (mEncoder != null) {
                    mEncoder.signalEndOfInputStream();
                }
                if (mEncoder2 != null) {
                    mEncoder2.signalEndOfInputStream();
                }
            }
            mbHasEncoderInit = false;
        }
        SVLog.i(TAG, "MediaProcess stopVideoEncoder end");
    }

    /**
     * The encoders are stopped outside the lock, and the fields are cleared under mEncoderLock,
     * matching the readers in processFrameInternal.
     */
    private void releaseEncoder(){
        Log.d(TAG, "releaseEncoder() called");
        if (mEncoder != null) {
            mEncoder.stop();
            synchronized (mEncoderLock) {
                mEncoder = null;
            }
        }
        if (mEncoder2 != null) {
            mEncoder2.stop();
            synchronized (mEncoderLock) {
                mEncoder2 = null;
            }
        }
    }
    /**
     * Only a type 2 source at the current index gets a fixed 720x1280 texture descriptor with id
     * -2. GL_FINISH and GL_CANCEL skip that id when releasing textures.
     */
    private void reInitPictureTexture() {
        if (2 == mSourceInfoList.get(mSourceIndex).meidaType) {
            mTextureInfo = new TextureInfo();
            mTextureInfo.mTextureWidth = 720;
            mTextureInfo.mTextureHeight = 1280;
            mTextureInfo.mTextureID = -2;
        }
    }

    /**
     * Handles GL_INIT, GL_PROCESS_FRAME, GL_FINISH and GL_CANCEL on one looper, so all EGL and
     * filter calls stay on this thread. It is also the frame-available listener of the decoder
     * SurfaceTexture.
     */
    private class ProcessGLThread extends HandlerThread implements Handler.Callback,
            SurfaceTexture.OnFrameAvailableListener {

        private static final int GL_INIT = 0x01;
        private static final int GL_PROCESS_FRAME = 0x02;
        private static final int GL_FINISH = 0x03;
        private static final int GL_CANCEL = 0x04;
        private Handler mHandler = null;
        private volatile boolean mIsReleased = false;

        /**
         * Waits up to 10 seconds at a time for the flag set by onFrameAvailable. It returns false
         * on timeout, interrupt, or an updateTexImage exception, and on success the new frame is
         * latched into mDecoderTxtId.
         */
        private boolean awaitNewImage() {
            synchronized (mFrameSyncObject) {
                while (!mFrameAvailable) {
                    try {
                        mFrameSyncObject.wait(10 * 1000);
                        if (!mFrameAvailable) {
                            SVLog.e(TAG, "awaitNewImage Surface frame wait timed out");
                            return false;
                        }
                    } catch (InterruptedException ie) {
                        SVLog.e(TAG, "awaitNewImage InterruptedException");
                        return false;
                    }
                }
                mFrameAvailable = false;
            }
            // Latch the data.
            try {
                mDecoderSurfaceTexture.updateTexImage();
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        public ProcessGLThread(String name) {
            super(name);
        }

        /**
         * getLooper blocks until the looper exists, so mHandler is ready when start returns.
         */
        @Override
        public synchronized void start() {
            super.start();
            mHandler = new Handler(getLooper(), this);
        }

        /**
         * Any GL_INIT still queued is removed first, so at most one initialization is pending.
         */
        public void init() {
            if (mHandler != null) {
                mHandler.removeMessages(GL_INIT);
                mHandler.sendEmptyMessage(GL_INIT);
            }
        }

        public void processFrame() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(GL_PROCESS_FRAME);
            }
        }

        /**
         * Runs only once. It drops queued frame messages and leaves GL_CANCEL as the only pending
         * work; mIsReleased also stops later GL_PROCESS_FRAME and finish calls.
         */
        public void cancel() {
            if (!mIsReleased) {
                mIsReleased = true;
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(GL_CANCEL);
                }
            }
        }

        /**
         * Does nothing after a cancel. Otherwise it clears queued messages so GL_FINISH runs next.
         */
        private void finish() {
            if (!mIsReleased) {
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(GL_FINISH);
                }
            }
        }

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case GL_INIT:
                    SVLog.i(TAG, "GL_INIT");
                    initInternal();
                    break;
                case GL_PROCESS_FRAME:
                    if (!mIsReleased) {
                        processFrameInternal();
                    }
                    break;
                case GL_FINISH:
                    SVLog.i(TAG, "GL_FINISH mSourceIndex: " + mSourceIndex);
                    SVLog.i(TAG, "mIsNeedAudio: " + mIsNeedAudio + " mAudioSingleSuccess: " + mAudioSingleSuccess);
                    // 为了等待当前音频编码完成后再进入下一个循环
                    if (mIsNeedAudio) {
                        synchronized (SYNC) {
                            while (!mAudioSingleSuccess && !isCancel) {
                                try {
                                    SYNC.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (isCancel) {
                        break;
                    }
                    mSourceIndex++;

                    // Texture ids -1 and -2 have nothing to return to MediaLoad. Any other picture
                    // texture is released before moving on.
                    if (mTextureInfo != null && (mTextureInfo.mTextureID != -1) && (mTextureInfo.mTextureID != -2)) {
                        mMediaLoad.releaseTexture(mTextureInfo);
                        mTextureInfo = null;
                    }

                    // After the last source the order is: release the decoder surface, end the
                    // encoder input, stop the encoders, release EGL, then post release. That
                    // release reports success and ends the multi-video thread, and this thread
                    // quits its own looper.
                    if (mSourceIndex >= mSourceInfoListSize) {
                        Log.d(TAG, "handleMessage: mSourceIndex:" + mSourceIndex + " mSourceInfoListSize:" + mSourceInfoListSize);
                        SVLog.i(TAG, "decode and gl finish");
                        releaseSurfaceForHardDecoder();
                        signalEncoderEndOfStreamInternal();
                        releaseEncoder();
                        releaseEGL();
                        mIsAllSuccess = true;
                        if (mMultiVideoHandler != null) {
                            mMultiVideoHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    release();
                                }
                            });
                        }
                        interrupt();
                        quit();
                    } else {
                        // More sources remain, so the next one is opened on the multi-video
                        // thread, which restarts the frame loop.
                        mMultiVideoHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initOneVideo();
                            }
                        });
                    }
                    SVLog.i(TAG, "GL_FINISH over mSourceIndex: " + mSourceIndex);
                    break;
                case GL_CANCEL:
                    SVLog.i(TAG, "GL_CANCEL");
                    if (mTextureInfo != null && (mTextureInfo.mTextureID != -1)
                            && (mTextureInfo.mTextureID != -2)) {
                        mMediaLoad.releaseTexture(mTextureInfo);
                        mTextureInfo = null;
                    }

                    releaseSurfaceForHardDecoder();
                    releaseEncoder();
                    releaseEGL();

                    // With an audio transcoder, its cancel leads to the onCancel set in init,
                    // which does the release and the client callback. Without one, both are posted
                    // here.
                    if (mAudioFFTranscode != null) {
                        mAudioFFTranscode.cancel();
                    } else {
                        if (mMultiVideoHandler != null) {
                            mMultiVideoHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    release();
                                    if (mCallback != null) {
                                        mCallback.onCancel();
                                        mCallback =null;
                                    }
                                }
                            });
                        }
                    }
                    SVLog.i(TAG, "decode and gl cancel");
                    interrupt();
                    quit();
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Runs on the frame-available thread. If a frame arrives before the previous one was
         * consumed, the earlier one can be overwritten, which is logged.
         */
        @Override
        public void onFrameAvailable(SurfaceTexture surface) {
            synchronized (mFrameSyncObject) {
                if (mFrameAvailable) {
                    SVLog.e(TAG, "onFrameAvailable already set, frame could be dropped");
                }
                mFrameAvailable = true;
                mFrameSyncObject.notifyAll();
                mFrameAvailableCount++;
            }
        }

        /**
         * Keeps frames on a 25 ms grid that starts at the first frame. At 60 fps, frames at 0,
         * 16667, 33333 and 50000 us: 0 is kept (the grid moves to 25000), 16667 is dropped, 33333
         * is kept (grid 50000), and 50000 is kept. It returns true when the frame was released
         * without rendering.
         */
        private boolean dropFrames(long curFrameTimeUs, FrameInfo frameInfoFrame) {
            boolean bIPFrameFlag = false;
            if (!mGetFirstStanardPts) {
                mStandardPtsUs = curFrameTimeUs;
                mGetFirstStanardPts = true;
            }

            if (curFrameTimeUs < mStandardPtsUs) {
                mDecoder.releaseOutputBuffer(frameInfoFrame, false);
                bIPFrameFlag = true;
            } else {
                mStandardPtsUs += 25000;
            }
            return bIPFrameFlag;
        }

        /**
         * Sets up EGL, the filters and MediaLoad, the picture descriptor and the decoder surface,
         * then wakes init. It clears mIsReleased so the frame loop may run.
         */
        private void initInternal() {
            SVLog.i(TAG, "initInternal in");
            initEGL();
            reInitPictureTexture();
            createSurfaceForHardDecoder();
            synchronized (mInitReady) {
                mInitReady.notify();
            }
            mIsReleased = false;
            SVLog.i(TAG, "initInternal out");
        }

        private int mRotateAngle = 0;
        private long mStandardPtsUs = 0;
        private boolean mGetFirstStanardPts = false;

        /**
         * One step of the frame loop, run once per GL_PROCESS_FRAME. It waits for encoder buffers,
         * takes a decoded frame or the picture texture, and ends the section or skips frames
         * outside the cut. Frames in range are mapped to an output timestamp and rendered, then
         * the loop posts itself again.
         */
        private void processFrameInternal() {
            if (isCancel) {
                return;
            }

            // An encoder with no free input buffer makes this step repost itself and return
            // without taking a frame.
            if (!hasInputBufferAvailable(mEncoder) || !hasInputBufferAvailable(mEncoder2)) {
                if (this.mHandler != null) {
                    this.mHandler.sendEmptyMessageAtTime(GL_PROCESS_FRAME, 2);
                }
                return;
            }

            int b = -1;
            FrameInfo frameInfo = null;
            boolean texturePic = false;
            boolean videoTrue = false;
            if ((mMediaType == 0) && (mDecoder != null)) {
                // -1 means no decoded frame is ready yet. That also leads to the repost below.
                b = mDecoder.dequeueVideoFrame();
                if (b != -1) {
                    videoTrue = true;
                }
            } else if ((mMediaType == 1)
                    || (mMediaType == 2)) {
                texturePic = true;
            }

            if (!videoTrue && !texturePic) {
                if (this.mHandler != null) {
                    this.mHandler.sendEmptyMessageAtTime(GL_PROCESS_FRAME, 5);
                }
                return;
            }

            long ptsUs = 0;
            if (videoTrue) {
                frameInfo = mDecoder.getVideoFrame(b);
                if (null != frameInfo) {
                    ptsUs = frameInfo.ptsUs;
                }
            } else {
                ptsUs = mSectionPicPtsUs;
            }

            // 当前段读完了，退出这一个循环到下一段
            if (((null != frameInfo) && ((frameInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0))
                    || ((mLastVideoPtsMs + mVideoPtsIntervalMs) > mCountTotalDurationMs)) {

                int flags = 0;
                if (null != frameInfo){
                    flags = (frameInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }

                SVLog.i(TAG, "processFrameInternal flags: " + flags
                        + " the last frame mLastVideoPts: " + mLastVideoPtsMs
                        + " mVideoPtsInterval: " + mVideoPtsIntervalMs + " mCountTotalDurationMs: " + mCountTotalDurationMs);

                long lastPtsMs = mLastVideoPtsMs;
                // The gap added after a section is capped at 40 ms. From 3980 with a 33 ms gap,
                // the next source begins at 4013 on the output timeline.
                if (mVideoPtsIntervalMs > 40) {
                    mVideoPtsIntervalMs = 40;
                }
                mPrevWriteSectionsDurationMs = lastPtsMs + mVideoPtsIntervalMs;
                SVLog.i(TAG, "mSourceIndex: " + mSourceIndex + " mPrevWriteSectionsDurationMs: " + mPrevWriteSectionsDurationMs);

                if (videoTrue) {
                    mDecoder.releaseOutputBuffer(frameInfo, false);
                }
                // Per-section cut and drop state is cleared here so the next source starts fresh.
                // The output timing fields carry over.
                bGetCutFirstTime = false;
                mCutFirstFramePtsMs = 0;
                mSectionStartPtsMs = 0;
                mSectionEndPtsMs = 0;
                mSectionPicPtsUs = 0;
                mStandardPtsUs = 0;
                mGetFirstStanardPts = false;
                SVLog.i(TAG, "processFrameInternal end");
                // Removes frame steps still queued before GL_FINISH is posted, so no frame of the
                // next source is taken from this section's loop.
                this.mHandler.removeMessages(GL_PROCESS_FRAME);
                finish();
                return;
            }

            long curPtsMs = ptsUs / 1000;
            // 检查当前帧是否在剪切段落里面，如果不是，丢帧
            if (curPtsMs >= mSectionStartPtsMs) {
                // Recorded only for cuts that start after zero, so a cut's first kept frame maps
                // to the section offset.
                if (!bGetCutFirstTime && mSectionStartPtsMs > 0) {
                    mCutFirstFramePtsMs = curPtsMs;
                    bGetCutFirstTime = true;
                }
                if (videoTrue && mIsNeedDropFrames) {
                    if (dropFrames(ptsUs, frameInfo)) {
                        if (this.mHandler != null) {
                            this.mHandler.sendEmptyMessage(GL_PROCESS_FRAME);
                        }
                        return;
                    }
                }

                int tId = 0;
                int tW = 0;
                int tH = 0;
                boolean isOES = false;
                int textureTarget = 1;
                int txtSrc = -1;

                // Maps a source timestamp to the output timeline. With a cut whose first frame is
                // at 2520 ms, the current frame at 3000 ms and the section offset at 4013 ms, the
                // result is 3000 - 2520 + 4013 = 4493.
                mCurrentWritePtsMs = curPtsMs - mCutFirstFramePtsMs + mPrevWriteSectionsDurationMs;

                SVLog.i(TAG, "write video pts: " + mCurrentWritePtsMs + " mFrameCount: " + mFrameCount++);

                // Pictures use their stored texture, size and rotation with an identity transform.
                // Video is rendered to the decoder surface and latched, then drawn as an OES
                // texture with the SurfaceTexture's transform.
                if (texturePic) {
                    tId = mTextureInfo.mTextureID;
                    tW = mTextureInfo.mTextureWidth;
                    tH = mTextureInfo.mTextureHeight;
                    mRotateAngle = mTextureInfo.mRotateAngle;
                    Matrix.setIdentityM(transformMatrix, 0);
                    txtSrc = 0;
                } else {
                    mDecoder.releaseOutputBuffer(frameInfo, true);
                    if (awaitNewImage()) {
                        tId = mDecoderTxtId;
                        tW = mFormatInfo.width;
                        tH = mFormatInfo.height;
                        isOES = true;
                        txtSrc = -1;
                        textureTarget = 0;
                        mRotateAngle = 0;

                        // For 90 or 270 degree sources, width and height are swapped to match the
                        // upright buffer set by setSurfaceSize.
                        if ((mFormatInfo.rotateAngle == 90) || (mFormatInfo.rotateAngle == 270)) {
                            tW = mFormatInfo.height;
                            tH = mFormatInfo.width;
                        }
                        mDecoderSurfaceTexture.getTransformMatrix(transformMatrix);
                    } else {
                        SVLog.i(TAG, "awaitNewImage failed, get next Image");
                        if (this.mHandler != null) {
                            this.mHandler.sendEmptyMessage(GL_PROCESS_FRAME);
                        }
                        return;
                    }
                }

                synchronized (mEncoderLock) {
                    // The first encoded frame of each new source makes every encoder handle a sync
                    // frame.
                    if (mPrivSourceIndex != mSourceIndex) {
                        if (mEncoder != null) {
                            mEncoder.handleSyncFrame();
                        }
                        if (mEncoder2 != null) {
                            mEncoder2.handleSyncFrame();
                        }
                        mPrivSourceIndex = mSourceIndex;
                    }
                }
                // Fillers are drawn before the current frame so their timestamps stay in
                // increasing order.
                if (videoTrue && mIsNeedFillFrames) {
                    fillFrames(tId, textureTarget, tW, tH, isOES, txtSrc, mRotateAngle, mCurrentWritePtsMs, mLastVideoPtsMs);
                }
                encode(tId, textureTarget, tW, tH, isOES, txtSrc, mRotateAngle, mCurrentWritePtsMs);

                // The interval is measured after rendering, so the end-of-section check uses the
                // gap between the last two written frames.
                mVideoPtsIntervalMs = mCurrentWritePtsMs - mLastVideoPtsMs;
                mLastVideoPtsMs = mCurrentWritePtsMs;
                if (texturePic) {
                    // Picture sources advance 40,000 us per rendered frame.
                    mSectionPicPtsUs += 40000;//1000000 * 1 / 25
                }
            } else {
                // 丢弃前面不需要的帧
                if (videoTrue) {
                    mDecoder.releaseOutputBuffer(frameInfo, false);
                    SVLog.i(TAG, "mCutRecordPtsMs is " + curPtsMs);
                }

            }

            if (this.mHandler != null) {
                this.mHandler.sendEmptyMessage(GL_PROCESS_FRAME);
            }
        }

        /**
         * Renders into the encoder's window surface and stamps it in nanoseconds. 4493 ms becomes
         * 4,493,000,000 ns, and 0 ms is sent as 1 ns.
         */
        private void encode(int texId, int target, int width, int height, boolean isOES,
                            int txtSrc, int angle, long ptsMs) {

            // 在这里切换
            mEglHelper.makeCurrent(mEGLSurface);

            mTranscodingFilterGroupManager.render(texId, target, width, height, isOES, txtSrc, ptsMs, mSourceIndex, angle, transformMatrix);

            long mEncodePtsNs = (ptsMs == 0) ? 1 : ptsMs * 1000000;
            mEglHelper.setPresentationTime(mEncodePtsNs);
            mEglHelper.swap();
        }

        /**
         * Fills gaps of 100 ms or more at a 33 ms step. A 200 ms gap gives 200 / 33 - 1 = 5 extra
         * frames at last + 33 through last + 165, each drawn from the texture passed in.
         */
        private void fillFrames(int texId, int target, int width, int height, boolean isOES,
                                int txtSrc, int angle, long currentPtsMs, long lastPtsMs) {
            long interval = currentPtsMs - lastPtsMs;
            SVLog.i(TAG, "interval: " + interval);
            if (interval >= 100) {
                int fillCount = (int) (interval / 33) - 1;
                SVLog.i(TAG, "fillFrames: " + fillCount);
                for (int j = 0; j < fillCount; j++) {
                    encode(texId, target, width, height, isOES, txtSrc, angle, lastPtsMs + (j + 1) * 33); //复用上一帧
                    mFillFramesCount++;
                }
            }
        }
    }

    /**
     * A muxer that cannot be created cancels the job and fails it with code 301.
     */
    @Override
    public void onMuxerCreateFailed() {
        //状态上报
        ApmReporter.reportError(mApmBusiness, "E4", "01", 2);
        cancel();
        invokeCallback(301);
    }

    /**
     * Index 0 is the first output and index 1 the second. release later releases both muxers.
     */
    @Override
    public void onMuxerCreateSuccess(int index, ISVMediaMuxer muxer) {
        if (index == 0) {
            mMediaMuxer = muxer;
        } else if (index == 1) {
            mMediaMuxer2 = muxer;
        }
    }
}
