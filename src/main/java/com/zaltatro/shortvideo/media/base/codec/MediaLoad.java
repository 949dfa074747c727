/*
 * Prepares playback sources ahead of time on a background HandlerThread that owns its own
 * offscreen EGL context, created from the given shared context. The constructor starts the thread
 * and posts an init message, which sets up EGL, then a load message. Each load builds one
 * PlayInfo, a VideoDecoder for a video or a PictureDecoder holding a loaded texture for a picture,
 * and queues it. Loads repeat until three entries are waiting or the list is exhausted.
 * takePlayInfo is the consumer: it takes the next entry, triggers another load and polls while
 * sources remain. release tears the queue and EGL down on the loader thread.
 */
package com.zaltatro.shortvideo.media.base.codec;

import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.effectfilter.EglCore;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.PictureParam;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MediaLoad {
    /**
     * Upper bound on prepared entries waiting in the queue; loading pauses at this count and
     * resumes when takePlayInfo removes one.
     */
    private static final int MAX_VIDEO_DECODERS_NUM = 3;
    private String TAG = MediaLoad.class.getSimpleName();
    private IDecoderListener mDecoderListener = null;
    private boolean mbUseHardware = false;
    private int mTargetVideoWidth = 0;
    private int mTargetVideoHeight = 0;
    /**
     * Synchronized FIFO shared between the loader thread, which fills it, and the consumer calling
     * takePlayInfo.
     */
    private PlayInfoQueue mPlayInfoQueue = null;
    private List<SourceInfo> mTransitionList = null;
    /**
     * Index of the next source to load; advanced on the loader thread under mLock and read by
     * takePlayInfo to tell whether more is coming.
     */
    private int mCurrentInitIndex = 0;
    private EGLContext mEglContext = null;
    private EglCore mEglCore = null;
    private EGLSurface mEglSurface = null;
    private Object mLock = new Object();
    private ResourcePrepareThread mResourcePrepareThread = null;
    private PictureParam mPictureParamNode = null;

    private class PlayInfoQueue {
        private Queue<PlayInfo> bufferQueue = null;

        PlayInfoQueue() {
            bufferQueue = new LinkedList<>();
        }

        /**
         * Draining through release frees each entry's decoder or texture, not just the queue
         * slots.
         */
        synchronized void flush() {
            PlayInfo playInfo;
            while ((playInfo = bufferQueue.poll()) != null) {
                playInfo.release();
            }
        }

        synchronized void put(PlayInfo playInfo) {
            bufferQueue.add(playInfo);
        }

        synchronized int size() {
            return bufferQueue.size();
        }

        synchronized PlayInfo take() {
            // Returns null when empty; callers treat that as not ready yet.
            return bufferQueue.poll();
        }
    }


    public static class PlayInfo {
        public int mMeidaType = -1;
        public int mSequenceIndex = 0;
        public String mSourcePath = null;
        public IMediaDecoder mMediaDecoder = null;

        public void release() {
            mMeidaType = -1;
            mSequenceIndex = 0;
            mSourcePath = null;
            if (mMediaDecoder != null) {
                mMediaDecoder.release();
            }
        }
    }

    public MediaLoad(EGLContext eGlContext, List<SourceInfo> transitionList, boolean useHardware,
                     IDecoderListener decoderListener,
                     int targetWidth, int targetHeight,
                     PictureParam pictureParamNode) {
        mPlayInfoQueue = new PlayInfoQueue();
        mTransitionList = transitionList;
        mCurrentInitIndex = 0;
        mEglContext = eGlContext;
        mbUseHardware = useHardware;
        mDecoderListener = decoderListener;
        mTargetVideoWidth = targetWidth;
        mTargetVideoHeight = targetHeight;


        // A missing picture parameter falls back to a default PictureParam, so pictureEffectMode
        // can always be read during loading.
        if (pictureParamNode == null) {
            mPictureParamNode = new PictureParam();
            Log.e(TAG, "MediaLoad pictureParamNode is null");
        } else {
            mPictureParamNode = pictureParamNode;
        }

        // start creates the handler, so the INIT message posted next runs before the first LOAD
        // and the EGL context is current before any texture is loaded.
        mResourcePrepareThread = new ResourcePrepareThread(ResourcePrepareThread.class.getSimpleName());
        mResourcePrepareThread.start();
        mResourcePrepareThread.init();
        mResourcePrepareThread.loadResource();
    }

    private void eglSetup() {
        mEglCore = new EglCore(mEglContext, 1);
        // The small offscreen surface only gives this thread a current context for the texture
        // loads and deletes it performs.
        mEglSurface = mEglCore.createOffscreenSurface(10, 10);
        mEglCore.makeCurrent(mEglSurface);
    }

    private void loadResouceReal() {
        synchronized (mLock) {
            // Start time is stored in seconds and converted to milliseconds, e.g. 2.5 s becomes
            // 2500.
            long startTime = (long) (mTransitionList.get(mCurrentInitIndex).mStartTimeS * 1000);
            try {
                String sourcePath = mTransitionList.get(mCurrentInitIndex).mSourcePath;
                PlayInfo playInfo = new PlayInfo();
                int playInfoIndex = mCurrentInitIndex;
                playInfo.mSequenceIndex = playInfoIndex;
                playInfo.mSourcePath = sourcePath;
                int mediaType = mTransitionList.get(playInfoIndex).meidaType;
                playInfo.mMeidaType = mediaType;

                IMediaDecoder decoder = null;
                // Media type 0 yields a VideoDecoder and 1 a PictureDecoder. Any other type queues
                // an entry whose decoder is null.
                if (mediaType == 0) {
                    decoder = new VideoDecoder(mbUseHardware, mDecoderListener, sourcePath, startTime);
                } else if (mediaType == 1) {
                    long beginTime = System.currentTimeMillis();
                    TextureInfo textureInfo = new TextureInfo();

                    textureInfo.mRotateAngle = OpenGlUtils.getExifOrientation(sourcePath);
                    OpenGlUtils.loadTexture(sourcePath, textureInfo, mTargetVideoWidth,mTargetVideoHeight, 3 == mPictureParamNode.pictureEffectMode);

                    // swap dimensions for rotated pictures
                    if (90 == textureInfo.mRotateAngle || 270 == textureInfo.mRotateAngle) {
                        int w = textureInfo.mTextureWidth;
                        textureInfo.mTextureWidth = textureInfo.mTextureHeight;
                        textureInfo.mTextureHeight = w;
                    }
                    decoder = new PictureDecoder(textureInfo);

                    SVLog.i(TAG, "img width=" + textureInfo.mTextureWidth +
                            " height=" + textureInfo.mTextureHeight + " cost time=" + (System.currentTimeMillis() - beginTime));
                }
                playInfo.mMediaDecoder = decoder;

                mPlayInfoQueue.put(playInfo);

                SVLog.i(TAG, "loadResouceReal sourcePath=" + sourcePath + " mCurrentInitIndex=" + mCurrentInitIndex);
            } catch (Exception e) {
                SVLog.e(TAG, "initNewPlayerInfos error:" + e.getMessage());
                e.printStackTrace();
            }
            mCurrentInitIndex++;
        }
    }

    public void release() {
        SVLog.i(TAG, "release in interrupt VideoLoad thread!!!");
        if(mResourcePrepareThread != null) {
            mResourcePrepareThread.release();
            // The queue is flushed on the calling thread while MSG_RELEASE is still pending on the
            // loader thread; releaseInternal flushes again what a load in progress queued.
            mPlayInfoQueue.flush();
        }
        SVLog.i(TAG, "release out");
    }

    public void releaseTexture(TextureInfo info){
        mResourcePrepareThread.releaseTexture(info);
    }

    public PlayInfo takePlayInfo() {
        // Can return null once every source has been attempted and the queue is empty, or if the
        // waiting thread is interrupted.
        SVLog.i(TAG, "takePlayInfo in");
        PlayInfo playInfo = mPlayInfoQueue.take();
        // Each take posts a load, because loading stops while the queue holds three entries and
        // must be restarted once one is removed.
        mResourcePrepareThread.loadResource();
        // Polls every 5 ms while nothing is queued and sources remain to load.
        while (null == playInfo && mCurrentInitIndex < mTransitionList.size()) {
            try {
                Thread.sleep(5);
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

    private class ResourcePrepareThread extends HandlerThread implements Handler.Callback {
        private static final int MSG_INIT = 1;
        private static final int MSG_LOAD_RESOURCE = 2;
        private static final int MSG_RELEASE_TEXTURE = 3;
        private static final int MSG_RELEASE = 4;
        private Handler mHandler = null;

        public ResourcePrepareThread(String name) {
            super(name);
        }

        private void initInternal() {
            SVLog.i(TAG, "initInternal in");

            eglSetup();

            SVLog.i(TAG, "initInternal out");
        }

        @Override
        public synchronized void start() {
            super.start();

            // getLooper blocks until the thread's looper exists, so mHandler is ready as soon as
            // start returns and init and loadResource can post to it.
            mHandler = new Handler(getLooper(), this);
        }

        private void loadResourceInternal() {
            // Loads one source per message and re-posts itself, so release and texture-delete
            // messages can run between loads. Removing before sending keeps at most one load
            // pending.
            if (mCurrentInitIndex < mTransitionList.size()
                    && mPlayInfoQueue.size() < MAX_VIDEO_DECODERS_NUM) {
                loadResouceReal();
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_LOAD_RESOURCE);
                    mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
                }
            }
        }

        private void releaseInternal() {
            SVLog.i(TAG, "releaseInternal in");
            mPlayInfoQueue.flush();
            // Runs on the loader thread because the EGL surface and context were made current
            // there.
            mEglCore.releaseSurface(mEglSurface);
            mEglCore.release();
            SVLog.i(TAG, "releaseInternal out");
        }

        private void releaseTextureInternal(int textureId) {
            OpenGlUtils.deleteTexture(textureId);
            SVLog.i(TAG, "releaseTextureInternal texId=" + textureId);
        }

        @Override
        public boolean handleMessage(Message msg) {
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
                    // The thread is interrupted and its looper quit, so no message posted after
                    // MSG_RELEASE is handled.
                    interrupt();
                    quit();
                    break;
            }

            // Returning true marks every message as handled here, so the Handler does no further
            // processing.
            return true;
        }

        public void init() {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_INIT);
                mHandler.sendEmptyMessage(MSG_INIT);
            }
        }

        public void loadResource() {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_LOAD_RESOURCE);
                mHandler.sendEmptyMessage(MSG_LOAD_RESOURCE);
            }
        }

        public void release() {
            if(mHandler != null) {
                // Pending loads are dropped first, so no new decoders are built after teardown has
                // been requested.
                mHandler.removeMessages(MSG_LOAD_RESOURCE);
                mHandler.sendEmptyMessage(MSG_RELEASE);
            }
        }

        public void releaseTexture(TextureInfo textureInfo) {
            // A null info or id -1 means there is no texture to delete.
            if (null == textureInfo
                    || textureInfo.mTextureID == -1) {
                return;
            }

            Message message = Message.obtain();
            message.what = MSG_RELEASE_TEXTURE;
            // Only the texture id travels in arg1; deletion runs on the loader thread, where its
            // GL context is current.
            message.arg1 = textureInfo.mTextureID;

            if(mHandler != null) {
                mHandler.sendMessage(message);
            }
        }
    }
}
