/*
 * Prepares playable sources for a player on one background HandlerThread that owns an offscreen
 * EGL context created against the GL manager's context, so textures and decoders are built there
 * and not on the caller's thread. There are two modes, one per constructor. In sequence mode, a
 * list of sources is loaded in order into a bounded FIFO that takePlayInfoAsync(int) drains, and
 * mCurrentInitIndex and mCurPlayIndex steer how far ahead loading runs. In keyed mode, single
 * SourceInfo loads go into a map, are announced through ILoadSourceInfoCallback and are collected
 * with take(SourceInfo). Each constructor starts the thread and posts EGL setup first, and
 * release() posts a final message that frees EGL, drains both containers and stops the looper.
 */
package com.zaltatro.svplayer.media.player.codec;

import android.content.Context;
import android.media.MediaCodec.CodecException;
import android.media.MediaFormat;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.svplayer.PlayerConfigure;
import com.zaltatro.svplayer.SVCrashUtils;
import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.EglCore;
import com.zaltatro.svplayer.media.api.effect.utils.ImageUtil;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.svplayer.media.extractor.ISVExtractor;
import com.zaltatro.svplayer.media.extractor.SVFfmpegExtractorWrapper;
import com.zaltatro.svplayer.media.player.IMediaSource;
import com.zaltatro.svplayer.media.player.PlayInfo;
import com.zaltatro.svplayer.media.player.SVPlayerGLManager;
import com.zaltatro.svplayer.media.player.common.TransitionTimeUtils;
import com.zaltatro.svplayer.media.player.common.UriSource;
import com.zaltatro.svplayer.media.utils.MineUtils;
import com.zaltatro.svplayer.videocache.DownLoadProgressListener;
import com.zaltatro.svplayer.api.PlayerErrorType;
import com.zaltatro.svplayer.media.player.SVEventHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Queue;

/**
 * Most methods open with the same guard: when SwordSwitches.switches3 is set and SwordProxy
 * reports the call as supported, the proxy's result is returned and the body below is skipped;
 * otherwise the body runs as written.
 */
public class SVVideoLoad {
	public static final String TAG = "SVVideoLoad";

	/**
	 * Ordered sources for sequence mode; mCurrentInitIndex and mCurPlayIndex index into it, and
	 * the loader writes mExtratorError back into its entries. The keyed-mode constructor leaves it
	 * null.
	 */
	private List<SourceInfo> mTransitionList = null;

	// 转场编辑
	public SVVideoLoad(Context context, SVPlayerGLManager editPlayerGLManager, List<SourceInfo> transitionList,
			IMediaPlayerCallback mediaPlayerCallback, DownLoadProgressListener playerProgressListener) {
		mPlayInfoQueue = new PlayInfoQueue();
		this.mTransitionList = transitionList;
		mCurrentInitIndex = 0;
		mCurPlayIndex = 0;
		mContext = context;
		mEditPlayerGLManager = editPlayerGLManager;
		mMediaPlayerCallback = mediaPlayerCallback;
		mDownLoadProgressListener = playerProgressListener;

		// start() must come before init(): start() creates mHandler from the thread's looper, and
		// init() posts MSG_INIT to that handler so eglSetup runs on the loader thread.
		mResourcePrepareThread = new ResourcePrepareThread(ResourcePrepareThread.class.getSimpleName());
		mResourcePrepareThread.start();
		mResourcePrepareThread.init();
	}
	Context mContext = null;
	private PlayInfoQueue mPlayInfoQueue = null;
	SVPlayerGLManager mEditPlayerGLManager = null;

	private DownLoadProgressListener mDownLoadProgressListener;

	private IMediaPlayerCallback mMediaPlayerCallback;
	// 线程加锁，减少报错
	private Object mLock = new Object();
	/**
	 * Notified in initInternal's finally block once EGL setup has finished, whether it succeeded
	 * or not.
	 */
	private Object mInitReady = new Object();
	/**
	 * Notified and then set to null at the end of releaseInternal; the null check lets only the
	 * first pass notify.
	 */
	private Object mReleaseSyncLock = new Object();
	/**
	 * Created and made current on the loader thread, so texture loads and deletes done there run
	 * with this context bound.
	 */
	private EglCore mEglCore = null;
	private EGLSurface mEglSurface = null;
	ResourcePrepareThread mResourcePrepareThread;

	/**
	 * FIFO of prepared PlayInfo for sequence mode. Every method is synchronized on the queue, so
	 * the loader's puts and the caller's takes and flushes do not interleave.
	 */
	private class PlayInfoQueue {
		private Queue<PlayInfo> bufferQueue = new LinkedList<>();

