/*
 * Prepares playback resources for an ordered list of timeline sources ahead of time, on a
 * dedicated handler thread. The constructor starts that thread and queues a GL setup step, which
 * makes an offscreen surface sharing the player's EGL context current there. Each load step builds
 * a PlayInfo for the source at mCurrentInitIndex, with extractors, track formats and a decoder
 * positioned at the source's start, and appends it to a FIFO capped at three entries. Consumers
 * pull entries in order with takePlayInfo, which also prompts the loader to refill. flush frees
 * queued entries and moves the cursor, and release tears down EGL on the loader thread while the
 * caller waits up to three seconds.
 */
package com.zaltatro.shortvideo.media.player.codec;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.zaltatro.shortvideo.media.EglCore;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.svplayer.media.api.effect.utils.ImageUtil;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.EditPlayerGLManager;
import com.zaltatro.shortvideo.media.player.IMediaSource;
import com.zaltatro.shortvideo.media.player.common.TransitionTimeUtils;
import com.zaltatro.shortvideo.media.player.common.UriSource;
import com.zaltatro.shortvideo.media.utils.UrlEncoderUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class VideoLoad {
    public static final String TAG = VideoLoad.class.getSimpleName();
    /**
     * Owns the looper that runs all GL setup, resource loading and texture deletion; set to null
     * by release.
     */
    ResourcePrepareThread mResourcePrepareThread;
    private PlayInfoQueue mPlayInfoQueue = null;
    Context mContext = null;
    EditPlayerGLManager mEditPlayerGLManager = null;
    /**
     * mCurrentInitIndex walks this list, and each PlayInfo records the index it was built from.
     */
    private List<SourceInfo> mTransitionList = null;
    /**
     * Held by flush and loadResouceReal so that moving the cursor and freeing the queue cannot
     * interleave with an entry being built.
     */
    private Object mLock = new Object();
    /**
     * release waits on this monitor until releaseInternal notifies it from the loader thread.
     */
    private Object mReleaseSyncLock = new Object();
    /**
     * Index of the next source to load; it advances by one per load attempt, whether the attempt
     * succeeds or fails.
     */
    private int mCurrentInitIndex;
    private EglCore mEglCore = null;
    private EGLSurface mEglSurface = null;
    /**
     * Loading pauses once this many prepared entries are waiting in the queue.
     */
    private static final int MAX_VIDEO_DECODERS_NUM = 3;
    private PictureParamNode mPictureParamNode = null;

    public VideoLoad(Context context, EditPlayerGLManager editPlayerGLManager, List<SourceInfo> transitionList, PictureParamNode pictureParamNode) {
        mPlayInfoQueue = new PlayInfoQueue();
        mTransitionList = transitionList;
        mCurrentInitIndex = 0;
        mContext = context;
        mEditPlayerGLManager = editPlayerGLManager;
        if (pictureParamNode == null) {
            mPictureParamNode = new PictureParamNode();
            Log.e(TAG, "VideoLoad pictureParamNode is null");
        } else {
            mPictureParamNode = pictureParamNode;
        }
        // start must run before init, because start creates the Handler that init posts MSG_INIT
        // to.
        mResourcePrepareThread = new ResourcePrepareThread(ResourcePrepareThread.class.getSimpleName());
        mResourcePrepareThread.start();
        mResourcePrepareThread.init();
    }

    /**
     * Only extracts metadata: the seek position is stored for later use and not applied here. A
     * track index of -1 means the source has no such track.
     */
    public static PlayInfo createPlayInfo(IMediaSource mediaSource, long seekPositionUs) throws IOException {
        PlayInfo playInfo = new PlayInfo();
        playInfo.meidaType = mediaSource.getMediaType();
        playInfo.mVideoExtractor = mediaSource.getVideoExtractor();
        playInfo.mAudioExtractor = mediaSource.getAudioExtractor();
        // A single-container source supplies one extractor, so the same instance serves both
        // tracks; PlayInfo.release relies on this sharing.
        if (playInfo.mVideoExtractor != null && playInfo.mAudioExtractor == null) {
            playInfo.mAudioExtractor = playInfo.mVideoExtractor;
        }
        playInfo.mVideoTrackIndex = getTrackIndex(playInfo.mVideoExtractor, "video/");
        playInfo.mAudioTrackIndex = getTrackIndex(playInfo.mAudioExtractor,
                "audio/");
        SVLog.i(TAG, "createPlayInfo mVideoTrackIndex: " + playInfo.mVideoTrackIndex + " mAudioTrackIndex: " + playInfo.mAudioTrackIndex);
        // A track must be selected before getSampleTime can report its first sample time, which is
        // recorded as the minimum PTS.
        if (playInfo.mVideoTrackIndex != -1) {
            //提取之前选Track
            playInfo.mVideoExtractor.selectTrack(playInfo.mVideoTrackIndex);
            playInfo.mVideoFormat = playInfo.mVideoExtractor.getTrackFormat(playInfo.mVideoTrackIndex);
            playInfo.mVideoMinPTS = playInfo.mVideoExtractor.getSampleTime();
            SVLog.i(TAG, "playInfo mVideoMinPTS: " + playInfo.mVideoMinPTS / 1000);
        }
        if (playInfo.mAudioTrackIndex != -1) {
            //提取之前选Track
            playInfo.mAudioExtractor.selectTrack(playInfo.mAudioTrackIndex);
            playInfo.mAudioFormat = playInfo.mAudioExtractor.getTrackFormat(playInfo.mAudioTrackIndex);
            playInfo.mAudioMinPTS = playInfo.mAudioExtractor.getSampleTime();
            // getSampleTime returns -1 when no sample is available, so the audio minimum is
            // clamped to 0; the video minimum is left unclamped.
            if (playInfo.mAudioMinPTS < 0) {
                playInfo.mAudioMinPTS = 0;
            }
            SVLog.i(TAG, "playInfo mAudioMinPTS: " + playInfo.mAudioMinPTS / 1000);
        }
        playInfo.mSeekPositionUs = seekPositionUs;
        return playInfo;
    }

    /**
     * Runs on the loader thread via MSG_INIT. Sharing the player's context lets textures created
     * here be drawn by the player, and the 540x960 offscreen surface exists only so the context
     * can be made current.
     */
    private void eglSetup() {
        mEglCore = new EglCore(mEditPlayerGLManager.getEglContext(), EglCore.FLAG_RECORDABLE | EglCore.FLAG_TRY_GLES3);
        mEglSurface = mEglCore.createOffscreenSurface(540, 960);
        mEglCore.makeCurrent(mEglSurface);
    }

    /**
     * Returns the first track whose MIME type starts with the prefix, for example "video/avc" for
     * "video/". It returns -1 for a null extractor or when no track matches.
     */
    private static int getTrackIndex(MediaExtractor extractor, String mimePrefix) {
        if (extractor == null) {
            return -1;
        }
        MediaFormat mediaFormat;
        String mime;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            mediaFormat = extractor.getTrackFormat(i);
            if (mediaFormat == null) {
                continue;
            }
            SVLog.i(TAG, mediaFormat.toString());
            mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does not start loading; the next takePlayInfo posts the load request that resumes from the
     * new index.
     */
    public void flush(int index) {
        synchronized (mLock) {
            mPlayInfoQueue.flush();
            mCurrentInitIndex = index;
        }
    }

    /**
     * Frees queued entries, then posts MSG_RELEASE, which also drops pending load requests. wait()
     * gives up the monitor, so releaseInternal can enter it and notify; the caller returns after
     * that notify or after 3 s.
     */
    public void release() {
        if (mResourcePrepareThread != null) {
            synchronized (mReleaseSyncLock) {
                try {
                    Log.i(TAG, "release begin");
                    mPlayInfoQueue.flush();
                    mResourcePrepareThread.release();
                    mResourcePrepareThread = null;
                    mReleaseSyncLock.wait(1000 * 3);
                    Log.i(TAG, "release end");
                } catch (InterruptedException e) {
                    Log.e(TAG, "release error=" + e.toString());
                }
            }
        }
    }

    public void reset() {
        flush(0);
    }

    private void loadResouceReal() {
        synchronized (mLock) {
            PlayInfo playInfo = null;
            // Converts the start time from seconds to microseconds, for example 1.5 s becomes
            // 1,500,000 µs.
            long seekPosition = (long) (mTransitionList.get(mCurrentInitIndex).mStartTimeS * 1000.0F * 1000.0F);
            try {
                String sourcePath = mTransitionList.get(mCurrentInitIndex).mSourcePath;
                Uri uri = sourcePath == null ? null : Uri.parse(UrlEncoderUtils.encode(sourcePath));
                playInfo = createPlayInfo(new UriSource(mContext, uri, mTransitionList.get(mCurrentInitIndex).meidaType), seekPosition);
                playInfo.mDurationS = mTransitionList.get(mCurrentInitIndex).mDurationS;
                playInfo.mSequenceIndex = mCurrentInitIndex;
                IDecoder tempDecoder = null;
                // Type 0 is video. It seeks only when the start is past 0, and it stores the
                // decoded frame with its PTS mapped onto the whole timeline.
                if (mTransitionList.get(mCurrentInitIndex).meidaType == 0) {
                    VideoDecoder videoDecoder = new VideoDecoder(playInfo.mVideoExtractor, playInfo.mVideoTrackIndex, mEditPlayerGLManager, playInfo.mSequenceIndex);
                    tempDecoder = videoDecoder;
                    if (seekPosition > 0) {
                        FrameInfo frameInfo = tempDecoder.seekTo(seekPosition);
                        frameInfo.unityPtsUs = TransitionTimeUtils.ptsToUnityPts(frameInfo.ptsUs, mTransitionList, mCurrentInitIndex);
                        videoDecoder.setDecodedFrameInfo(frameInfo);
                    }
                } else if (mTransitionList.get(mCurrentInitIndex).meidaType == 1) {
                    // Type 1 is an image. It is loaded into a texture bounded by 720x1280, with
                    // the last flag set when pictureEffectMode is 3, and rotated by its EXIF
                    // orientation. If loading fails, no decoder is made and the entry is queued
                    // without one.
                    TextureInfo textureInfo = new TextureInfo();
                    boolean success = OpenGlUtils.loadTexture(mTransitionList.get(mCurrentInitIndex).mSourcePath, textureInfo, 720, 1280, 3 == mPictureParamNode.pictureEffectMode);
                    textureInfo.mRotateAngle =  ImageUtil.getExifOrientation(mTransitionList.get(mCurrentInitIndex).mSourcePath);
                    if (success) {
                        tempDecoder = new PictureDecoder(textureInfo, mEditPlayerGLManager, playInfo.mDurationS, this, playInfo.mSequenceIndex, 33);
                        FrameInfo frameInfo = tempDecoder.seekTo(seekPosition);
                        frameInfo.unityPtsUs = TransitionTimeUtils.ptsToUnityPts(frameInfo.ptsUs, mTransitionList, mCurrentInitIndex);
                    }
                } else if (mTransitionList.get(mCurrentInitIndex).meidaType == 2) {
                    // Type 2 gets a PictureDecoder over an empty texture, with 24 as the last
                    // argument where images pass 33.
                    TextureInfo textureInfo = new TextureInfo();
                    tempDecoder = new PictureDecoder(textureInfo, mEditPlayerGLManager, playInfo.mDurationS, this, playInfo.mSequenceIndex, 24);
                    FrameInfo frameInfo = tempDecoder.seekTo(seekPosition);
                    frameInfo.unityPtsUs = TransitionTimeUtils.ptsToUnityPts(frameInfo.ptsUs, mTransitionList, mCurrentInitIndex);
                }
                playInfo.mVideoDecoder = tempDecoder;
                // Entries are queued even when tempDecoder is still null, which is the case for
                // any other media type.
                mPlayInfoQueue.put(playInfo);
            } catch (Exception e) {
                SVLog.e(TAG, "initNewPlayerInfos error:" + e.getMessage());
                e.printStackTrace();
                if (playInfo != null) {
                    playInfo.release();
                }
            }
            mCurrentInitIndex++;
        }
    }

    /**
     * Pops the head of the queue and posts a load request with each poll. While the queue is empty
     * and sources remain, it polls every 10 ms. It returns null once all sources have been
     * consumed or when the thread is interrupted.
     */
    public PlayInfo takePlayInfo() {
        Log.d(TAG, "st_npe takePlayInfo() called");
        PlayInfo playInfo = mPlayInfoQueue.take();
        mResourcePrepareThread.loadResource();
        while (playInfo == null && mCurrentInitIndex < mTransitionList.size()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                SVLog.e(TAG, "getNextPlayInfo error:" + e.getMessage());
                break;
            }
            playInfo = mPlayInfoQueue.take();
            mResourcePrepareThread.loadResource();
        }
        // The last source may have been queued between the empty take and the index check.
        if (null == playInfo) {
            playInfo = mPlayInfoQueue.take();
        }
        return playInfo;
    }
    /**
     * The texture is deleted on the loader thread, where the shared GL context is current.
     */
    public void releaseTexture(TextureInfo textureInfo) {
        mResourcePrepareThread.releaseTexture(textureInfo);
    }

    /**
     * Everything needed to play one source: extractors, selected tracks, formats, start times and
     * a prepared decoder.
     */
    public static class PlayInfo {

        public MediaExtractor mVideoExtractor;
        public MediaExtractor mAudioExtractor;
        public int mVideoTrackIndex;
        public int mAudioTrackIndex;
        public MediaFormat mVideoFormat;
        public MediaFormat mAudioFormat;
        public long mSeekPositionUs;

        public long mVideoMinPTS;
        public long mAudioMinPTS;
        public int meidaType;
        /**
         * Position of this entry's source in the transition list.
         */
        public int mSequenceIndex = 0;
        public float mDurationS;
        public IDecoder mVideoDecoder = null;

        /**
         * A shared extractor is released once, because the audio extractor is released only when
         * it is a different instance from the video extractor.
         */
        public void release() {

            if (mAudioExtractor != null && mAudioExtractor != mVideoExtractor) {
                mAudioExtractor.release();
                mAudioExtractor = null;
            }
            if (mVideoExtractor != null) {
                mVideoExtractor.release();
                mVideoExtractor = null;
            }
            if (mVideoDecoder != null) {
                mVideoDecoder.release();
            }
            mVideoFormat = null;
            mAudioFormat = null;
        }
    }

    /**
     * FIFO of prepared entries. Every method synchronizes on the queue, so the loader thread can
     * put while a consumer takes.
     */
    private class PlayInfoQueue {
        private Queue<PlayInfo> bufferQueue = new LinkedList<PlayInfo>();

        PlayInfoQueue() {
        }

        /**
         * Drains the queue and releases each entry's extractors and decoder.
         */
        synchronized void flush() {
            PlayInfo info;
            for (; ; ) {
                info = bufferQueue.poll();
                if (info == null) {
                    return;
                }
                info.release();
            }
        }

        synchronized void put(PlayInfo bufferInfo) {
            bufferQueue.add(bufferInfo);
        }

        /**
         * Returns null when the queue is empty instead of blocking; takePlayInfo does its own
         * polling.
         */
        synchronized PlayInfo take() {
            return bufferQueue.poll();
        }

        synchronized int size() {
            return bufferQueue.size();
        }
    }

    private class ResourcePrepareThread extends HandlerThread implements Handler.Callback {
        private static final int MSG_INIT = 1;
        private static final int MSG_LOAD_RESOURCE = 2;
        private static final int MSG_RELEASE_TEXTURE = 3;
        private static final int MSG_RELEASE = 4;

        private Handler mHandler;

        public ResourcePrepareThread(String name) {
            super(name);
        }

        public void init() {
            // Removing any pending copy first merges repeated requests into one message.
            mHandler.removeMessages(MSG_INIT);
            mHandler.sendEmptyMessage(MSG_INIT);
        }

        public void loadResource() {
            mHandler.removeMessages(MSG_LOAD_RESOURCE);
            mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
        }

        /**
         * Pending loads are dropped, while texture deletions already queued still run before
         * MSG_RELEASE.
         */
        public void release() {
            mHandler.removeMessages(MSG_LOAD_RESOURCE);
            mHandler.sendEmptyMessage(MSG_RELEASE);
        }

        public void releaseTexture(TextureInfo textureInfo) {
            // A texture ID of -1 means no texture was ever created, so nothing is posted.
            if (textureInfo != null && textureInfo.mTextureID != -1) {
                Message message = Message.obtain();
                message.what = MSG_RELEASE_TEXTURE;
                message.arg1 = textureInfo.mTextureID;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    SVLog.i(TAG, "handleMessage GL_INIT");
                    initInternal();
                    break;
                case MSG_LOAD_RESOURCE:
                    // On Android 12 and later, the offscreen surface is made current again before
                    // each load.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        mEglCore.makeCurrent(mEglSurface);
                    }
                    loadResourceInternal();
                    break;
                case MSG_RELEASE_TEXTURE:
                    releaseTextureInternal(msg.arg1);
                    break;
                case MSG_RELEASE:
                    releaseInternal();
                    // quit stops the looper once this message is handled, and messages posted
                    // afterwards are not processed.
                    this.interrupt();
                    this.quit();
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public synchronized void start() {
            super.start();
            mHandler = new Handler(this.getLooper(), this);
        }

        private void initInternal() {
            eglSetup();
        }

        private void loadResourceInternal() {
            // Loads one source and reposts itself, so loading runs back to back until every source
            // is loaded or three entries are waiting. For example, with three entries queued it
            // stops; a take leaves two, and the request posted by that take loads one more.
            if (mCurrentInitIndex < mTransitionList.size() && mPlayInfoQueue.size() < MAX_VIDEO_DECODERS_NUM) {
                loadResouceReal();
                mHandler.removeMessages(MSG_LOAD_RESOURCE);
                mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
            }
        }

        /**
         * The EGL surface and context are destroyed on the thread where they are current, and only
         * then is the waiting release() caller woken.
         */
        private void releaseInternal() {
            Log.i(TAG, "releaseInternal begin");
            mEglCore.releaseSurface(mEglSurface);
            mEglCore.release();
            synchronized (mReleaseSyncLock) {
                mReleaseSyncLock.notify();
            }
            Log.i(TAG, "releaseInternal end");
        }

        private void releaseTextureInternal(int textureID) {
            OpenGlUtils.deleteTexture(textureID);
        }
    }

}
