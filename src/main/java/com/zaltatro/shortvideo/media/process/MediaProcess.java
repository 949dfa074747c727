/*
 * Transcodes an ordered list of video and picture sources into one H.264 output, plus a second
 * output without the lyric overlay when lyric editing is valid. Each video is decoded onto a
 * SurfaceTexture, and each picture is used as a ready texture. Frames are drawn through a
 * TranscodingFilterGroupManager into EGL surfaces built on the encoders' input surfaces. Three
 * handler threads share the work: a multi-video thread that prepares each source and does the
 * final release, the GL thread that owns the EGL context and loops on frame messages, and a
 * frame-available thread that owns the decoder Surface. Callers call setCallback, then init, which
 * blocks until the GL thread has set up EGL, then start. Each source's frames are written after
 * the time already written, and the next source begins only after the audio transcode reports
 * success for the current one.
 */
package com.zaltatro.shortvideo.media.process;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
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

import com.zaltatro.shortvideo.media.api.effect.AnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.GifBackParamNode;
import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessStateCallback;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.codec.IDecoder;
import com.zaltatro.shortvideo.media.codec.IDecoderListener;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.common.TranscodingEffectParam;
import com.zaltatro.shortvideo.media.effect.SharpenParam;
import com.zaltatro.shortvideo.media.effect.TranscodingFilterGroupManager;
import com.zaltatro.shortvideo.media.effect.pictureTemplate.PictureTemplateParam;
import com.zaltatro.shortvideo.media.extractor.FfmpegExtractorNative;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.gles.core.EglContextWrapper;
import com.zaltatro.shortvideo.media.gles.core.EglHelperFactory;
import com.zaltatro.shortvideo.media.gles.core.GLBuilder;
import com.zaltatro.shortvideo.media.gles.core.IEglHelper;
import com.zaltatro.shortvideo.media.json.PictureTemplateJsonParam;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.mediacodec.VideoDecoderWrapper;
import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;
import com.zaltatro.shortvideo.media.player.common.TransitionTimeUtils;
import com.zaltatro.shortvideo.media.process.api.AudioProcessParam;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;
import com.zaltatro.shortvideo.media.process.decoder.MediaLoad;
import com.zaltatro.shortvideo.media.process.decoder.PictureDecoder;
import com.zaltatro.shortvideo.media.process.decoder.VideoDecoder;
import com.zaltatro.shortvideo.media.process.mediacodec.codec.HardEncoder;
import com.zaltatro.shortvideo.media.process.mediacodec.codec.IVideoEncoder;
import com.zaltatro.shortvideo.media.process.mediacodec.codec.SoftEncoder;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.IEncoderListener;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;
import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;
import com.zaltatro.shortvideo.media.base.utils.FileUtils;
import com.zaltatro.shortvideo.media.utils.GsonUtil;
import com.zaltatro.shortvideo.media.utils.JsonRootBean;
import com.zaltatro.shortvideo.media.utils.Rgb;
import com.zaltatro.shortvideo.media.utils.Stickers;
import com.zaltatro.shortvideo.media.visualizer.AudioPCMFileReader;
import com.zaltatro.shortvideo.media.visualizer.AudioVisualizerDataOffer;
import com.zaltatro.shortvideo.media.visualizer.IAudioVisualizerPlayer;
import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频转码
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class MediaProcess implements IEncoderDataCallback, MediaProcessFormatChangedImpl.FormatChangedImplCb {
	public static final String TAG = "MediaProcess";
    //原视频列表
	private List<SourceInfo> mSourceInfoList = null;
	/**
	 * Cached once in the constructor and used as the loop bound and to detect the last source, so
	 * later changes to the list's length are not seen.
	 */
	private int mSourceInfoListSize = 0;

    //视频转码赋值参数
	private VideoProcessParam mVideoProcessParam = null;

    //歌词编辑后视频参数
	private VideoProcessParam mVideoProcessParam2 = null;

    //音频转码参数
	private AudioProcessParam mAudioProcessParam = null;

    //转码后的视频目标路径和编辑后的视频目标路径
	private String mDestPath = null;
	/**
	 * A non-null second path is one of the conditions for lyric editing, and a non-empty one makes
	 * the audio countdown start at 2 instead of 1.
	 */
	private String mDestPath2 = null;

    //当前转码中的callback,缺省是NULL
	private IProcessCallback mCallback = null;

	/**
	 * Media type of the current source: 0 is a decoded video, 1 a picture whose texture comes from
	 * PictureDecoder, and 2 a picture with a placeholder texture. It is -1 until the first source
	 * is prepared.
	 */
	private int mMediaType = -1;
	/**
	 * Wall-clock start time taken in the constructor; release subtracts it to report the total
	 * cost.
	 */
	private long mCostTime = 0L;
	/**
	 * Incremented only inside the per-frame log line.
	 */
	private int mFrameCount = 0;

	//多个视频的总DurationMs
	private long mTotalVideoDurationMs = 0L;

	/**
	 * Set by GL_FINISH after the last source; release reports success only while it is true and
	 * then clears it, so success is reported once.
	 */
	private boolean mIsAllSuccess = false;
	//用于标识是否取消转码
	private volatile boolean isCancel = false;

	/**
	 * Extractor and decoder of the current video source, taken from MediaLoad's play info and torn
	 * down before the next source is prepared.
	 */
	private FfmpegExtractorNative mExtractor = null;
	private IDecoder mDecoder = null;
	private FormatInfo mFormatInfo = null;

	//视频转码的宽高
	private int mTargetVideoWidth = 0;
	/**
	 * Output size; both values are rounded up to even numbers before use.
	 */
	private int mTargetVideoHeight = 0;

    //音频count down
	private AtomicInteger mAudioStartCountDown = new AtomicInteger();

	/**
	 * Column-major 4x4 matrix handed to the renderer: identity for pictures, the SurfaceTexture
	 * transform for decoded video.
	 */
	private float[] transformMatrix = new float[16];

	/**
	 * EGL factories are created lazily in eglSetup and cleared in releaseEGL so a later setup
	 * rebuilds them.
	 */
	private GLBuilder.EGLConfigChooser mConfigChooser = null;
	private GLBuilder.EGLContextFactory mEglContextFactory = null;
	private GLBuilder.EGLWindowSurfaceFactory mEglWindowSurfaceFactory = null;
	private IEglHelper mEglHelper = null;
	/**
	 * Starts as the no-context sentinel; eglSetup replaces it with the started context, and
	 * getEglContext returns null while it is the sentinel.
	 */
	private EglContextWrapper mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;
	/**
	 * Window surfaces over the first and second encoder input surfaces; the second exists only
	 * when lyric editing is valid.
	 */
	private EGLSurface mEGLSurface, mEGLSurface1;
	/**
	 * Guards initEGL and releaseEGL so each runs once per setup.
	 */
	private boolean mbEGLFlag = false;
	private boolean mbUserHardwareDecoder = true;

	/**
	 * OES texture id that the hardware decoder renders into; -1 when none exists.
	 */
	private int mDecoderTxtId = -1;
	/**
	 * Created and released on the frame-available thread, not the GL thread.
	 */
	private SurfaceTexture mDecoderSurfaceTexture = null;
	private Surface mDecoderSurface = null;
	private boolean mbHasDecoderSurfaceInit = false;
	/**
	 * Monitor pairing onFrameAvailable on the frame-available thread with awaitNewImage on the GL
	 * thread; mFrameAvailable is read and written only while holding it.
	 */
	private final Object mFrameSyncObject = new Object();
	private boolean mFrameAvailable = false;

	/**
	 * Count of frame-available callbacks, used only in the release log.
	 */
	private int mFrameAvailableCount = 0;
	private Handler mFrameAvailableHandler = null;
	/**
	 * Used by the GL thread to wait until the frame-available thread has built the decoder
	 * Surface.
	 */
	private final Object mInitReadyDecoderSurface = new Object();

	private TranscodingEffectParam mTranscodingEffectParam = null;
	private TranscodingFilterGroupManager mTranscodingFilterGroupManager = null;
	/**
	 * Lets init block until the GL thread has finished initInternal.
	 */
	private final Object mInitReady = new Object();
	private ProcessGLThread mProcessGLThread = null;
    //线程handler
	private Handler mMultiVideoHandler = null;

    //同步锁
	private final Object SYNC = new Object();

	/**
	 * Texture of the current picture source; when its id is not -1 it is handed back to MediaLoad
	 * before the next source or on cancel.
	 */
	private TextureInfo mTextureInfo = null;

    //总共录制了多长的视频
	private long mLastVideoPtsMs = 0L;
    //两帧之间的时间差
	private long mVideoPtsIntervalMs = 0L;
    //已经录制了多长的视频
	private long mPrevWriteSectionsDurationMs = 0L;

	/**
	 * Index of the source being processed; a difference from mPrivSourceIndex marks the first
	 * written frame of a new source.
	 */
	private int mSourceIndex = 0;
	private int mPrivSourceIndex = 0;

	/**
	 * Section bounds on the current source's own timeline, in milliseconds. mSectionPicPtsUs is
	 * the synthetic timestamp for picture sources.
	 */
	private long mSectionStartPtsMs = 0L;
	private long mSectionEndPtsMs = 0L;
	private long mSectionPicPtsUs = 0L;

    //实际抽取到的时间
	private long mCutFirstFramePtsMs = 0L;
	private boolean bGetCutFirstTime = false;

	/**
	 * Sum of the durations of all sources prepared so far; a frame whose next pts would pass it
	 * ends the current source.
	 */
	private long mCountTotalDurationMs = 0L;

	/**
	 * Output pts of the frame now being written; the PCM reader and the visualizer are keyed to
	 * it.
	 */
	private long mCurrentWritePtsMs = 0L;

	/**
	 * Set by the audio callback when the current source's audio is done; GL_FINISH waits for it
	 * before moving on.
	 */
	private boolean mAudioSingleSuccess = false;
	private boolean mIsNeedAudio = true;

    //总视频size
	private long mTotalFileSize = 0;
	private long mTotalPtsUs = 0;

    //歌词
	private boolean mEditLyricParamValid = false;
	private VideoStreamFormat mVideoStreamFormat = null;

	private boolean mbUseHardwareEncoder = true;
	/**
	 * Guards the encoder references during end-of-stream, release and sync-frame calls.
	 */
	private final Object mEncoderLock = new Object();
	private IVideoEncoder mEncoder = null;
	private IVideoEncoder mEncoder2 = null;
	/**
	 * Set once both encoders are started; cleared after end-of-stream is signalled so that is done
	 * once.
	 */
	private boolean mbHasEncoderInit = false;

	/**
	 * Filled in by onMuxerCreateSuccess according to encoder index and released in release.
	 */
	private ISVMediaMuxer mMediaMuxer = null;
	private ISVMediaMuxer mMediaMuxer2 = null;

    //音频处理
	private AudioFFTranscode mAudioFFTranscode = null;
	private MediaLoad mMediaLoad = null;

	/**
	 * Reads accompaniment PCM for the visualizer; created only when the accompaniment file exists.
	 */
	private AudioPCMFileReader mAudioPCMFileReader;

	/**
	 * Next accepted timestamp on the 40 fps grid used by dropFrames; reset at the end of each
	 * source.
	 */
	private long mStandardPtsUs = 0L;
	private boolean mGetFirstStanardPts = false;

    //是否需要丢帧， 是否需要补帧
	private boolean mIsNeedDropFrames = true;
	/**
	 * Counts filler frames written by fillFrames, reported in the release log.
	 */
	private boolean mIsNeedFillFrames = false;
	private int mFillFramesCount = 0;

	private boolean mIsNeedScale = true;
	/**
	 * APM business tag used in every report; setBusiness replaces it with a non-empty value.
	 */
	private String mApmBusiness = "general";

	private LyricAnalysisParam mLyricAnalysisParam;

	/**
	 * Only records paths and timing. The list must be non-null, and no decoding or threads start
	 * until init.
	 */
	public MediaProcess(List<SourceInfo> sourceInfoList,
			String destPath, String destPath2, LyricAnalysisParam mLyricAnalysisParam)
	{
		mSourceInfoList = sourceInfoList;
		mDestPath = destPath;
		mDestPath2 = destPath2;

		this.mLyricAnalysisParam = mLyricAnalysisParam;

		mCostTime = System.currentTimeMillis();
		mSourceInfoListSize = sourceInfoList.size();

		// The helper returns microseconds, which are divided by 1000 to get milliseconds.
		mTotalVideoDurationMs = TransitionTimeUtils.getTotalDurationUs( sourceInfoList) / 1000L;

		SVLog.i(TAG, "mTotalDurationMs is " + mTotalVideoDurationMs);

		SVLog.i(TAG, "sourceInfoList: " + sourceInfoList.toString());
		for (int i = 0; i < mSourceInfoListSize; i++) {
			SVLog.i(TAG, " i: " + i + " --->");
			SVLog.i(TAG, "mDurationMS: " + sourceInfoList.get(i).mDurationS*1000.0f);
		}

		SVLog.i(TAG, "mSourceInfoListSize: " + mSourceInfoListSize + " mDestPath: " + mDestPath);
		SVLog.i(TAG, "mDestPath2: " + mDestPath2);
	}

	/**
	 * 获取转码后的视频Size
	 * @param param
	 */
	private void checkVideoParamWH(VideoProcessParam param)
	{
		// Rounds odd sizes up to the next even number in place on the given object, e.g. 721x1279
		// becomes 722x1280. Even, zero and negative odd values are left as they are.
		int width = param.targetVideoWidth;
		int height = param.targetVideoHeight;

		if (width % 2 == 1) {
			param.targetVideoWidth = width + 1;
		}

		if (height % 2 == 1) {
			param.targetVideoHeight = height + 1;
		}
	}

	/**
	 * 创建Encoder
	 * @param useHardwareEncoder
	 * @param encoderHandler
	 * @return
	 */
	private IVideoEncoder createEncoder(boolean useHardwareEncoder, Handler encoderHandler)
	{
		// The hardware encoder reports failures through a listener that sends an APM report and
		// forwards the code to the client callback. The software encoder instead receives the GL
		// thread's handler.
		return useHardwareEncoder ? new HardEncoder(new IEncoderListener() {
			@Override
			public void onError(int codeError)
			{
				ApmReporter.reportPlaybackState(mApmBusiness, "E4", "01", 3);
				if (mCallback != null) {
					SVLog.e(TAG, "MediaProcess createVideoEncoder1 failed");
					invokeCallback(codeError);
				}
			}
		}) : new SoftEncoder(encoderHandler);
	}

	/**
	 * 创建硬件解码的Surface
	 */
	private void createSurfaceForHardDecoder()
	{
		SVLog.i(TAG, "createSurfaceForHardDecoder in mbUserHardwareDecoder: " + mbUserHardwareDecoder +
				" mbHasDecoderSurfaceInit: " + mbHasDecoderSurfaceInit);
		// Runs on the GL thread inside initInternal. The OES texture is created here because the
		// EGL context is current on this thread. The SurfaceTexture and Surface are built on the
		// frame-available thread, so its frame callbacks arrive on that thread's looper while the
		// GL thread blocks in awaitNewImage.
		if (!mbHasDecoderSurfaceInit) {
			mDecoderTxtId = OpenGlUtils.createExternalOESTextureID();
			// The monitor is held while posting, so the posted runnable cannot notify until this
			// thread has entered wait, and the signal cannot be lost.
			synchronized (mInitReadyDecoderSurface) {
				if (mFrameAvailableHandler != null) {
					mFrameAvailableHandler.post(new Runnable() {
						@Override
						public void run() {
							// Attaches the new SurfaceTexture to the OES texture and routes its
							// frame callbacks to the GL thread object's onFrameAvailable.
							mDecoderSurfaceTexture = new SurfaceTexture(mDecoderTxtId);
							mDecoderSurfaceTexture.setOnFrameAvailableListener(mProcessGLThread);
							//surface -> surface texture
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
	 * 丢帧相关
	 * @param srcStardPtsUs
	 * @param frameInfo
	 * @return
	 */
	private boolean dropFrames(long srcStardPtsUs, FrameInfo frameInfo)
	{
		// Thins decoded video to a 40 fps grid. The first frame sets the grid. A frame is kept
		// when its pts reaches the grid value, and each kept frame moves the grid up one step. A
		// dropped frame's buffer is released without rendering, and true tells the caller to fetch
		// the next frame.
		boolean bRet = true;
		if (!mGetFirstStanardPts) {
			mStandardPtsUs = srcStardPtsUs;
			mGetFirstStanardPts = true;
		}

		// 1000000 / 40 = 25000 microseconds per grid step. At 60 fps, frames at 0, 16667, 33333
		// and 50000 us are kept, dropped, kept and kept. At 30 fps every frame reaches the grid
		// and none is dropped.
		final int kStandardPtsUnit = 1000000 / 40;

		if (srcStardPtsUs < mStandardPtsUs) {
			bRet = true;
			mDecoder.releaseOutputBuffer(frameInfo, false);
		} else {
			bRet = false;
			mStandardPtsUs += kStandardPtsUnit;
		}

		return bRet;
	}

	/**
	 * EGL初始化
	 */
	private void eglSetup() {
		if (mConfigChooser == null) {
			mConfigChooser = new GLBuilder.SimpleEGLConfigChooser(true, 3);
		}
		if (mEglContextFactory == null) {
			mEglContextFactory = new GLBuilder.DefaultContextFactory(3);
		}
		if (mEglWindowSurfaceFactory == null) {
			mEglWindowSurfaceFactory = new GLBuilder.DefaultWindowSurfaceFactory();
		}

		// The helper starts from the current context wrapper, the no-context sentinel on first
		// setup, and returns the context that getEglContext later exposes.
		mEglHelper = EglHelperFactory.create(mConfigChooser, mEglContextFactory, mEglWindowSurfaceFactory);
		mEglContext = mEglHelper.start(mEglContext);
		// Create an EGL surface we can render into.
		Log.d(TAG, "eglSetup() create surface");
		// Requires the encoders to be configured and started already; init does this before it
		// sends GL_INIT.
		mEGLSurface = mEglHelper.createSurface(mEncoder.getEncoderInputSurface());
		// Create lyric surface
		if (mEditLyricParamValid) {
			mEGLSurface1 = mEglHelper.createSurface(mEncoder2.getEncoderInputSurface());
		}
	}
	/**
	 * Renders one frame into the first encoder's surface with the lyric setting from the effect
	 * params. When lyric editing is valid it renders the same texture again into the second
	 * surface with lyrics hidden. The same pts goes to both outputs.
	 */
	private void encode(int textureId, int textureType, int width, int height, boolean needFlip, int flipDirection, int videoRotation, long presentationTimeMs) {
		mEglHelper.makeCurrent(mEGLSurface);
		mTranscodingFilterGroupManager.setLyricIsShow(mTranscodingEffectParam.lyricIsShow);
		// Spectrum data is passed only when the audio transcode has a visualizer processor;
		// otherwise the renderer gets null.
		List fft = null;
		if (mAudioFFTranscode != null && mAudioFFTranscode.getIVisualizerDataProcess() != null) {
			AudioVisualizerDataOffer audioVisualizerDataOffer = (AudioVisualizerDataOffer)mAudioFFTranscode.getIVisualizerDataProcess();
			fft = audioVisualizerDataOffer.getFFtData();
		}
		mTranscodingFilterGroupManager.render(textureId, textureType, width, height, needFlip, flipDirection, presentationTimeMs, mSourceIndex, videoRotation, transformMatrix, fft);
		// pts为0时改用1
		mEglHelper.setPresentationTime(presentationTimeMs==0?1:(presentationTimeMs * 1000 * 1000));
		// Swapping the surface built on the encoder's input surface hands the rendered frame to
		// that encoder.
		mEglHelper.swap();
		if (mEditLyricParamValid) {
			mEglHelper.makeCurrent(mEGLSurface1);
			// Lyric surface no need draw lyric
			mTranscodingFilterGroupManager.setLyricIsShow(false);
			mTranscodingFilterGroupManager.render(textureId, textureType, width, height, needFlip, flipDirection, presentationTimeMs, mSourceIndex, videoRotation, transformMatrix, fft);
			// pts为0时改用1
			mEglHelper.setPresentationTime(presentationTimeMs==0?1:(presentationTimeMs * 1000 * 1000));
			mEglHelper.swap();
		}
	}

	/**
	 * 补帧：两帧间隔达到100ms时按33ms间隔插入帧
	 */
	private void fillFrames(int textureId, int textureType, int width, int height, boolean needFlip, int flipDirection, int videoRotation, long presentationTimeMs, long previousPresentationTimeMs)
	{
		// The gap is measured in output milliseconds. A gap of 150 ms gives 150 / 33 - 1 = 3
		// filler frames at previous + 33, 66 and 99, each drawn from the current frame's texture.
		// Gaps under 100 ms add nothing.
		long interval = presentationTimeMs - previousPresentationTimeMs;
		SVLog.i(TAG, "interval: " + interval);
		if (interval >= 100) {
			final int frameDuration = 33;
			int fillFrameCount = (int) (interval / frameDuration) - 1;
			SVLog.i(TAG, "fillFrames: " + fillFrameCount);
			for (int i = 0; i < fillFrameCount; i++) {
				long fillFramePtsTime = previousPresentationTimeMs + (i + 1) * frameDuration;
				encode(textureId, textureType, width, height, needFlip, flipDirection, videoRotation, fillFramePtsTime);
				mFillFramesCount++;
			}
		}
	}

	/**
	 * A missing encoder counts as having room, so a single-output run is not held back by the
	 * absent second encoder.
	 */
	private boolean hasInputBufferAvailable(IVideoEncoder encoder)
	{
		if (null == encoder) {
			return true;
		}

		return encoder.hasFreeInputBuffer();
	}

	/**
	 * Runs on the GL thread. EGL comes first so the filter manager is initialised with a current
	 * context and MediaLoad receives that context. A decoder error cancels processing, sends an
	 * APM report and forwards the error code to the client.
	 */
	private void initEGL()
	{
		SVLog.i(TAG, "initEGL in mbEGLFlag: " + mbEGLFlag);
		if (!mbEGLFlag) {
			eglSetup();
			initFilterManager();

			mMediaLoad = new MediaLoad(getEglContext(), mSourceInfoList, mbUserHardwareDecoder,
					new IDecoderListener() {
						@Override
						public void onError(int errorCode) {
							SVLog.e(TAG, "MediaProcess createVideoDecoder receive onError");
							cancel();
							ApmReporter.reportPlaybackState(mApmBusiness, "E4", "01", 1);
							if (mCallback != null) {
								SVLog.e(TAG, "MediaProcess createVideoDecoder failed");
								invokeCallback(errorCode);
							}
						}
					},
        			mTargetVideoWidth, mTargetVideoHeight,
					mTranscodingEffectParam.pictureParamNode);
			mbEGLFlag = true;
		}
		SVLog.i(TAG, "initEGL end");
	}

	private void initFilterManager()
	{
		// An unpack alignment of 1 makes texture uploads read rows tightly packed, whatever the
		// row width.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

		final int kLow = 1080;
		final int kHigh = 1920;
		// When the output exceeds 1080x1920 in both dimensions, in either orientation, the working
		// size passed to the manager is 1080 then 1920 and the real output size follows. For
		// example, 1440x2560 or 2560x1440 use 1080 and 1920. An exact 1920x1080 fails both tests
		// and uses its own size.
		if ((mTargetVideoWidth > kLow && mTargetVideoHeight > kHigh) ||
			(mTargetVideoWidth > kHigh && mTargetVideoHeight > kLow)) {
			mTranscodingFilterGroupManager.init(mEglContext.getEglContext(), kLow, kHigh, mTargetVideoWidth, mTargetVideoHeight);
		} else {
			mTranscodingFilterGroupManager.init(mEglContext.getEglContext(), mTargetVideoWidth, mTargetVideoHeight, mTargetVideoWidth, mTargetVideoHeight);
		}

		mTranscodingFilterGroupManager.setTimeEffectParam(mTranscodingEffectParam.effectList);
		mTranscodingFilterGroupManager.setLookupParam(mTranscodingEffectParam.filterStyle, mTranscodingEffectParam.filterStrength);
		mTranscodingFilterGroupManager.setLyric(mTranscodingEffectParam.hasLyric, mTranscodingEffectParam.lyricPath, mTranscodingEffectParam.offset);
		mTranscodingFilterGroupManager.setWaterParam(mTranscodingEffectParam.hasWaterMark, mTranscodingEffectParam.waterPath, mTranscodingEffectParam.waterid);
		mTranscodingFilterGroupManager.setPictureParam(mTranscodingEffectParam.pictureParamNode);
		mTranscodingFilterGroupManager.setTranslateParam(mTranscodingEffectParam.translateParamNodeList);

		// Builds the background colours and sticker animation frames from the template JSON; both
		// lists are empty when either path is empty.
		setTemplateParam(mTranscodingEffectParam.templateJsonfileParentPath, mTranscodingEffectParam.templateJsonfilePath);

		mTranscodingFilterGroupManager.setPictureDynamicParam(mTranscodingEffectParam.pictureDynamicParamNodeList);
		mTranscodingFilterGroupManager.setSplitScreenParam(mTranscodingEffectParam.splitScreenParamNodeList);
		mTranscodingFilterGroupManager.setDynamicLyricParam(mTranscodingEffectParam.dynamicLyricParam);
		mTranscodingFilterGroupManager.setCurveAnimationParam(mTranscodingEffectParam.curveAnimationParamNodeList);
		// Passes null when no picture template path is set.
		mTranscodingFilterGroupManager.setPictureTemplateParam(setPictureTemplateParam(mTranscodingEffectParam.pictureTemplateJsonfilePath, mTranscodingEffectParam.imgFilePathList));
		mTranscodingFilterGroupManager.setNozoomWatermarkParam(mTranscodingEffectParam.nozoomWatermarkParam);

		mTranscodingFilterGroupManager.setMagicTextParam(mTranscodingEffectParam.magicTextParam);
		mTranscodingFilterGroupManager.setAIPromot(mTranscodingEffectParam.aiPromotParam);

		mTranscodingFilterGroupManager.setMotionParam(mTranscodingEffectParam.motionParamNode);
		mTranscodingFilterGroupManager.setEditLyricFilterParam(mTranscodingEffectParam.lyricIsShow,
				mTranscodingEffectParam.dynamicLyricParamNodeList, mTranscodingEffectParam.lyricShowMode, mTranscodingEffectParam.lyricTypefaceFilePath,
				mTranscodingEffectParam.lyricMultiLineMode, mTranscodingEffectParam.lyricOffsetPts, mTranscodingEffectParam.lyricStartTime,
				mTranscodingEffectParam.lyricEndTime, mTranscodingEffectParam.lyricRectPosition,
				mTranscodingEffectParam.lyricRectLeft, mTranscodingEffectParam.lyricRectTop,
				mTranscodingEffectParam.lyricSourceIndexs, mTranscodingEffectParam.paint);
		mTranscodingFilterGroupManager.setMapFilterParam(mTranscodingEffectParam.mMapParam);
		mTranscodingFilterGroupManager.setHeartModeFilterParam(mTranscodingEffectParam.heartModeParam);
		mTranscodingFilterGroupManager.setSharpenFilterParam(mTranscodingEffectParam.sharpenParam);
		mTranscodingFilterGroupManager.setScreenFilterParam(mTranscodingEffectParam.screenParam);

		mTranscodingFilterGroupManager.setTemplateParam(mTranscodingEffectParam.aeParam, mTranscodingEffectParam.effectTemplateGroupParam,
				mTranscodingEffectParam.circleParam);
		mTranscodingFilterGroupManager.setTemplateParam(mTranscodingEffectParam.templateParam);
		mTranscodingFilterGroupManager.setEffectFilterParam(mTranscodingEffectParam.effectFilterParam);

		SVLog.i(TAG, "initFilterManager end");
	}

	/**
	 * 初始化解码器等
	 */
	private void initOneVideo()
	{
		// Runs on the multi-video thread for each source in turn. It tears down the previous
		// decoder and extractor, takes the next prepared decoder or picture from MediaLoad, sets
		// the section bounds and audio source, and starts the frame loop. The loop starts either
		// directly or after the decoder reports its output format.
		if (null == mMediaLoad) {
			SVLog.e(TAG, "initOneVideo error mMediaLoad is null");
			return;
		}
		SVLog.i(TAG, "initOneVideo index: " + mSourceIndex);

		mAudioSingleSuccess = false;
		// 为true时由格式变化回调触发处理下一帧
		boolean needWaitFormatChanged = false;
		if (null != mDecoder) {
            // The format callback is detached before stopping, so a late callback cannot touch the
            // decoder being released.
            if(mDecoder instanceof  VideoDecoderWrapper){
                VideoDecoderWrapper decoderWrapper = (VideoDecoderWrapper)mDecoder;
                decoderWrapper.setFormatChangedCallback(null);
            }
			mDecoder.stop();
			mDecoder.flush();
			mDecoder.release();
			mDecoder = null;
		}

		if (null != mExtractor) {
			mExtractor.stop();
			mExtractor.release();
			mExtractor = null;
		}

		// A null play info ends preparation with no frame loop started for this source.
		final MediaLoad.PlayInfo playInfo = mMediaLoad.takePlayInfo();
		if (playInfo == null) {
			return;
		}
		mMediaType = mSourceInfoList.get(mSourceIndex).meidaType;
		// For a source starting at 2.5 s with 4 s duration, the section is 2500 to 6500 ms and the
		// running total grows by 4000 ms.
		mSectionStartPtsMs = (long) (mSourceInfoList.get(mSourceIndex).mStartTimeS * 1000);
		mSectionEndPtsMs = mSectionStartPtsMs + (long) (mSourceInfoList.get(mSourceIndex).mDurationS * 1000);
		mCountTotalDurationMs += ((long)(mSourceInfoList.get(mSourceIndex).mDurationS * 1000));
		SVLog.i(TAG, "mMediaType: " + mMediaType + " mSourceIndex: " + mSourceIndex +
				" mSectionStartPtsMs: " + mSectionStartPtsMs + " mSectionEndPtsMs: " + mSectionEndPtsMs);
		if (mMediaType == 0) {//视频
			if (playInfo.mMediaDecoder != null) {
				mDecoder = ((VideoDecoder)playInfo.mMediaDecoder).getDecoder();
				mExtractor = ((VideoDecoder)playInfo.mMediaDecoder).getExtractor();
			}
			if (null != mExtractor) {
				mFormatInfo = mExtractor.getmFormatInfo();
				// Without format info the run is cancelled and error code 2 is sent to the
				// callback.
				if (mFormatInfo == null) {
					ApmReporter.reportPlaybackState(mApmBusiness, "E4", "01", 4);
					cancel();
					if (mCallback != null) {
						invokeCallback(2);
					}
					SVLog.e(TAG, "mExtractor getmFormatInfo failed");
					return;
				}

				// A single source whose listed duration is zero takes the extractor's duration
				// instead. The end threshold gets 2 ms extra, and progress uses the duration
				// itself.
				if (1 == mSourceInfoListSize && 0 == mCountTotalDurationMs) {
					mCountTotalDurationMs = mFormatInfo.vidoeDuration+2;
					mTotalVideoDurationMs = mFormatInfo.vidoeDuration;
					SVLog.i(TAG, "one video mTotalVideoDurationMs: " + mTotalVideoDurationMs);
				}

				// With audio off, the extractor skips the audio track. Otherwise the audio
				// transcode reads this source's audio over the same section.
				if (!mIsNeedAudio) {
					mExtractor.disableAudio(true);
				} else {
					if (null != mAudioFFTranscode) {
                        mAudioFFTranscode.setExtractor(mExtractor, mSectionStartPtsMs, mSectionEndPtsMs);
					}
				}
			}
		} else if (mMediaType == 1 || mMediaType == 2) {//图片
			if (mIsNeedAudio) {
				if (null != mAudioFFTranscode) {
					// A picture has no audio track, so the audio transcode gets a null extractor
					// and only the section range.
					mAudioFFTranscode.setExtractor(null, mSectionStartPtsMs, mSectionEndPtsMs);
				}
			}
			if (mMediaType == 1) {
				mTextureInfo = ((PictureDecoder)playInfo.mMediaDecoder).getTextureInfo();
			} else {
				reInitPictureTexture();
			}
		}

		if (mMediaType == 0) {
			SVLog.i(TAG, "mDecoderSurface is " + mDecoderSurface);
			// Sizes the decoder's SurfaceTexture buffer for the display orientation before the
			// decoder starts.
			setSurfaceSize(mFormatInfo, mDecoderSurfaceTexture);
            if (mDecoder instanceof VideoDecoderWrapper) {
                VideoDecoderWrapper decoderWrapper = (VideoDecoderWrapper)mDecoder;
                // For this decoder type the frame loop starts from the format-changed callback,
                // after the input and output formats have reached the GL thread, rather than right
                // away.
                decoderWrapper.setFormatChangedCallback(new IFormatChangedCallback() {
                    @Override
                    public void onFormatChanged(MediaFormat format) {
                        if(mProcessGLThread != null){
                            MediaFormat inputFormat = mDecoder.getInputFormat();
                            mProcessGLThread.setVideoInfo( inputFormat,format);
                            mProcessGLThread.processFrame();
                        }

                    }
                });
                needWaitFormatChanged = true;
            }
			// The decoder renders its output into mDecoderSurface, so decoded frames reach the OES
			// texture rather than CPU buffers.
			mDecoder.init(mExtractor, mFormatInfo, mDecoderSurface);
            if(null != mDecoder){
                mDecoder.start();
            }

			if(null != mExtractor){
                mExtractor.start();
            }
		} else if (mMediaType == 1 || mMediaType == 2) {
			if (null != mProcessGLThread) {
				// Pictures clear any video format info held by the filter manager.
				mProcessGLThread.setVideoInfo(null, null);
			}
		}

		if (!needWaitFormatChanged && mProcessGLThread != null) {
			mProcessGLThread.processFrame();
		}
		SVLog.i(TAG, "initOneVideo out");
	}

	/**
	 * A state callback receives the numeric error code; a plain callback gets onFail without one.
	 */
	private void invokeCallback(int errorCode)
	{
		if (mCallback != null) {
			if (mCallback instanceof IProcessStateCallback) {
				((IProcessStateCallback) mCallback).onFail(errorCode);
			} else {
				mCallback.onFail();
			}
		}
	}

	private void makeCurrent()
	{
		if (mEglHelper != null) {
			mEglHelper.makeCurrent();
		}
	}

    /**
     * 媒体类型为2时初始化默认纹理信息
     */
	private void reInitPictureTexture()
	{
		// Only media type 2 gets a 720x1280 placeholder with texture id -1. The -1 keeps it from
		// being handed back to MediaLoad. Other types keep their current texture info.
		int meidaType = mSourceInfoList.get(mSourceIndex).meidaType;
		if (2 == meidaType) {
			mTextureInfo = new TextureInfo();
			mTextureInfo.mTextureWidth = 720;
			mTextureInfo.mTextureHeight = 1280;
			mTextureInfo.mTextureID = -1;
		}
	}

	/**
	 * 转码完成后进行资源的释放
	 */
	private void release()
	{
		// Runs on the multi-video thread. It releases decoding resources, quits both helper
		// loopers after dropping their pending work, then frees audio and both muxers. It reports
		// success only if every source finished, and finally clears the cancel flag. Quitting the
		// multi-video looper from one of its own runnables lets the current runnable finish.
		SVLog.i(TAG, "MediaProcess release in");

		if (null != mDecoder) {
            if(mDecoder instanceof  VideoDecoderWrapper){
                VideoDecoderWrapper decoderWrapper = (VideoDecoderWrapper)mDecoder;
                decoderWrapper.setFormatChangedCallback(null);
            }
			mDecoder.stop();
			mDecoder.flush();
			mDecoder.release();
			mDecoder = null;
			SVLog.i(TAG, "MediaProcess release clean decoder over");
		}

		if (null != mExtractor) {
			mExtractor.stop();
			mExtractor.release();
			mExtractor = null;
			SVLog.i(TAG, "MediaProcess release clean extractor over");
		}

		if (null != mMultiVideoHandler) {
			mMultiVideoHandler.removeCallbacksAndMessages(null);
			mMultiVideoHandler.getLooper().quit();
			mMultiVideoHandler = null;
			SVLog.i(TAG, "MediaProcess release quit mMultiVideoHandler over");
		}

		if (null != mFrameAvailableHandler) {
			mFrameAvailableHandler.removeCallbacksAndMessages(null);
			mFrameAvailableHandler.getLooper().quit();
			mFrameAvailableHandler = null;
			SVLog.i(TAG, "MediaProcess release quit mFrameAvailableHandler over");
		}

		if (null != mAudioFFTranscode) {
			mAudioFFTranscode.release();
			mAudioFFTranscode = null;
			SVLog.i(TAG, "MediaProcess release mAudioFFTranscode over");
		}

		// 不管encoder是否初始化，都释放muxer
		if(null != mMediaMuxer){
			mMediaMuxer.release();
			mMediaMuxer = null;
			SVLog.i(TAG, "MediaProcess mMediaMuxer stop and release");
		}
		if(null != mMediaMuxer2){
			mMediaMuxer2.release();
			mMediaMuxer2 = null;
			SVLog.i(TAG, "MediaProcess mMediaMuxer2 stop and release");
		}

		if (mIsAllSuccess && null != mCallback) {
			SVLog.i(TAG, "MediaProcess mCallback the onSuccess to upper");

			// Bits per second over the written duration: 5,000,000 bytes with a last pts of
			// 10,000,000 us gives 40,000,000 / 10 = 4,000,000.
			float rate = (mTotalFileSize * 8.0f) / (mTotalPtsUs / 1000000.0f);
			long costTime = System.currentTimeMillis() - mCostTime;
			ApmReporter.reportTabSwitch(true, mApmBusiness, rate, costTime);

			if (null != mCallback) {
				mCallback.onSuccess();
				mCallback = null;
			}
			mIsAllSuccess = false;
			SVLog.i(TAG, "MediaProcess All the Video or Pic are over, mbUserHardwareDecoder: " + mbUserHardwareDecoder +
							" mbUseHardwareEncoder: " + mbUseHardwareEncoder +
							", cost time: " + (System.currentTimeMillis() - mCostTime));
		}

		if (null != mAudioPCMFileReader) {
			mAudioPCMFileReader.release();
			mAudioPCMFileReader = null;
		}

		isCancel = false;
		SVLog.i(TAG, "MediaProcess release mFillFramesCount: " + mFillFramesCount);
		SVLog.i(TAG, "MediaProcess release out mFrameAvailableCount: " + mFrameAvailableCount);
	}

	/**
	 * Runs on the GL thread. MediaLoad and the filter manager are released before the surfaces and
	 * context they use. The sentinel and cleared factories let a later initEGL build everything
	 * again.
	 */
	private void releaseEGL()
	{
		SVLog.i(TAG, "releaseEGL in mbEGLFlag: " + mbEGLFlag);
		if (mbEGLFlag) {
			if (mMediaLoad != null) {
				mMediaLoad.release();
				mMediaLoad = null;
			}
			releaseFilterManager();
			if (mEglHelper != null) {
				mEglHelper.destroySurface(mEGLSurface);
				mEglHelper.destroySurface(mEGLSurface1);
				mEglHelper.finish();
			}

			mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;
			mConfigChooser = null;
			mEglContextFactory = null;
			mEglWindowSurfaceFactory = null;
			mbEGLFlag = false;
		}
		SVLog.i(TAG, "releaseEGL end");
	}

    /**
     * 释放encoder
     */
	private void releaseEncoder()
	{
		// Each encoder is stopped first, and the reference is cleared under the encoder lock so
		// sync-frame and end-of-stream code under the same lock see either a live encoder or null.
		Log.d(TAG, "releaseEncoder() called");
		if (mEncoder!=null) {
			mEncoder.stop();
			synchronized(mEncoderLock) {
				mEncoder = null;
			}
		}
		if (mEncoder2!=null) {
			mEncoder2.stop();
			synchronized(mEncoderLock) {
				mEncoder2 = null;
			}
		}
	}

	private void releaseFilterManager()
	{
		SVLog.i(TAG, "releaseFilterManager in");
		if (mTranscodingFilterGroupManager != null) {
			mTranscodingFilterGroupManager.destroy();
			mTranscodingFilterGroupManager = null;
		}
		SVLog.i(TAG, "releaseFilterManager out");
	}

	private void releaseSurfaceForHardDecoder()
	{
		SVLog.i(TAG, "releaseSurfaceForHardDecoder in mbUserHardwareDecoder: " + mbUserHardwareDecoder + " mbHasDecoderSurfaceInit: " + mbHasDecoderSurfaceInit);
		// The texture is deleted here on the GL thread. The Surface and SurfaceTexture are
		// released on the frame-available thread that created them; that release is posted and not
		// awaited, and it is skipped if that handler is already gone.
		if (mbHasDecoderSurfaceInit) {
			if (mDecoderTxtId != -1) {
				OpenGlUtils.deleteTexture(mDecoderTxtId);
				mDecoderTxtId = -1;
			}
			if (mFrameAvailableHandler != null) {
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
	 * 当视频角度变换时需要改变视频的size
	 * @param formatInfo
	 * @param decoderSurfaceTexture
	 */
	private void setSurfaceSize(FormatInfo formatInfo, SurfaceTexture decoderSurfaceTexture)
	{
		// For 90 or 270 degree rotation the XOR steps swap width and height, so 1920x1080 becomes
		// 1080x1920. formatInfo must be non-null, and a null texture leaves nothing to size.
		int surfaceWidth;
		int surfaceHeight;

		surfaceWidth = formatInfo.width;
		surfaceHeight = formatInfo.height;
		int rotateAngle = formatInfo.rotateAngle;
		if(rotateAngle == 90 ||rotateAngle == 270) {
			surfaceHeight = surfaceHeight ^ surfaceWidth;
			surfaceWidth = surfaceHeight ^ surfaceWidth;
			surfaceHeight = surfaceHeight ^ surfaceWidth;
		}

		if (decoderSurfaceTexture != null) {
			decoderSurfaceTexture.setDefaultBufferSize(surfaceWidth, surfaceHeight);
		}
	}

    /**
     * gif特殊处理
     * @param templateJsonfileParentPath
     * @param templateJsonfilePath
     */
	private void setTemplateParam(String templateJsonfileParentPath, String templateJsonfilePath) {
		// Turns the template JSON into per-source background colours and a timed list of sticker
		// image paths. Timing uses the summed source durations in milliseconds. Both lists are
		// always sent to the filter manager, empty when the paths are empty or the JSON yields
		// nothing.
		List<GifBackParamNode> gifbackParamNodes = new ArrayList<GifBackParamNode>();
		List<AnimationParamNode> animationParamNodes = new ArrayList<AnimationParamNode>();
		if (TextUtils.isEmpty(templateJsonfileParentPath) || TextUtils.isEmpty(templateJsonfilePath)) {
			mTranscodingFilterGroupManager.setGifBackParam(gifbackParamNodes);
			mTranscodingFilterGroupManager.setAnimationParam(animationParamNodes);
			return;
		}

		if (mSourceInfoList != null&& mSourceInfoList.size()>0) {
			double pts = 0.0;

			for (int i = 0; i < mSourceInfoList.size(); i++) {
				pts += mSourceInfoList.get(i).mDurationS * 1000;
			}

			String templateJsonfile = FileUtils.getFileString(templateJsonfilePath);
			if (!TextUtils.isEmpty(templateJsonfile)) {
				JsonRootBean jsonRootBean = GsonUtil.jsonToObj(templateJsonfile,
						JsonRootBean.class);
				if (jsonRootBean != null) {
					List<Rgb> rgb = jsonRootBean.getRgb();
					if (rgb != null && rgb.size() > 0) {
						for (int i = 0; i < rgb.size(); i++) {
							Rgb testRgb = rgb.get(i);
							if (testRgb != null) {
								GifBackParamNode gifbackParamNode = new GifBackParamNode();
								gifbackParamNode.RGB = new float[3];
								// Channels are scaled from 0..255 to 0..1, so 255 becomes 1.0 and
								// 128 about 0.502.
								gifbackParamNode.RGB[0] = testRgb.getR()/255f;
								gifbackParamNode.RGB[1] = testRgb.getG()/255f;
								gifbackParamNode.RGB[2] =  testRgb.getB()/255f;
								gifbackParamNode.sourceIndex = testRgb.getVideoIndex();
								gifbackParamNodes.add(gifbackParamNode);
							}
						}
					}

					// beginpts, index and animationdelay are not reset per sticker. A later
					// sticker continues the timeline where the previous one stopped, and once the
					// time limit is passed, later stickers add no frames.
					long beginpts = 0L;
					String path = null;
					int index = 1;

					List<Stickers> stickerList = jsonRootBean.getStickers();
					int frameRate = jsonRootBean.getFrameRate();
					// Each sticker frame lasts 1000/frameRate ms, and frames are produced until
					// their end passes the total duration plus 5 frames. A missing or zero frame
					// rate gives no sticker frames.
					long animationdelay = frameRate > 0 ? 1000 / frameRate : 0;
					long animationduration = 5L * animationdelay;

					if (frameRate > 0 && stickerList != null && stickerList.size() >0) {
						for (int i = 0; i < stickerList.size(); i++) {
							Stickers stickers = stickerList.get(i);
							if (stickers != null) {
								int count = stickers.getCount();
								// Only stickers with frames, a base name, a type, and a cycle
								// count of -1, -2 or above zero are used.
								if (count > 0 && null != stickers.getBaseName() && null != stickers.getType() &&
										(-1 == stickers.getCycleNum() || -2 == stickers.getCycleNum() || stickers.getCycleNum() > 0)) {
									int num = 0;
									int j = 0;
									// At 25 fps each frame lasts 40 ms and the limit is total +
									// 200 ms. With a total of 1000 ms, end times 40 through 1200
									// give 30 nodes. A positive cycle count also stops the loop
									// after that many passes through the images; -1 and -2 are
									// limited only by time.
									while ((animationdelay <= pts + animationduration) && (stickers.getCycleNum() <= 0 || j < stickers.getCycleNum())) {
										AnimationParamNode animationParamNode = new AnimationParamNode();
										animationParamNode.startTime = beginpts;
										animationParamNode.endTime = animationdelay;
										// The image path is parent + base name + frame number +
										// type, e.g. parent "/t/", base "s_", number 3 and type
										// ".png" give "/t/s_3.png".
										animationParamNode.path = templateJsonfileParentPath
												+ stickers.getBaseName() + num
												+ stickers.getType();

										// A missing image reuses the last path that existed, which
										// is null if none has existed yet.
										boolean isFileExist = FileUtils.isFileExist(animationParamNode.path);
										if (true == isFileExist) {
											path = animationParamNode.path;
										} else {
											animationParamNode.path = path;
										}

										beginpts = animationdelay;
										index ++;
										// End times are computed from the frame count rather than
										// by adding a rounded step. At 30 fps, frames 2 and 3 end
										// at 66 and 100 ms.
										animationdelay = index * 1000 / frameRate;
										num ++ ;
										// After the last image, -2 holds on the final image and
										// keeps counting past it, so every later node points at
										// that final image. Other cycle values wrap back to image
										// 0 and count one completed cycle.
										if (num >= stickers.getCount()) {
											if (-2 == stickers.getCycleNum()) {
												animationParamNode.path = templateJsonfileParentPath
														+ stickers.getBaseName() + (stickers.getCount() - 1) + stickers.getType();
											} else {
												num = 0;
												j ++;
											}
										}
										animationParamNodes.add(animationParamNode);
									}
								}
							}
						}
					}
				}
			}
		}

		mTranscodingFilterGroupManager.setGifBackParam(gifbackParamNodes);
		mTranscodingFilterGroupManager.setAnimationParam(animationParamNodes);
	}

	/**
	 * Signals end of input to both encoders under the lock. Clearing the init flag makes a repeat
	 * call do nothing.
	 */
	private void signalEncoderEndOfStreamInternal()
	{
		SVLog.i(TAG, "MediaProcess stopVideoEncoder in mbHasEncoderInit: " + mbHasEncoderInit);
		if (mbHasEncoderInit) {
			synchronized(mEncoderLock) {
				if (mEncoder != null)
					mEncoder.signalEndOfInputStream();
			if (mEncoder2 != null)
				mEncoder2.signalEndOfInputStream();
			}
			mbHasEncoderInit = false;
		}
		SVLog.i(TAG, "MediaProcess stopVideoEncoder end");
	}

	/**
	 * While the GL thread runs, cancellation is asynchronous: the flag stops frame work and
	 * GL_CANCEL tears down GL state. The client's onCancel then comes from the audio transcode's
	 * cancel callback, or from GL_CANCEL itself when there is no audio. Once the GL thread is
	 * dead, onCancel is called at once.
	 */
	public void cancel() {
		SVLog.i(TAG, "MediaProcess cancel in");

		if (null != mProcessGLThread && mProcessGLThread.isAlive()) {
			SVLog.i(TAG, "MediaProcess cancel glThread is alive");
			isCancel = true;
			mProcessGLThread.cancel();
		} else {
			SVLog.i(TAG, "MediaProcess cancel glThread is dead");
			//如果glthread停止了，那么直接响应客户端
			if (null != mCallback) {
				mCallback.onCancel();
				mCallback = null;
			}
		}

		SVLog.i(TAG, "MediaProcess cancel end");
	}

	@Override
	public void encoderDataCallback(byte[] data,
									int offset, int size, int flags, int format,
									boolean isKeyFrame,
									long pts, long startedTimeUs) {

	}

	@Override
	public void encoderDataCallback2(ISVMediaMuxer.SampleType sampleType,
									 byte[] data, int offset, int size,
									 boolean isKeyFrame, long pts, long startedTimeUs) {
		// Counts every sample's bytes and keeps the latest pts of any sample type; release uses
		// both for the bitrate and the visualizer uses the pts as its position.
		mTotalFileSize += size;
		mTotalPtsUs = pts;
		Log.i(TAG, "encoderDataCallback2: mTotalVideoDurationMs=" + mTotalVideoDurationMs + " mTotalFileSize=" + mTotalFileSize + " mTotalPtsUs=" + mTotalPtsUs + " sampleType=" + sampleType);
		if (sampleType == ISVMediaMuxer.SampleType.VIDEO) {
			try {
				if (mTotalVideoDurationMs > 0) {
					// Progress percent: a video pts of 5,000,000 us over a 20,000 ms total gives
					// 5000 * 100 / 20000 = 25.
					int scale = (int) ((pts / 1000) * 100 / mTotalVideoDurationMs);
					if (mCallback != null)
						mCallback.onProgress(scale);
				}
			} catch (Throwable t) {
				SVLog.e(TAG, "onProgress error:" + t.getMessage());
			}
		}else{
			// Audio samples advance the visualizer instead of the progress.
			if (mAudioFFTranscode != null) {
				mAudioFFTranscode.notifyVisualizer();
			}
		}
	}

	public EGLContext getEglContext()
	{
		// Returns null before eglSetup and after releaseEGL.
		if (mEglContext != EglContextWrapper.EGL_NO_CONTEXT_WRAPPER) {
			return mEglContext.getEglContext();
		}

		return null;
	}

	public IPlayerVisualizer getVisualizerPlayer()
	{
		// Null when audio is not needed, since the audio transcode is created only then.
		return mAudioFFTranscode;
	}

	/**
	 * 初始化参数
	 * @param transcodingEffectParam
	 * @param videoProcessParam
	 * @param audioProcessParam
	 */
	public void init(TranscodingEffectParam transcodingEffectParam,
					 VideoProcessParam videoProcessParam,
					 AudioProcessParam audioProcessParam) {
		// Must run after setCallback, because missing sources are reported only to a set callback.
		// It ends by blocking until the GL thread has built EGL, the filter manager, MediaLoad and
		// the decoder surface, unless the first encoder has no input surface.
		SVLog.i(TAG, "MediaProcess init");

		// The caller's sharpen settings are replaced by a new SharpenParam at intensity 1.6 on the
		// same effect object.
		transcodingEffectParam.sharpenParam = new SharpenParam();
		transcodingEffectParam.sharpenParam.intensity = 1.6f;
		mTranscodingEffectParam = transcodingEffectParam;

		mIsNeedAudio = videoProcessParam.isNeedAudio;
		mbUserHardwareDecoder = videoProcessParam.useHardwareDecoder;
		mbUseHardwareEncoder = videoProcessParam.useHardwareEncoder;

		mIsNeedDropFrames = videoProcessParam.isNeedDropFrames;
		mIsNeedFillFrames = videoProcessParam.isNeedFillFrames;
		mIsNeedScale = videoProcessParam.isNeedScale;

		mVideoProcessParam = videoProcessParam;
		// Both fields refer to the same object, so the later even-size check for the second output
		// works on the first output's parameters too.
		mVideoProcessParam2 = videoProcessParam;
		mAudioProcessParam = audioProcessParam;

		mTranscodingFilterGroupManager = new TranscodingFilterGroupManager(mLyricAnalysisParam);

		mEditLyricParamValid = (mTranscodingEffectParam.lyricIsShow
				&& mTranscodingEffectParam.dynamicLyricParamNodeList != null
				&& mTranscodingEffectParam.dynamicLyricParamNodeList.size() > 0
				&& mDestPath2 != null);
		SVLog.i(TAG, "mIsNeedAudio: " + mIsNeedAudio +
                " mbUserHardwareDecoder: " + mbUserHardwareDecoder +
                " mbUseHardwareEncoder: " + mbUseHardwareEncoder);

		if (transcodingEffectParam.sharpenParam != null) {
			SVLog.i(TAG, "transcodingEffectParam sharpenParam intensity: " +
					transcodingEffectParam.sharpenParam.intensity);
		} else {
			SVLog.i(TAG, "transcodingEffectParam sharpenParam is null!");
		}

		ApmReporter.reportStatus(mApmBusiness);

        // 视频转码尺寸
		checkVideoParamWH(videoProcessParam);
		// With an explicit size, every source except type 2 must exist on disk. A missing one
		// reports code 13 and stops init only when a callback is set; with no callback, init
		// continues.
		if (videoProcessParam.targetVideoWidth > 0 && videoProcessParam.targetVideoHeight > 0) {
			mTargetVideoWidth = videoProcessParam.targetVideoWidth;
			mTargetVideoHeight = videoProcessParam.targetVideoHeight;

			for (int i = 0; i < mSourceInfoListSize; i++) {
				if (!FileUtils.isFileExist(mSourceInfoList.get(i).mSourcePath) && mSourceInfoList.get(i).meidaType != 2) {
					if (null != mCallback) {
						SVLog.e(TAG, "mSourceInfoList index file is not exist i: " + i);
						invokeCallback(13);
						ApmReporter.reportPlaybackState(mApmBusiness, "E4", "01", 0);
						return;
					}
				}
			}
		} else {
			// Without an explicit size, the first source is probed for its size and rounded up to
			// even. A type 2 first source leaves the size at 0x0, and a failed probe reports code
			// 13 when a callback is set.
			if (mSourceInfoList.get(0).meidaType != 2) {
				MediaInfo mediaInfo = FfprobeApi.getMediaInfo(mSourceInfoList.get(0).mSourcePath);
				if (mediaInfo != null) {
					mTargetVideoWidth = mediaInfo.width;
					mTargetVideoHeight = mediaInfo.height;
					if (mTargetVideoWidth % 2 == 1) {
						mTargetVideoWidth += 1;
					}
					if (mTargetVideoHeight % 2 == 1) {
						mTargetVideoHeight += 1;
					}
					SVLog.i(TAG, "Single Video mTargetVideoWidth is " + mTargetVideoWidth
							+ " mTargetVideoHeight is: " + mTargetVideoHeight);
				} else {
					if (null != mCallback) {
						SVLog.e(TAG, "MediaProcess init mediainfo is null");
						invokeCallback(13);
						ApmReporter.reportPlaybackState(mApmBusiness, "E4", "01", 0);
						return;
					}
				}
			}
		}

		if (mIsNeedAudio) {
			if (null != mAudioProcessParam && mAudioProcessParam.accompanyPCMPath != null && FileUtils.isFileExist(mAudioProcessParam.accompanyPCMPath)) {
				mAudioPCMFileReader = new AudioPCMFileReader(mAudioProcessParam.accompanyPCMPath, mAudioProcessParam.accStartTimeMS);
			}
			mAudioFFTranscode = new AudioFFTranscode(mAudioProcessParam, mTotalVideoDurationMs);
			Log.d(TAG, "init: new AudioFFTranscode");
			if (TextUtils.isEmpty(mDestPath2)) {
				// One countdown step per output file; the countdown is shared with both
				// format-changed handlers.
				mAudioStartCountDown.set(1);
			} else {
				mAudioStartCountDown.set(2);
			}
			// Single-element array so the anonymous callbacks can update it: -1 before any
			// progress, 0 while progressing, 1 success, 2 failure, 3 cancelled. The visualizer
			// treats 1 and above as stopped.
			final int[] transcodeState = new int[]{-1};
			mAudioFFTranscode.setCallback(new IProcessCallback() {
				@Override
				public void onCancel() {
					SVLog.i(TAG, "onCancel");
					transcodeState[0] = 3;
					if (mMultiVideoHandler != null) {
						// Posted to the multi-video thread, so the client's onCancel comes after
						// release has freed everything.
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
				public void onFail(){
					transcodeState[0] = 2;
					SVLog.e(TAG, "audio onFail mSourceIndex: " + mSourceIndex);
					if (mCallback != null) {
						mCallback.onFail();
					}
					// Cancels the whole run and wakes the GL thread if it is waiting in GL_FINISH.
					MediaProcess.this.cancel();
					synchronized (SYNC) {
						SYNC.notify();
					}
				}

				@Override
				public void onProgress(int scale){
					SVLog.i(TAG, "audio onProgress progress: " + scale);
					if (scale > 0) {
						transcodeState[0] = 0;
					}
				}

				@Override
				public void onSuccess() {
					SVLog.i(TAG, "audio onSuccess mSourceIndex: " + mSourceIndex);
					// The flag is set before notify, so the waiting loop sees it when it wakes.
					mAudioSingleSuccess = true; //音频转码完成
					synchronized (SYNC) {
						SYNC.notify();
					}
					transcodeState[0] = 1;

				}
			});
			mAudioFFTranscode.setAudioVisualizerPlayer(new IAudioVisualizerPlayer() {
				@Override
				public long getCurrentPosition() {
					Log.i(TAG, "getCurrentPosition mCurrentWritePtsMs=" + mCurrentWritePtsMs + " AudioCurPts=" + mAudioFFTranscode.getCurrentPosition() + " mTotalPtsUs=" + mTotalPtsUs);
					// Position is the latest muxed sample pts in milliseconds, so the visualizer
					// follows what has been written rather than the audio decoder.
					return mTotalPtsUs / 1000;
				}

				@Override
				public boolean isPlaying() {
					Log.i(TAG, "isPlaying: mTotalPtsUs=" + mTotalPtsUs);
					return mTotalPtsUs > 0;
				}

				@Override
				public boolean isPrepared() {
					return mTotalPtsUs > 0;
				}

				@Override
				public boolean isStoppedOrError() {
					return transcodeState[0] >= 1;
				}
			});
		}

		// The overridden start creates the thread's handler before returning, so mHandler can be
		// passed to createEncoder right away.
		mProcessGLThread = new ProcessGLThread("ProcessGLThread");
		mProcessGLThread.start();

		mVideoStreamFormat = new VideoStreamFormat();
		mVideoStreamFormat.width = mTargetVideoWidth;
		mVideoStreamFormat.height = mTargetVideoHeight;
		mVideoStreamFormat.gopSize = 30;

		// Default bitrate by size and orientation. Landscape above 1280x720 gets 12 Mbps, above
		// 960x540 8 Mbps, otherwise 6 Mbps; portrait and square use the mirrored thresholds. For
		// example, 1920x1080 gets 12M, 1280x720 gets 8M, and 1080x1080 falls to the portrait
		// branch and gets 8M.
		if (mTargetVideoWidth > mTargetVideoHeight) {
			if (mTargetVideoWidth > 1280 && mTargetVideoHeight > 720) {
				mVideoStreamFormat.bitRate = 12 * 1000 * 1000;	//12M
			} else if (mTargetVideoWidth > 960 && mTargetVideoHeight > 540) {
				mVideoStreamFormat.bitRate = 8 * 1000 * 1000;
			} else {
				mVideoStreamFormat.bitRate = 6 * 1000 * 1000;
			}
		} else {
			if (mTargetVideoWidth > 720 && mTargetVideoHeight > 1280) {
				mVideoStreamFormat.bitRate = 12 * 1000 * 1000;	//12M
			} else if (mTargetVideoWidth > 540 && mTargetVideoHeight > 960) {
				mVideoStreamFormat.bitRate = 8 * 1000 * 1000;
			} else {
				mVideoStreamFormat.bitRate = 6 * 1000 * 1000;
			}
		}

		// A requested bitrate above 1 Mbps replaces the default.
		if (mVideoProcessParam.bitRate > 1000 * 1000) {
			mVideoStreamFormat.bitRate = mVideoProcessParam.bitRate;
		}
		SVLog.i(TAG, "MediaProcess mVideoStreamFormat bitRate: " + mVideoStreamFormat.bitRate);

		synchronized(mEncoderLock) {
			mEncoder = createEncoder(mbUseHardwareEncoder, mProcessGLThread.mHandler);
			// Index 0 marks the first encoder's muxer in onMuxerCreateSuccess. Only this handler
			// gets this object as its muxer-result callback; the second encoder's handler gets
			// null.
			MediaProcessFormatChangedImpl formatChangedImpl = new MediaProcessFormatChangedImpl(0, this, mDestPath,
					mVideoProcessParam, mEncoder,mAudioFFTranscode, mAudioStartCountDown, this);
			mEncoder.setMediaFormatChangedCallback(formatChangedImpl);
			mEncoder.configure(MediaFormat.MIMETYPE_VIDEO_AVC, mVideoStreamFormat);
			mEncoder.start();
			SVLog.i(TAG, "MediaProcess createVideoEncoder1 success!");

			if (mEditLyricParamValid) {
				mEncoder2 = createEncoder(mbUseHardwareEncoder, mProcessGLThread.mHandler);

				checkVideoParamWH(mVideoProcessParam2);
				MediaProcessFormatChangedImpl formatChangedImpl2 = new MediaProcessFormatChangedImpl(1, this,
						mDestPath2, mVideoProcessParam2, mEncoder2,mAudioFFTranscode, mAudioStartCountDown, null);
				mEncoder2.setMediaFormatChangedCallback(formatChangedImpl2);
				// The second encoder uses the same stream format as the first, so both outputs
				// have the same size and bitrate.
				mEncoder2.configure(MediaFormat.MIMETYPE_VIDEO_AVC, mVideoStreamFormat);
				mEncoder2.start();
				SVLog.i(TAG, "MediaProcess createVideoEncoder2 success!");
			}
			mbHasEncoderInit = true;
			SVLog.i(TAG, "MediaProcess createVideoEncoder success!");
		}

		SVLog.i(TAG, "mTargetVideoWidth: " + mTargetVideoWidth +
				" mTargetVideoHeight: " + mTargetVideoHeight +
				" mTotalVideoDurationMs: " + mTotalVideoDurationMs);

		if (mMultiVideoHandler == null) {
			HandlerThread mMultiVideoThread = new HandlerThread("MultiVideoThread");
			mMultiVideoThread.start();
			mMultiVideoHandler = new Handler(mMultiVideoThread.getLooper());
		}

		// Created before GL_INIT is sent, because initInternal posts the decoder surface setup to
		// this handler.
		if (mFrameAvailableHandler == null) {
			HandlerThread mFrameAvailableThread = new HandlerThread("FrameAvailableThread");
			mFrameAvailableThread.start();
			mFrameAvailableHandler = new Handler(mFrameAvailableThread.getLooper());
		}

		// If the first encoder has no input surface, GL init is skipped and init returns without
		// blocking; the frame loop also refuses to run without that surface.
		if (mEncoder == null || mEncoder.getEncoderInputSurface() == null) {
			Log.e(TAG, "MediaProcess createVideoEncoder failed, 请检查编码的视频参数");
		} else {
			// The monitor is held while sending GL_INIT, so the notify at the end of initInternal
			// cannot happen before this wait.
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
	}

	@Override
	public void onMuxerCreateFailed() {
		// Reports, cancels the run and sends error code 301.
		ApmReporter.reportPlaybackState(mApmBusiness, "E4", "01", 2);
		cancel();
		invokeCallback(301);
	}

	@Override
	public void onMuxerCreateSuccess(int encoderIndex, ISVMediaMuxer muxer) {
		// Index 0 is the main output and 1 the lyric-free output; any other index is ignored.
		switch (encoderIndex) {
			case 0:
				mMediaMuxer = muxer;
				break;
			case 1:
				mMediaMuxer2 = muxer;
				break;
		}
	}

	public void setBusiness(String business) {
		Log.d(TAG, "setBusiness() called with: business = [" + business + "]");
		if (!TextUtils.isEmpty(business)) {
			mApmBusiness = business;
		}
	}

    /**
     * 回调监听
     * @param callback
     */
	public void setCallback(IProcessCallback callback)
	{
		mCallback = callback;
	}

	public PictureTemplateParam setPictureTemplateParam(String templateJsonfilePath, List<String> imgFilePathList) {
		// Returns null for an empty path, which the filter manager receives unchanged.
		if (!TextUtils.isEmpty(templateJsonfilePath)) {
			PictureTemplateJsonParam jsonParam = new PictureTemplateJsonParam(templateJsonfilePath);
			PictureTemplateParam pictureTemplateParam = new PictureTemplateParam();
			pictureTemplateParam.pictureTemplateFrameParamNodeList = jsonParam.getPictureTemplateFrameParamNodeList();
			pictureTemplateParam.mFrameRate = jsonParam.frameRate;
			pictureTemplateParam.pictureTemplateImgFilePathList = imgFilePathList;
			return pictureTemplateParam;
		}

		return null;
    }

    /**
     * 开始利用handler进行初始化操作
     */
	public void start() {
		SVLog.i(TAG, "start");
		// Prepares the first source on the multi-video thread; nothing happens if init returned
		// before creating that thread.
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
	 * Owns the EGL context and does all GL work in handleMessage. Frame processing is a
	 * self-posting loop of GL_PROCESS_FRAME messages that ends in GL_FINISH for each source, or in
	 * GL_CANCEL. It is also the SurfaceTexture listener, whose callback runs on the
	 * frame-available thread and only sets a flag.
	 */
	private class ProcessGLThread extends HandlerThread implements Handler.Callback, SurfaceTexture.OnFrameAvailableListener
	{
		private static final int GL_INIT = 1;
		private static final int GL_PROCESS_FRAME = 2;
		private static final int GL_FINISH = 3;
		private static final int GL_CANCEL = 4;
		private static final int GL_UPDATE_VIDEOINFO_PARAM = 5;

		/**
		 * Set by cancel. From then on, GL_PROCESS_FRAME is ignored and finish sends nothing.
		 */
		private volatile boolean mIsReleased = false;
		private Handler mHandler = null;

		public ProcessGLThread(String name)
		{
			super(name);
		}

		/**
		 * Blocks for up to 10 s per wait until the decoder has rendered a frame. It returns false
		 * on a timeout or an interrupt. Otherwise it consumes the flag and latches the frame into
		 * the OES texture on this thread, where the context is current.
		 */
		private boolean awaitNewImage()
		{
			synchronized (mFrameSyncObject) {
				while (!mFrameAvailable) {
					try {
						// Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
						// stalling if it doesn't arrive.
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
			mDecoderSurfaceTexture.updateTexImage();
			return true;
		}

		private void finish()
		{
			// Pending messages are dropped first, so no queued GL_PROCESS_FRAME runs after the end
			// of the source has been decided.
			if (!mIsReleased && mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
				mHandler.sendEmptyMessage(GL_FINISH);
			}
		}

		/**
		 * The order matters: EGL and MediaLoad first, then the placeholder texture for a type 2
		 * first source, then the decoder surface. Only after all three is init woken.
		 */
		private void initInternal()
		{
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

		/**
		 * Handles one step of the frame loop. It waits for encoder input room and for a frame,
		 * checks whether the source has ended, and skips frames before the section start or
		 * dropped by the 40 fps grid. It renders the kept frame, plus any filler frames before it,
		 * to the encoders at its output pts, then queues the next step.
		 */
		private void processFrameInternal()
		{
			if (isCancel) {
				return;
			}

			// Both encoders must have a free input buffer; if not, the step is retried by a new
			// message.
			if (!hasInputBufferAvailable(mEncoder) || !hasInputBufferAvailable(mEncoder2))
			{
				if (mHandler != null) {
					mHandler.sendEmptyMessageAtTime(GL_PROCESS_FRAME, 2);
				}

				return;
			}

			boolean recivePic = false;
			boolean recivedData = false;
			int index = -1;
			if (mMediaType == 0 && null != mDecoder) {
				// A return of -1 means no decoded frame is ready yet.
				index = mDecoder.dequeueVideoFrame();
				if (index != -1) {
					recivedData = true;
				}
			} else if (mMediaType == 1 || mMediaType == 2) {
				recivePic = true;
			}

			if (!recivedData && !recivePic) {
				if (mHandler != null) {
					mHandler.sendEmptyMessageAtTime(GL_PROCESS_FRAME, 5);
				}

				return;
			}

			FrameInfo frameInfo = null;
			//视频帧PTS
			long ptsUs = 0;

			if (recivedData) {
				frameInfo = mDecoder.getVideoFrame(index);
				if (frameInfo != null) {
					ptsUs = frameInfo.ptsUs;
				}
			} else {
				// Pictures have no decoder, so they use the synthetic timestamp that grows by 40
				// ms per written frame.
				ptsUs = mSectionPicPtsUs;
			}

			// The source ends on the decoder's end-of-stream flag, on a stopped decoder, or when
			// the next frame would pass the total of the durations so far. For example, with a
			// total of 4000 ms, a last pts of 3980 ms and a 40 ms step, 4020 passes the total.
			if ((frameInfo != null && ((frameInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)) //解码器返回的编码结束标志
						|| mLastVideoPtsMs + mVideoPtsIntervalMs > mCountTotalDurationMs
						|| (null != mDecoder && mDecoder.isStopped())) {
				int flags = 0;
				if (frameInfo != null) {
					flags = frameInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM;
				}
				SVLog.i(TAG, "processFrameInternal flags: " + flags + " the last frame mLastVideoPts: " + mLastVideoPtsMs
						+ " mVideoPtsInterval: " + mVideoPtsIntervalMs + " mCountTotalDurationMs: " + mCountTotalDurationMs);
				long presentationTimeMs = mLastVideoPtsMs;
				// 帧间隔最多按40ms计
				if (mVideoPtsIntervalMs > 40) {
					mVideoPtsIntervalMs = 40;
				}
				presentationTimeMs += mVideoPtsIntervalMs;
				// The next source starts one step after this source's last frame: 3980 + 40 = 4020
				// ms.
				mPrevWriteSectionsDurationMs = presentationTimeMs;
				SVLog.i(TAG, "mSourceIndex: " + mSourceIndex + " mPrevWriteSectionsDurationMs: " + mPrevWriteSectionsDurationMs);

				if (recivedData) {
					mDecoder.releaseOutputBuffer(frameInfo, false);
				}
				// Per-section state is cleared so the next source starts its own cut point and
				// drop grid.
				bGetCutFirstTime = false;
				mCutFirstFramePtsMs = 0;
				mSectionStartPtsMs = 0;
				mSectionEndPtsMs = 0;
				mSectionPicPtsUs = 0;

				mStandardPtsUs = 0;
				mGetFirstStanardPts = false;

				SVLog.i(TAG, "processFrameInternal end");
				mHandler.removeMessages(GL_PROCESS_FRAME);
				finish();
				return;
			}

			boolean needFlip = false;
			int flipDirection = -1;
			long ptsMs = ptsUs / 1000;

			// Frames before the section start are decoded but released without rendering.
			if (ptsMs >= mSectionStartPtsMs) {//进行转码
				if (!bGetCutFirstTime) {
					// The cut point is taken only for a non-zero section start. With a start of 0
					// it stays 0, and source pts pass through unchanged apart from the offset.
					if (mSectionStartPtsMs > 0) {
						mCutFirstFramePtsMs = ptsMs;
						bGetCutFirstTime = true;
					}
				}

				if (recivedData && mIsNeedDropFrames && dropFrames(ptsUs, frameInfo))
				{
					if (mHandler != null) {
						mHandler.sendEmptyMessage(GL_PROCESS_FRAME);
					}
					return;
				}

				// With a section start of 2500 ms, a first kept frame at 2502 ms, and an offset of
				// 4020 ms, a frame at 2542 ms is written at 2542 - 2502 + 4020 = 4060 ms.
				mCurrentWritePtsMs = (ptsMs - mCutFirstFramePtsMs + mPrevWriteSectionsDurationMs);
				SVLog.i(TAG, "write video pts: " + mCurrentWritePtsMs + " mFrameCount: " + mFrameCount++);

				int textureId = -1;
				int textureType = 1;
				int textureWidth = 0;
				int textureHeight = 0;
				int videoRotation = 0;
				if (recivePic) {
					textureId = mTextureInfo.mTextureID;
					textureWidth = mTextureInfo.mTextureWidth;
					textureHeight = mTextureInfo.mTextureHeight;
					videoRotation = mTextureInfo.mRotateAngle;
					Matrix.setIdentityM(transformMatrix, 0);
					flipDirection = 0;
				} else {
					// Rendering the buffer to the decoder Surface triggers onFrameAvailable. If no
					// frame arrives in time, this frame is skipped and the loop moves on.
					mDecoder.releaseOutputBuffer(frameInfo, true);
					if (!awaitNewImage()) {
						SVLog.i(TAG, "awaitNewImage failed, get next Image");
						if (mHandler != null) {
							mHandler.sendEmptyMessage(GL_PROCESS_FRAME);
						}
						return;
					}

					textureId = mDecoderTxtId;
					textureType = 0;
					textureWidth = mFormatInfo.width;
					textureHeight = mFormatInfo.height;

					// For 90 or 270 degrees the texture size is swapped, as in setSurfaceSize.
					// Rotation itself is carried by the SurfaceTexture transform, so videoRotation
					// stays 0.
					if(mFormatInfo.rotateAngle == 90 ||mFormatInfo.rotateAngle == 270) {
						textureHeight = textureHeight ^ textureWidth;
						textureWidth = textureHeight ^ textureWidth;
						textureHeight = textureHeight ^ textureWidth;
					}

					videoRotation = 0;
					needFlip = true;
					flipDirection = -1;
					mDecoderSurfaceTexture.getTransformMatrix(transformMatrix);
				}

				synchronized(mEncoderLock) {
					// Only the first written frame of each new source enters. The first source
					// never does, since both indexes start at 0.
					if (mPrivSourceIndex != mSourceIndex) {//切视频的第一帧才进去
						if (mEncoder != null)
							mEncoder.handleSyncFrame();
						if (mEncoder2 != null)
							mEncoder2.handleSyncFrame();
						mPrivSourceIndex = mSourceIndex;
					}
				}

				// Filler frames are encoded before the current frame, covering the gap since the
				// last written pts; only decoded video gets them.
				if (recivedData && mIsNeedFillFrames) {
					fillFrames(textureId, textureType, textureWidth, textureHeight, needFlip, flipDirection, videoRotation, mCurrentWritePtsMs, mLastVideoPtsMs);
				}
				if (null != mAudioFFTranscode && null != mAudioPCMFileReader) {
					byte[] data = new byte[7056];
					// Accompaniment PCM is read at the current output time and passed to the
					// visualizer with the number of bytes read.
					long readSize = mAudioPCMFileReader.read(data, mCurrentWritePtsMs);
					mAudioFFTranscode.writeFrameInfoToVisualizer(data, (int)readSize, mCurrentWritePtsMs);
				}

				encode(textureId, textureType, textureWidth, textureHeight, needFlip, flipDirection, videoRotation, mCurrentWritePtsMs);

				// Updated after encoding, so the next frame's gap and the end-of-source test use
				// this frame's pts.
				mVideoPtsIntervalMs = mCurrentWritePtsMs - mLastVideoPtsMs;
				mLastVideoPtsMs = mCurrentWritePtsMs;

				if (recivePic) {
					// 40,000 us per picture frame gives pictures 25 frames per second.
					mSectionPicPtsUs += 40000;
				}
			} else {//不进行转码，释放输出buffer
				if (recivedData) {
					mDecoder.releaseOutputBuffer(frameInfo, false);
					SVLog.i(TAG, "mCutRecordPtsMs is " + ptsMs);
				}
			}

			if (mHandler != null) {
				mHandler.sendEmptyMessage(GL_PROCESS_FRAME);
			}
		}

		/**
		 * Runs on the caller's thread and must follow thread start. Any update not yet handled is
		 * replaced, so the GL thread applies only the latest formats.
		 */
		private void setVideoInfo(MediaFormat inputFormat, MediaFormat outputFormat) {
			Message message = Message.obtain();
			message.what = GL_UPDATE_VIDEOINFO_PARAM;
			message.obj = new Object[]{inputFormat, outputFormat};
			mHandler.removeMessages(GL_UPDATE_VIDEOINFO_PARAM);
			mHandler.sendMessage(message);
		}

		public void cancel()
		{
			// Works once. Every pending message is dropped so GL_CANCEL is the next thing the
			// thread handles.
			if (!mIsReleased) {
				mIsReleased = true;
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.sendEmptyMessage(GL_CANCEL);
				}
			}
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case GL_INIT: {
					SVLog.i(TAG, "GL_INIT");
					initInternal();
					break;
				}

				case GL_PROCESS_FRAME: {
					if (!mIsReleased) {
						// Frames are processed only while not cancelled and while the first
						// encoder still has an input surface.
						if (mEncoder != null && mEncoder.getEncoderInputSurface() != null) {//surface存在才进行转码
							processFrameInternal();
						}
					}
					break;
				}

				case GL_FINISH: {
					SVLog.i(TAG, "GL_FINISH mSourceIndex: " + mSourceIndex);
					SVLog.i(TAG, "mIsNeedAudio: " + mIsNeedAudio + " mAudioSingleSuccess: " + mAudioSingleSuccess);
					// Blocks the GL thread until the audio transcode reports success for this
					// source. An audio failure also wakes it after setting the cancel flag, which
					// ends the wait.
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
					// Moves to the next source and hands the finished picture texture back to
					// MediaLoad, unless it is a placeholder with id -1.
					mSourceIndex++;

					if (null != mTextureInfo && -1 != mTextureInfo.mTextureID) {
						mMediaLoad.releaseTexture(mTextureInfo);
						mTextureInfo = null;
					}

					// After the last source, teardown runs in this order: decoder surface, end of
					// stream, encoder stop, EGL. Then success is marked, release is queued on the
					// multi-video thread, and this thread's looper quits.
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
						// The next source is prepared on the multi-video thread, which starts the
						// frame loop again when it is done.
						mMultiVideoHandler.post(new Runnable() {
							@Override
							public void run() {
								initOneVideo();
							}
						});
					}

					SVLog.i(TAG, "GL_FINISH over mSourceIndex: " + mSourceIndex);
					break;
				}

				case GL_CANCEL: {
					SVLog.i(TAG, "GL_CANCEL");
					// Hands back the current picture texture and releases all GL-side resources.
					// With audio, the client's onCancel comes from the audio transcode's cancel
					// callback; without audio, release and onCancel are posted here.
					if (null != mTextureInfo && -1 != mTextureInfo.mTextureID) {
						mMediaLoad.releaseTexture(mTextureInfo);
						mTextureInfo = null;
					}

					releaseSurfaceForHardDecoder();
					releaseEncoder();
					releaseEGL();
					if (null != mAudioFFTranscode) {
						mAudioFFTranscode.cancel();
					} else if (mMultiVideoHandler != null){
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
					SVLog.i(TAG, "decode and gl cancel");
					interrupt();
					quit();
					break;
				}

				case GL_UPDATE_VIDEOINFO_PARAM:
					if (mTranscodingFilterGroupManager!=null) {
						Object[] objs = (Object[])msg.obj;
						// Runs on the GL thread so the filter manager receives the decoder's
						// formats in order with the frames.
						mTranscodingFilterGroupManager.setVideoInfo((MediaFormat)objs[0], (MediaFormat)objs[1]);
					}
					break;

				default:
					break;
			}
			return true;
		}

		/**
		 * 在handler中进行初始化操作
		 */
		public void init()
		{
			// Any GL_INIT already queued is replaced, so initialisation is queued once.
			if (mHandler != null) {
				mHandler.removeMessages(GL_INIT);
				mHandler.sendEmptyMessage(GL_INIT);
			}
		}

		@Override
		public void onFrameAvailable(SurfaceTexture surfaceTexture)
		{
			// Runs on the frame-available thread. It sets the flag and wakes awaitNewImage. A flag
			// still set means the GL thread has not yet latched the previous frame, so the log
			// warns that a frame could be dropped.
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
		 * Schedules one step of the frame loop; ignored before the thread has started.
		 */
		public void processFrame() {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(GL_PROCESS_FRAME);
			}
		}

		@Override
		public synchronized void start()
		{
			super.start();
			// getLooper waits until the thread's looper exists, so the handler is ready as soon as
			// start returns.
			mHandler = new Handler(getLooper(), this);
		}
	}
}