		synchronized void put(PlayInfo info) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(info, this, 230047038664217L).isSupported) {
				return;
			}
			bufferQueue.add(info);
		}

		/**
		 * Returns null when the queue is empty; it never waits for the loader.
		 */
		synchronized PlayInfo take() {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 230051333631514L);
				if (proxy.isSupported) {
					return (PlayInfo) proxy.result;
				}
			}
			return bufferQueue.poll();
		}

		synchronized int size() {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 230064218533405L);
				if (proxy.isSupported) {
					return (Integer) proxy.result;
				}
			}
			return bufferQueue.size();
		}

		/**
		 * Empties the queue and releases each removed PlayInfo, so nothing queued keeps its
		 * extractor or decoder.
		 */
		synchronized void flush() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230055628598811L).isSupported) {
				return;
			}
			PlayInfo info;
			while ((info = bufferQueue.poll()) != null)
				info.release();
		}

		/**
		 * Drops entries from the head while their index is above seekIndex, then while it is
		 * below, and stops at the first equal entry or at one that breaks the order. For example,
		 * [3,4] with seek 1 empties the queue; [1,2,3] with seek 2 removes 1 and keeps [2,3];
		 * [5,2] with seek 2 removes 5 and keeps 2.
		 */
		synchronized void flush(int seekIndex) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(seekIndex, this, 230059923566108L).isSupported) {
				return;
			}
			PlayInfo info = bufferQueue.peek();
			while (info != null && info.mSequenceIndex > seekIndex) {
				PlayInfo temp = bufferQueue.poll();
				PlayerLog.e(TAG, "devlog >index:" + seekIndex + " " + temp.toString());
				temp.release();
				info = bufferQueue.peek();
			}
			while (info != null && info.mSequenceIndex < seekIndex) {
				PlayInfo temp = bufferQueue.poll();
				PlayerLog.e(TAG, "devlog <index:" + seekIndex + " " + temp.toString());
				temp.release();
				info = bufferQueue.peek();
			}
		}
	}

	/**
	 * Cap on queued PlayInfo in sequence mode; loadResourceInternal stops posting further loads
	 * once the queue holds this many.
	 */
	private static final int MAX_VIDEO_DECODERS_NUM = 3;

	/**
	 * One looper thread at foreground priority. EGL setup, loading, texture deletion and release
	 * all run here as messages, in the order they were posted.
	 */
	private class ResourcePrepareThread extends HandlerThread implements Callback {

		private Handler mHandler;
		/**
		 * Message codes handled by handleMessage; each is posted by the public method of the same
		 * purpose.
		 */
		private static final int MSG_INIT = 1;
		private static final int MSG_LOAD_RESOURCE = 2;
		private static final int MSG_RELEASE_TEXTURE = 3;
		private static final int MSG_RELEASE = 4;
		private static final int MSG_LOAD_SOURCE_INFO = 5;
		private static final int MSG_SEEK_FLUSH = 6;

		@Override
		public synchronized void start() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230072808467999L).isSupported) {
				return;
			}
			// HandlerThread.getLooper() blocks until the looper exists, so the handler is bound to
			// this thread once start() returns; any posting method called before start() would
			// find mHandler null.
			super.start();
			mHandler = new Handler(getLooper(), this);
		}

		/**
		 * 初始化 EGL 环境
		 */
		private void initInternal() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230102873239582L).isSupported) {
				return;
			}
			// Any failure in eglSetup is reported as a GL_ERROR media error; the finally block
			// still notifies mInitReady.
			try {
				eglSetup();
			} catch (RuntimeException e) {
				PlayerLog.e(TAG, "" + e.toString());
				if (mMediaPlayerCallback != null) {
					mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, null, PlayerErrorType.GL_ERROR, 0);
				}
			} catch (Exception e) {
				PlayerLog.e(TAG, "" + e.toString());
				if (mMediaPlayerCallback != null) {
					mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, null, PlayerErrorType.GL_ERROR, 0);
				}
			} finally {
				synchronized (mInitReady) {
					mInitReady.notify();
					PlayerLog.i(TAG, " mInitReady");
				}
			}
		}

		/**
		 * 加载下一个资源，并继续投递加载消息
		 */
		private void loadResourceInternal() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230107168206879L).isSupported) {
				return;
			}
			// Loads at most one source per message, and only while sources remain, the queue is
			// below the cap and checkLoadNextRexource allows it; after a load it reposts itself.
			// For example, with five sources and an empty queue, three messages load indexes 0 to
			// 2, and the fourth finds size 3 and stops until a take drains the queue and calls
			// loadResource again.
			if (mCurrentInitIndex < mTransitionList.size() && mPlayInfoQueue.size() < MAX_VIDEO_DECODERS_NUM
					&& checkLoadNextRexource()) {
				loadResouceReal();
				mHandler.removeMessages(MSG_LOAD_RESOURCE);
				mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
			}
		}

		/**
		 * 发送生产消息
		 */
		public void loadResource() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230077103435800L).isSupported) {
				return;
			}
			// Removing before sending collapses repeated requests into a single pending
			// MSG_LOAD_RESOURCE.
			mHandler.removeMessages(MSG_LOAD_RESOURCE);
			mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
		}

		public void loadResource(SourceInfo sorceInfo) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sorceInfo, this, 230081398403097L).isSupported) {
				return;
			}
			// Any keyed request not yet handled is dropped, so when A and then B are posted before
			// the loader reaches A, only B is loaded and A gets no callback.
			mHandler.removeMessages(MSG_LOAD_SOURCE_INFO);
			mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_SOURCE_INFO, sorceInfo));
		}

		/**
		 * Runs on the loader thread; a null SourceInfo is only logged.
		 */
		private void loadResourceInternal(SourceInfo sourceInfo) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceInfo, this, 230111463174680L).isSupported) {
				return;
			}
			if (sourceInfo != null) {
				loadResouceReal(sourceInfo);
			} else {
				PlayerLog.e(TAG, "loadResourceInternal  sourceInfo is null ");
			}
		}

		public ResourcePrepareThread(String name) {
			super(name, android.os.Process.THREAD_PRIORITY_FOREGROUND);
		}

		public void init() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230098578272285L).isSupported) {
				return;
			}
			// Collapses duplicate MSG_INIT requests into one.
			mHandler.removeMessages(MSG_INIT);
			mHandler.sendEmptyMessage(MSG_INIT);
		}

		/**
		 * 释放对应的资源
		 */
		private void releaseInternal() {
			// Frees EGL objects (the surface before the core), releases everything queued or
			// mapped, drops the callbacks and finally wakes anything waiting on mReleaseSyncLock.
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230120053109274L).isSupported) {
				return;
			}
			if (mEglCore != null) {
				if (mEglSurface != null) {
					mEglCore.releaseSurface(mEglSurface);
				}
				mEglCore.release();
			}
			if (mPlayInfoQueue != null) {
				mPlayInfoQueue.flush();
			}
			if (mPlayInfoMap != null) {
				mPlayInfoMap.flush();
			}
			mMediaPlayerCallback = null;
			mDownLoadProgressListener = null;
			mSVVideoLoadCallback = null;
			if (mReleaseSyncLock != null) {
				synchronized (mReleaseSyncLock) {
					if (mReleaseSyncLock != null) {
						mReleaseSyncLock.notify();
						mReleaseSyncLock = null;
					}
				}
			}
			PlayerLog.i(TAG, "releaseInternal");
		}

		/**
		 * 释放Texture
		 */
		private void releaseTextureInternal(int textureID) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(textureID, this, 230115758141977L).isSupported) {
				return;
			}
			OpenGlUtils.deleteTexture(textureID);
		}

		/**
		 * Makes release() one-shot; a second call posts nothing.
		 */
		private boolean mIsReleased = false;

		/**
		 * 释放资源
		 */
		public void release() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230094283304988L).isSupported) {
				return;
			}
			if (mIsReleased) {
				return;
			}
			mIsReleased = true;
			// Every pending message is discarded first, including loads, seek flushes and texture
			// deletions not yet handled, so MSG_RELEASE is the last message this looper handles.
			mHandler.removeCallbacksAndMessages(null);
			mHandler.sendEmptyMessage(MSG_RELEASE);
		}

		/**
		 * 释放资源
		 */
		public void releaseTexture(TextureInfo textureInfo) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(textureInfo, this, 230085693370394L).isSupported) {
				return;
			}
			// A null TextureInfo or an ID of -1 means there is no texture to delete, so nothing is
			// posted.
			if (textureInfo != null && textureInfo.mTextureID != -1) {
				Message msg = Message.obtain();
				msg.what = MSG_RELEASE_TEXTURE;
				msg.arg1 = textureInfo.mTextureID;
				mHandler.sendMessage(msg);
			}
		}

		/**
		 * Only posts the request; the map is flushed later, on the loader thread.
		 */
		public void seekFlush() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230089988337691L).isSupported) {
				return;
			}
			PlayerLog.i(TAG, "seekFlush");
			mHandler.removeMessages(MSG_SEEK_FLUSH);
			mHandler.sendEmptyMessage(MSG_SEEK_FLUSH);
		}

		@Override
		public boolean handleMessage(Message msg) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult proxy = SwordProxy.proxy1Arg(msg, this, 230068513500702L);
				if (proxy.isSupported) {
					return (Boolean) proxy.result;
				}
			}
			// Every message, including an unknown code, is reported as handled.
			switch (msg.what) {
			case MSG_INIT:
				initInternal();
				break;
			case MSG_LOAD_RESOURCE:
				loadResourceInternal();
				break;
			case MSG_RELEASE_TEXTURE:
				releaseTextureInternal(msg.arg1);
				break;
			case MSG_RELEASE:
				releaseInternal();
				// After releaseInternal, interrupt and quit end the looper, so messages posted
				// later are never handled.
				interrupt();
				quit();
				break;
			case MSG_LOAD_SOURCE_INFO:
				loadResourceInternal((SourceInfo) msg.obj);
				break;
			case MSG_SEEK_FLUSH:
				if (mPlayInfoMap != null) {
					PlayerLog.i(TAG, "seekFlush MSG_SEEK_FLUSH");
					mPlayInfoMap.flush();
				}
				break;
			}
			return true;
		}
	}

	/**
	 * 加载数据源
	 */
	private ILoadSourceInfoCallback mSVVideoLoadCallback;
	/**
	 * Loaded entries for keyed mode, created only by the callback constructor.
	 */
	private PlayInfoMap mPlayInfoMap;

	// Map 管理
	private class PlayInfoMap {


		/**
		 * Insertion order is kept, so hmToString and flush walk entries oldest first.
		 */
		private LinkedHashMap<SourceInfo, PlayInfo> mPlayInfos;

		PlayInfoMap() {
			mPlayInfos = new LinkedHashMap<>();
		}

		/**
		 * Builds a log suffix such as "   size:2 index: ->3 abc /a.mp4 ->4 /b.mp4", where the
		 * videoId is added only when it is not empty.
		 */
		private String hmToString() {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 230034153761822L);
				if (proxy.isSupported) {
					return (String) proxy.result;
				}
			}
			Iterator<Entry<SourceInfo, PlayInfo>> it = mPlayInfos.entrySet().iterator();
			StringBuilder result = new StringBuilder();
			result.append("   size:").append(mPlayInfos.size());
			if (mPlayInfos.size() > 0) {
				result.append(" index:");
			}
			while (it.hasNext()) {
				SourceInfo key = it.next().getKey();
				result.append(" ->").append(key.index);
				if (!TextUtils.isEmpty(key.videoId)) {
					result.append(" ").append(key.videoId);
				}
				result.append(" ").append(key.mSourcePath);
			}
			return result.toString();
		}

		/**
		 * A second load for an equal key replaces the earlier entry and releases it, so each key
		 * holds at most one live PlayInfo.
		 */
		synchronized void put(SourceInfo key, PlayInfo value) {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(key, value, this, 230029858794525L).isSupported) {
				return;
			}
			PlayInfo temp = mPlayInfos.remove(key);
			if (temp != null) {
				PlayerLog.e(TAG, "put: same sourceInfo " + key.index + hmToString());
				temp.release();
			}
			mPlayInfos.put(key, value);
			PlayerLog.i(TAG, "put index:" + key.index + hmToString());
		}

		/**
		 * Removes and returns the entry, or null if none is loaded; once it is taken, releasing it
		 * is the caller's job.
		 */
		synchronized PlayInfo take(SourceInfo key) {
			if (SwordSwitches.switches3 != null) {
				SwordProxyResult proxy = SwordProxy.proxy1Arg(key, this, 230038448729119L);
				if (proxy.isSupported) {
					return (PlayInfo) proxy.result;
				}
			}
			PlayInfo temp = mPlayInfos.remove(key);
			PlayerLog.i(TAG, "take index:" + key.index + hmToString());
			return temp;
		}

		synchronized void flush() {
			if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230042743696920L).isSupported) {
				return;
			}
			// Every entry is released, and its key reported through onRelease when a callback is
			// set.
			try {
				Iterator<Entry<SourceInfo, PlayInfo>> it = mPlayInfos.entrySet().iterator();

				PlayerLog.i(TAG, "flush start:" + hmToString());
				// Each entry is released and reported through onRelease before the map is cleared.
				// If an exception is thrown partway, the map keeps only the entries not yet
				// reached.
				while (it.hasNext()) {
					Entry<SourceInfo, PlayInfo> playInfo = it.next();
					SourceInfo key = playInfo.getKey();
					PlayInfo value = playInfo.getValue();
					it.remove();
					value.release();
					if (mSVVideoLoadCallback != null) {
						mSVVideoLoadCallback.onRelease(key);
					}
				}
				PlayerLog.i(TAG, "flush end:" + hmToString());
				mPlayInfos.clear();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				PlayerLog.e(TAG, "release playInfo IllegalState error " + e.getMessage());
				SVCrashUtils.getInstance().sendCrashToBugTree(e, "Krelease playInfo IllegalState");
			} catch (Exception e) {
				e.printStackTrace();
				PlayerLog.e(TAG, "release playInfo Exception error " + e.getMessage());
				SVCrashUtils.getInstance().sendCrashToBugTree(e, "Krelease playInfo Exception");
			}
		}
	}

	// 通过回调通知加载结果的构造函数
	public SVVideoLoad(Context context, SVPlayerGLManager editPlayerGLManager, IMediaPlayerCallback mediaPlayerCallback,
			DownLoadProgressListener playerProgressListener, ILoadSourceInfoCallback svVideoLoadCallback) {
		mContext = context;
		mEditPlayerGLManager = editPlayerGLManager;
		mMediaPlayerCallback = mediaPlayerCallback;
		mDownLoadProgressListener = playerProgressListener;
		mSVVideoLoadCallback = svVideoLoadCallback;
		// Only the map is created in this mode; mTransitionList and mPlayInfoQueue stay null.
		mPlayInfoMap = new PlayInfoMap();
		mResourcePrepareThread = new ResourcePrepareThread(ResourcePrepareThread.class.getSimpleName());
		mResourcePrepareThread.start();
		mResourcePrepareThread.init();
	}

	/**
	 * Keyed load under mLock: it builds a UriSource and PlayInfo, creates a decoder by media type,
	 * stores the result in the map, then calls onLoadSuccess. An empty path is reported as
	 * NOSTREAM_ERROR with no onLoadFail. Only a CodecException reaches onLoadFail; every error
	 * path calls errorThenReturnSurface.
	 */
	public void loadResouceReal(SourceInfo sourceInfo) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceInfo, this, 230163002782748L).isSupported) {
			return;
		}
		if (PlayerConfigure.isDebug()) {
			PlayerLog.i(TAG, "loadResouceReal sourceInfo  " + (sourceInfo == null ? " null "
					: sourceInfo.toString() + " " + Thread.currentThread().getName()));
		}
		synchronized (mLock) {
			// Start time in seconds becomes microseconds, e.g. 1.5 s gives 1,500,000 µs, which
			// createPlayInfo stores as the seek position.
			long seekPositionUs = (long) (sourceInfo.mStartTimeS * 1000 * 1000);
			String sourcePath = sourceInfo.mSourcePath;
			if (TextUtils.isEmpty(sourcePath)) {
				if (mMediaPlayerCallback != null) {
					mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, sourceInfo, PlayerErrorType.NOSTREAM_ERROR, 0);
				}
				PlayerLog.e(TAG, "loadResouceReal  path is null " + Thread.currentThread().getName());
				return;
			}
			PlayerLog.i(TAG, "loadResouceReal start load  sourceInfo: " + sourceInfo.index);
			PlayInfo playInfo = null;
			ISVDecoder videoDecoder = null;
			try {
				boolean useMediacodec = sourceInfo.useMediacodec;
				long t = SystemClock.elapsedRealtime();
				UriSource uriSource = new UriSource(mContext, sourceInfo.meidaType, sourceInfo, useMediacodec,
						mMediaPlayerCallback);
				playInfo = createPlayInfo(uriSource, seekPositionUs, sourceInfo.isPlayAudio(), mDownLoadProgressListener);
				t = SystemClock.elapsedRealtime() - t;
				if (PlayerConfigure.isDebug()) {
					PlayerLog.i(TAG, "loadResouceReal createPlayInfoTime:  " + t + " " + Thread.currentThread().getName());
				}
				playInfo.mDurationS = sourceInfo.mDurationS;
				// The later assignment from sourceInfo.index is the one that stays on the
				// PlayInfo.
				playInfo.mSequenceIndex = mCurrentInitIndex;
				if (!sourceInfo.isPlayAudio()) {
					playInfo.mAudioTrackIndex = -1;
				}
				playInfo.mSourcePath = sourcePath;
				playInfo.mSourceHash = sourceInfo.mSourceHash;
				playInfo.mSequenceIndex = sourceInfo.index;

				// Type 0 gets a video decoder on the selected video track, and type 1 a picture
				// decoder over a texture loaded from the path. Any other type, or a picture whose
				// texture fails to load, leaves the decoder null, and the PlayInfo is still
				// stored.
				if (sourceInfo.meidaType == 0) {
					if (playInfo.mVideoExtractor != null) {
						playInfo.mVideoExtractor.disableAudio(!sourceInfo.isPlayAudio());
					}
					videoDecoder = new SVVideoDecoder(playInfo.mVideoExtractor, playInfo.mVideoTrackIndex,
							mEditPlayerGLManager, playInfo.useMediacodec, mMediaPlayerCallback, sourceInfo);
				} else if (sourceInfo.meidaType == 1) {
					TextureInfo textureInfo = new TextureInfo();
					boolean loadResult = OpenGlUtils.loadTexture(sourceInfo.mSourcePath, textureInfo, 720, 1280, false);
					textureInfo.mRotateAngle = ImageUtil.getExifOrientation(sourceInfo.mSourcePath);
					if (loadResult) {
						videoDecoder = new SVPictureDecoder(textureInfo, mEditPlayerGLManager, playInfo.mDurationS, this,
								playInfo.mSequenceIndex);
					}
				}
				playInfo.mVideoDecoder = videoDecoder;
				// The entry is stored before onLoadSuccess is called, so the callback can collect
				// it at once with take(SourceInfo).
				mPlayInfoMap.put(sourceInfo, playInfo);

				if (mSVVideoLoadCallback != null) {
					mSVVideoLoadCallback.onLoadSuccess(sourceInfo);
				}
			} catch (IOException e) {
				errorThenReturnSurface(videoDecoder, sourceInfo, playInfo);
				PlayerLog.e(TAG, "initNewPlayerInfos IOException error:" + e.getMessage() + mPlayInfoMap.hmToString());
				e.printStackTrace();
			} catch (CodecException e) {
				if (mSVVideoLoadCallback != null) {
					// H.265 and AV1 are flagged only when the MediaCodec path was used and a video
					// format was read; in every other case both flags are false.
					boolean isH265 = playInfo != null && playInfo.mVideoFormat != null && playInfo.useMediacodec
							&& MineUtils.isH265(playInfo.mVideoFormat.getString(MediaFormat.KEY_MIME));
					boolean isAv1 = playInfo != null && playInfo.mVideoFormat != null && playInfo.useMediacodec
							&& MineUtils.isAV1(playInfo.mVideoFormat.getString(MediaFormat.KEY_MIME));
					mSVVideoLoadCallback.onLoadFail(sourceInfo, isH265, isAv1, e);
				}
				errorThenReturnSurface(videoDecoder, sourceInfo, playInfo);
				PlayerLog.e(TAG, "initNewPlayerInfos CodecException error:" + e.getMessage());
			} catch (Exception e) {
				errorThenReturnSurface(videoDecoder, sourceInfo, playInfo);
				PlayerLog.e(TAG, "initNewPlayerInfos error:" + e.getMessage() + mPlayInfoMap.hmToString() + " e=" + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 取出指定序号的 PlayInfo，必要时等待加载
	 */
	public PlayInfo takePlayInfoAsync(int index) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxy = SwordProxy.proxy1Arg(index, this, 230137232978462L);
			if (proxy.isSupported) {
				return (PlayInfo) proxy.result;
			}
		}
		// Entries for indexes before the requested one are released and skipped.
		PlayInfo playInfo = mPlayInfoQueue.take();
		while (playInfo != null && playInfo.mSequenceIndex < index) {
			playInfo.release();
			playInfo = mPlayInfoQueue.take();
		}
		// When the head is past the requested index, or the queue is empty, flush(index) trims the
		// queue and resets both counters, so the loader restarts at index. For example, with [4,5]
		// and a request for 2, 4 is taken, the flush empties the queue and sets both counters to
		// 2, and 4 is released below as a mismatch.
		if (playInfo != null) {
			if (playInfo.mSequenceIndex > index) {
				flush(index);
			}
		} else {
			flush(index);
		}
		if (playInfo == null || playInfo.mSequenceIndex != index) {
			if (playInfo != null) {
				playInfo.release();
			}
			playInfo = null;
		}
		mCurPlayIndex = index;
		// Wakes the loader so it can refill the queue from mCurrentInitIndex.
		mResourcePrepareThread.loadResource();
		// Polls on the caller's thread every 10 ms while nothing is in hand, sources remain and
		// checkLoadNextRexource allows loading. An interrupt, a refusal or running out of sources
		// ends the wait with whatever has been taken.
		do {
			if (playInfo == null && mCurrentInitIndex < mTransitionList.size()) {
				if (checkLoadNextRexource()) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						PlayerLog.e(TAG, "getNextPlayInfo error:" + e.getMessage());
						break;
					}
					playInfo = mPlayInfoQueue.take();
					mResourcePrepareThread.loadResource();
				} else {
					break;
				}
			} else {
				break;
			}
		} while (true);
		// Only an exact index match is returned; an entry for another index is released, and null
		// tells the caller the source is not ready.
		if (playInfo != null && playInfo.mSequenceIndex == index) {
			PlayerLog.i(TAG, "takePlayInfo index: " + index + " mCurrentInitIndex: " + mCurrentInitIndex + playInfo);
			return playInfo;
		} else {
			if (playInfo != null) {
				playInfo.release();
			}
			return null;
		}
	}

	/**
	 * Posts a keyed load and returns at once; the result arrives through onLoadSuccess or
	 * onLoadFail and is collected with take(SourceInfo).
	 */
	public void takePlayInfoAsync(SourceInfo sourceInfo) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceInfo, this, 230141527945759L).isSupported) {
			return;
		}
		if (sourceInfo != null) {
			mResourcePrepareThread.loadResource(sourceInfo);
			PlayerLog.i(TAG, "takePlayInfoAsync 硬解异步 sort decode:" + sourceInfo);
		}
	}

	/**
	 * Returns null in sequence mode, where the map is null, or while the source has not finished
	 * loading.
	 */
	public PlayInfo take(SourceInfo sourceInfo) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxy = SwordProxy.proxy1Arg(sourceInfo, this, 230184477619737L);
			if (proxy.isSupported) {
				return (PlayInfo) proxy.result;
			}
		}
		PlayInfo playInfo = null;
		if (mPlayInfoMap != null) {
			playInfo = mPlayInfoMap.take(sourceInfo);
		}
		return playInfo;
	}

	/**
	 * 按 mCurrentInitIndex 加载资源，根据类型创建对应的解码器
	 */
	private void loadResouceReal() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230158707815451L).isSupported) {
			return;
		}
		synchronized (mLock) {
			// Microseconds from the list entry's start time, e.g. 2.0 s gives 2,000,000 µs.
			long seekPositionUs = (long) (mTransitionList.get(mCurrentInitIndex).mStartTimeS * 1000 * 1000);
			String sourcePath = mTransitionList.get(mCurrentInitIndex).mSourcePath;
			String sourceHash = mTransitionList.get(mCurrentInitIndex).mSourceHash;
			// An empty path is skipped by advancing the index, with no error callback.
			if (TextUtils.isEmpty(sourcePath)) {
				mCurrentInitIndex += 1;
				return;
			}

			// 已经失败过，跳过
			if (mTransitionList.get(mCurrentInitIndex).mExtratorError >= 2) {
				mCurrentInitIndex += 1;
				return;
			}
			PlayerLog.i(TAG, "loadResouceReal start load  mCurrentInitIndex: " + mCurrentInitIndex);
			PlayInfo playInfo = null;
			try {
				boolean useMediacodec = mTransitionList.get(mCurrentInitIndex).useMediacodec;
				UriSource uriSource = new UriSource(mContext, mTransitionList.get(mCurrentInitIndex).meidaType,
						mTransitionList.get(mCurrentInitIndex), useMediacodec, mMediaPlayerCallback);
				// Sequence mode never plays audio: playAudio is false and the audio track index is
				// forced to -1.
				playInfo = createPlayInfo(uriSource, seekPositionUs, false, mDownLoadProgressListener);
				playInfo.mDurationS = mTransitionList.get(mCurrentInitIndex).mDurationS;
				playInfo.mSequenceIndex = mCurrentInitIndex;
				playInfo.mAudioTrackIndex = -1;
				playInfo.mSourcePath = sourcePath;
				playInfo.mSourceHash = sourceHash;
				ISVDecoder videoDecoder = null;

				if (mTransitionList.get(playInfo.mSequenceIndex).meidaType == 0) {
					videoDecoder = new SVVideoDecoder(playInfo.mVideoExtractor, playInfo.mVideoTrackIndex,
							mEditPlayerGLManager, playInfo.useMediacodec, mMediaPlayerCallback,
							mTransitionList.get(playInfo.mSequenceIndex));
					// A video seeks its decoder only for a positive start time, while a picture
					// always seeks; either way the first frame's pts is placed on the shared
					// timeline for this index.
					if (seekPositionUs > 0) {
						FrameInfo seekFrame = videoDecoder.seekTo(seekPositionUs);
						// 计算首帧在统一时间轴上的时间
						seekFrame.unityPtsUs = TransitionTimeUtils.ptsToUnityPts(seekFrame.ptsUs, mTransitionList,
								mCurrentInitIndex);
					}
				} else if (mTransitionList.get(mCurrentInitIndex).meidaType == 1) {
					TextureInfo textureInfo = new TextureInfo();
					boolean loadResult = OpenGlUtils.loadTexture(mTransitionList.get(mCurrentInitIndex).mSourcePath, textureInfo,
							720, 1280, false);
					textureInfo.mRotateAngle = ImageUtil.getExifOrientation(mTransitionList.get(mCurrentInitIndex).mSourcePath);
					if (loadResult) {
						videoDecoder = new SVPictureDecoder(textureInfo, mEditPlayerGLManager, playInfo.mDurationS, this,
								playInfo.mSequenceIndex);
						FrameInfo firstFrame = videoDecoder.seekTo(seekPositionUs);
						// 拿到图片资源后 需要计算时间轴
						firstFrame.unityPtsUs = TransitionTimeUtils.ptsToUnityPts(firstFrame.ptsUs, mTransitionList,
								mCurrentInitIndex);
					}
				}
				if (PlayerConfigure.isDebug()) {
					if (videoDecoder == null) {
						PlayerLog.e(TAG, "loadResouceReal SVVideoDecoder failed mCurrentInitIndex:" + mCurrentInitIndex);

					} else {
						PlayerLog.i(TAG, "loadResouceReal SVVideoDecoder success mCurrentInitIndex:" + mCurrentInitIndex);

					}
				}
				playInfo.mVideoDecoder = videoDecoder;
				// Queued even when the decoder is null, so a consumer can receive a PlayInfo that
				// has no decoder.
				mPlayInfoQueue.put(playInfo);
			} catch (IOException e) {
				PlayerLog.e(TAG, "initNewPlayerInfos IOException error:" + e.getMessage());
				e.printStackTrace();
				mTransitionList.get(mCurrentInitIndex).mExtratorError = 2;
				if (playInfo != null) {
					playInfo.release();
				}
				if (mMediaPlayerCallback != null) {
					mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, mTransitionList.get(mCurrentInitIndex), PlayerErrorType.NOSTREAM_ERROR,
							0);
				}
			} catch (Exception e) {
				PlayerLog.e(TAG, "initNewPlayerInfos error:" + e.getMessage());
				e.printStackTrace();
				if (playInfo != null) {
					playInfo.release();
				}
			}
			// The index advances whether the load succeeded or failed, so each call consumes
			// exactly one source.
			mCurrentInitIndex += 1;
		}
	}

	/**
	 * True when playback and loading point at the same index. Otherwise it scans from the play
	 * index up to, but not including, the load index, skips pictures and returns the cache state
	 * of the first video it meets. For example, with play 2, load 5 and types picture, video,
	 * video at 2 to 4, only source 3's cache state decides; with only pictures in range, it is
	 * true.
	 */
	private boolean checkLoadNextRexource() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 230175887684639L);
			if (proxy.isSupported) {
				return (Boolean) proxy.result;
			}
		}
		if (mCurPlayIndex == mCurrentInitIndex) {
			return true;
		}
		for (int index = mCurPlayIndex; index < mCurrentInitIndex; index++) {
			if (mTransitionList.get(index).meidaType == 0) {
				return MediaDownload.getProxy().isCached(mTransitionList.get(index).mSourcePath,
						mTransitionList.get(index).mSourceHash);
			}
		}
		return true;
	}

	/**
	 * Builds a PlayInfo from the source's extractors. FFmpeg-wrapped extractors report their track
	 * indexes and duration directly; other extractors are scanned by MIME prefix. The chosen
	 * tracks are selected, and their formats and first sample times recorded.
	 */
	public static PlayInfo createPlayInfo(IMediaSource mediaSource, long seekPositionUs, boolean playAudio,
			DownLoadProgressListener progressListener) throws IOException {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxy = SwordProxy.proxy4Arg(mediaSource, seekPositionUs, playAudio, progressListener, null,
					230154412848154L);
			if (proxy.isSupported) {
				return (PlayInfo) proxy.result;
			}
		}
		PlayInfo playInfo = new PlayInfo(progressListener, mediaSource.getSourcePath(), mediaSource.getSourceHash(),
				mediaSource.getModuleId(), mediaSource.isUseFreeFlow());
		playInfo.meidaType = mediaSource.getMediaType();
		playInfo.mVideoExtractor = mediaSource.getVideoExtractor();

		// When audio is wanted but the source gives no separate audio extractor, the video
		// extractor is used for both.
		if (playAudio) {
			playInfo.mAudioExtractor = mediaSource.getAudioExtractor();
		}
		if (playAudio && playInfo.mVideoExtractor != null && playInfo.mAudioExtractor == null) {
			playInfo.mAudioExtractor = playInfo.mVideoExtractor;
		}

		if (playInfo.mVideoExtractor instanceof SVFfmpegExtractorWrapper) {
			playInfo.mVideoTrackIndex = playInfo.mVideoExtractor.getVideoTrackIndex();
			playInfo.mVideoDuration = playInfo.mVideoExtractor.getDuration();
			if (playInfo.mAudioExtractor != null) {
				playInfo.mAudioTrackIndex = playInfo.mAudioExtractor.getAudioTrackIndex();
			}
		} else {
			playInfo.mVideoTrackIndex = getTrackIndex(playInfo.mVideoExtractor, "video/");
			playInfo.mAudioTrackIndex = getTrackIndex(playInfo.mAudioExtractor, "audio/");
		}

		if (playInfo.mVideoTrackIndex != -1) {
			playInfo.mVideoExtractor.selectTrack(playInfo.mVideoTrackIndex);
			playInfo.mVideoFormat = playInfo.mVideoExtractor.getTrackFormat(playInfo.mVideoTrackIndex);
			playInfo.mVideoMinPTS = playInfo.mVideoExtractor.getSampleTime();
		}
		// When an audio track exists, its duration overwrites mVideoDuration, and a negative first
		// sample time is clamped to 0.
		if (playInfo.mAudioTrackIndex != -1) {
			if (playInfo.mAudioExtractor != null) {
				playInfo.mAudioExtractor.selectTrack(playInfo.mAudioTrackIndex);
			}
			playInfo.mAudioFormat = playInfo.mAudioExtractor.getTrackFormat(playInfo.mAudioTrackIndex);
			playInfo.mAudioMinPTS = playInfo.mAudioExtractor.getSampleTime();
			if (playInfo.mAudioMinPTS < 0) {
				playInfo.mAudioMinPTS = 0;
			}
			playInfo.mVideoDuration = playInfo.mAudioExtractor.getDuration();
		}
		playInfo.mSeekPositionUs = seekPositionUs;
		playInfo.useMediacodec = mediaSource.isUseMediacodec();
		return playInfo;
	}

	/**
	 * Prepares EGL.
	 */
	private void eglSetup() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230171592717342L).isSupported) {
			return;
		}
		// The core is created against the GL manager's EGL context and made current with an
		// offscreen surface on the loader thread, where textures are later loaded and deleted.
		mEglCore = new EglCore(mEditPlayerGLManager.getEglContext(), EglCore.FLAG_RECORDABLE);
		mEglSurface = mEglCore.createOffscreenSurface(540, 960);
		mEglCore.makeCurrent(mEglSurface);
	}

	/**
	 * Returns the first track whose MIME starts with the prefix, e.g. "video/avc" matches
	 * "video/". It skips tracks with a null format and returns -1 for a null extractor or when
	 * nothing matches.
	 */
	private static int getTrackIndex(ISVExtractor extractorWrapper, String trackType) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxy = SwordProxy.proxy2Arg(extractorWrapper, trackType, null, 230150117880857L);
			if (proxy.isSupported) {
				return (Integer) proxy.result;
			}
		}
		int ret = -1;
		if (extractorWrapper == null)
			return ret;
		for (int i = 0; i < extractorWrapper.getTrackCount(); i++) {
			MediaFormat format = extractorWrapper.getTrackFormat(i);
			if (format == null) {
				continue;
			}

			PlayerLog.i(TAG, "format: " + format.toString());
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith(trackType)) {
				ret = i;
				break;
			}
		}

		return ret;
	}

	public void createDecode(PlayInfo playInfo) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playInfo, this, 230180182652440L).isSupported) {
			return;
		}
	}

	// 出错时归还 surface 并释放 PlayInfo
	public void errorThenReturnSurface(ISVDecoder videoDecoder, SourceInfo sourceInfo, PlayInfo playInfo) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(videoDecoder, sourceInfo, playInfo, this, 230167297750045L)
				.isSupported) {
			return;
		}
		// A video decoder that holds a render surface gives its index back to the GL manager so
		// that surface can be handed out again.
		if (videoDecoder != null && videoDecoder instanceof SVVideoDecoder) {
			// 这里改用渲染surface后 需要返回对应的surface index
			if (((SVVideoDecoder) videoDecoder).getSurfaceWrapper() != null) {
				mEditPlayerGLManager.returnSurface(((SVVideoDecoder) videoDecoder).getSurfaceWrapper().mSurfaceIndex);
			}
		}
		// Any map entry for the key is removed, then the failed PlayInfo is released.
		if (playInfo != null) {
			mPlayInfoMap.take(sourceInfo);
			PlayerLog.e(TAG, "errorThenReturnSurface " + playInfo + mPlayInfoMap.hmToString());
			playInfo.release();
		}
	}

	public void flush(int index) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(index, this, 230124348076571L).isSupported) {
			return;
		}
		// Holding mLock keeps a load from running in the middle of the trim. Setting both counters
		// to index makes the next load start there, and checkLoadNextRexource then returns true at
		// once because the two are equal.
		synchronized (mLock) {
			PlayerLog.e(TAG, "flush: mPlayInfoQueue.size():" + mPlayInfoQueue.size());
			mPlayInfoQueue.flush(index);
			mCurrentInitIndex = index;
			mCurPlayIndex = index;
		}
	}

	/**
	 * Posts the one-shot release and drops the thread reference, so later seekFlush calls do
	 * nothing. The callback is cleared here on the caller's thread, so loads finishing after this
	 * point, and the map flush done during release, report nothing to it.
	 */
	public void release() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230132938011165L).isSupported) {
			return;
		}
		if (mResourcePrepareThread != null) {
			PlayerLog.e(TAG, "release interrupt VideoLoad thread!!!");
			mResourcePrepareThread.release();
			mResourcePrepareThread = null;
		}

		mSVVideoLoadCallback = null;
	}

	public void releaseTexture(TextureInfo textureInfo) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(textureInfo, this, 230145822913560L).isSupported) {
			return;
		}
		// Deletion happens later on the loader thread, where the EGL context is current.
		mResourcePrepareThread.releaseTexture(textureInfo);
	}

	// 重置到第 0 个资源
	public void reset() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230128643043868L).isSupported) {
			return;
		}
		// In sequence mode this drops every queued entry past index 0, keeps entry 0 if it heads
		// the queue and moves both counters to 0. Nothing is reloaded until the next
		// takePlayInfoAsync call.
		flush(0);
	}

	public void seekFlush() {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230188772587034L).isSupported) {
			return;
		}
		// Releases every loaded keyed entry on the loader thread, calling onRelease for each while
		// a callback is set.
		if (mResourcePrepareThread != null) {
			mResourcePrepareThread.seekFlush();
		}
	}

	/**
	 * Next list index the loader will try. It moves forward only under mLock, and flush(int) sets
	 * it back.
	 */
	private int mCurrentInitIndex = 0;
	/**
	 * Index last requested through takePlayInfoAsync or set by flush(int); checkLoadNextRexource
	 * reads it on the loader thread.
	 */
	private int mCurPlayIndex = 0;
}
