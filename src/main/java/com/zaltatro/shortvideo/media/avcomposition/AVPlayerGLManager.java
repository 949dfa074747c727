/*
 * Runs the OpenGL rendering of decoded video frames on one dedicated HandlerThread, so that all
 * EGL and GL calls happen on that thread's looper. The public manager methods forward to
 * PlayerGLThread, which turns each call into a Message; handleMessage then runs the matching
 * internal method, which works on state shared with the outer class (EGL helper, surfaces,
 * filters, input surface pool). The constructor starts the thread and then blocks until GL_INIT
 * has set up EGL, a pool of six input surfaces and the OES and screen filters. Each render latches
 * one frame per pool surface into a transformed GLTexture. Those textures go either to the current
 * AVVideoComposition, whose callback presents the result, or straight to the screen. release posts
 * GL_RELEASE and waits for teardown before stopping the looper.
 */
package com.zaltatro.shortvideo.media.avcomposition;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.codec.InputSurfacePool;
import com.zaltatro.shortvideo.media.effect.compositor.gl.GLContext;
import com.zaltatro.shortvideo.media.effect.compositor.gl.GLTexture;
import com.zaltatro.shortvideo.media.effect.compositor.gl.OESTextureTransformFilter;
import com.zaltatro.shortvideo.media.effect.compositor.gl.ScreenFilter;
import com.zaltatro.shortvideo.media.gles.core.EglContextWrapper;
import com.zaltatro.shortvideo.media.gles.core.EglHelperFactory;
import com.zaltatro.shortvideo.media.gles.core.GLBuilder;
import com.zaltatro.shortvideo.media.gles.core.IEglHelper;
import com.zaltatro.shortvideo.media.effect.compositor.util.Size;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.InputSurface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import static android.opengl.EGL14.EGL_SUCCESS;

public class AVPlayerGLManager {

    private final String TAG = AVPlayerGLManager.class.getSimpleName();

    /**
     * Capacity of the input surface pool built in initInternal; once that many surfaces are out
     * and not returned, getInputSurface yields null.
     */
    private final int MAX_INPUT_SURFACE = 6;

    private PlayerGLThread mPlayerGLThread;

    /**
     * The three EGL factories are filled lazily in eglSetup, each only if still null.
     */
    private GLBuilder.EGLConfigChooser mConfigChooser =
            null;
    private GLBuilder.EGLContextFactory mEglContextFactory =
            null;
    private GLBuilder.EGLWindowSurfaceFactory mEglWindowSurfaceFactory =
            null;
    private IEglHelper mEglHelper = null;
    /**
     * Starts as the no-context sentinel; eglSetup hands it to mEglHelper.start and keeps the
     * context that call returns.
     */
    private EglContextWrapper mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;
    /**
     * Current window target; while it is null, EGL draws to an offscreen surface and
     * renderFrameInternal drops every frame.
     */
    private Surface mOutputSurface = null;
    /**
     * Created on the GL thread in initInternal and nulled in releaseInternal, but getInputSurface
     * and returnSurface use it from caller threads.
     */
    InputSurfacePool mInputSurfacePool;

    private GLContext mGLContxt = null;
    private OESTextureTransformFilter mOESTextureTransformFilter = null;
    private ScreenFilter mScreenFilter = null;

    /**
     * Set only in renderUpdateSurface; both presentToScreen overloads read it, so a surface update
     * must run before any clear or present.
     */
    private Size<Integer> mSurfaceSize = null;
    /**
     * One reused 4x4 matrix that receives each input surface's texture transform; only the GL
     * thread touches it.
     */
    private float[] mOESTransform = new float[16];

    /**
     * start must come before initGlEnv because start creates the handler that initGlEnv posts to;
     * the constructor returns after GL init signals or after one second, whichever comes first.
     */
    public AVPlayerGLManager() {
        mPlayerGLThread = new PlayerGLThread("PlayerGLThread");
        mPlayerGLThread.start();
        mPlayerGLThread.initGlEnv();
    }

    private void eglSetup() {
        if (mConfigChooser == null) {
            mConfigChooser = new GLBuilder.SimpleEGLConfigChooser(true, 2);
        }
        if (mEglContextFactory == null) {
            mEglContextFactory = new GLBuilder.DefaultContextFactory(2);
        }
        if (mEglWindowSurfaceFactory == null) {
            mEglWindowSurfaceFactory =
                    new GLBuilder.DefaultWindowSurfaceFactory();
        }
        mEglHelper =
                EglHelperFactory.create(mConfigChooser, mEglContextFactory, mEglWindowSurfaceFactory);
        // Any previous context is passed in, and whatever start returns replaces it.
        mEglContext = mEglHelper.start(mEglContext);

        // new surface
        final Surface currentSurface = mOutputSurface;
        // With no window yet, a 1x1 offscreen surface still lets the context be made current so
        // initInternal can create GL objects.
        if (currentSurface == null) {
            mEglHelper.createOffscreenSurface(1, 1);
        } else {
            mEglHelper.createSurface(mOutputSurface);
        }

        SVLog.i(TAG, "chh eglSetup() called manager:" + this);
    }

    private void makeCurrent() {
        if(mEglHelper!=null) {
            mEglHelper.makeCurrent();
        }
    }

    /**
     * Runs on the GL thread from GL_UPDATE_SURFACE. For a null surface it builds an offscreen
     * surface of the given size, or 10x10 if either side is not positive: (null, 0, 720) gives
     * 10x10. For a non-null surface the window surface is rebuilt only when it differs from the
     * current one; passing the same surface just updates the stored size and makes the context
     * current again.
     */
    private void renderUpdateSurface(final Surface outputSurface, final int width, final int height) {

        if (outputSurface == null) {
            mEglHelper.destroySurface();
            if (width > 0 && height > 0) {
                mEglHelper.createOffscreenSurface(width, height);
            } else {
                mEglHelper.createOffscreenSurface(10, 10);
            }
        } else {
            final Surface currentSurface = mOutputSurface;
            if (currentSurface == null || (currentSurface != null && !currentSurface.equals(outputSurface))) {
                mEglHelper.destroySurface();
                mEglHelper.createSurface(outputSurface);
            }
        }
        mOutputSurface = outputSurface;
        mSurfaceSize = new Size<Integer>(width, height);
        makeCurrent();

        Log.i(TAG, "renderUpdateSurface outputSurface=" + outputSurface);
    }

    /**
     * Callable from any thread; the update is queued, and any render still pending is dropped so
     * no frame draws to the old target.
     */
    public void asyncUpdateSurface(Surface outputSurface, int width, int height) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.updateSurface(outputSurface, width, height);
        }
    }

    /**
     * Returns null until eglSetup has stored a real context on the GL thread.
     */
    public EGLContext getEglContext() {
        if (mEglContext != EglContextWrapper.EGL_NO_CONTEXT_WRAPPER) {
            return mEglContext.getEglContext();
        }
        return null;
    }

    /**
     * Each call builds a new Handler on the GL looper, so work posted to it runs on the same
     * thread as the EGL context; after release this returns null.
     */
    public Handler getHandler() {

        if (mPlayerGLThread != null) {
            return new Handler(mPlayerGLThread.getLooper());
        }

        return null;
    }

    /**
     * Pairs a pool entry's Surface and SurfaceTexture with its pool index; renderFrameInternal
     * finds the surface again through FrameInfo.surfaceindex, and returnSurface takes the same
     * index.
     */
    public static class SurfaceWrapper {
        public Surface mSurface;
        public SurfaceTexture mSurfaceTexture;
        public int mSurfaceIndex;

        public SurfaceWrapper(Surface surface, SurfaceTexture surfaceTexture, int surfaceIndex) {
            mSurface = surface;
            mSurfaceTexture = surfaceTexture;
            mSurfaceIndex = surfaceIndex;
        }
    }

    /**
     * Returns null when the pool reports -1, that is, no unused input surface is free.
     */
    public synchronized SurfaceWrapper getInputSurface() {
        int surfaceIndex = mInputSurfacePool.dequeueUnusedInputSurface();

        if (surfaceIndex != -1) {
            InputSurface inputSurface = mInputSurfacePool.getInputSurface(surfaceIndex);
            return new SurfaceWrapper(inputSurface.getSurface(), inputSurface.getSurfaceTexture(), surfaceIndex);
        }
        return null;
    }

    public void onPause() {
        mPlayerGLThread.onPause();
    }

    public void onStart() {
        mPlayerGLThread.onStart();
    }

    public void onStop() {
        mPlayerGLThread.onStop();
    }

    /**
     * Blocks for at most one second while the GL thread tears down, then stops the looper.
     * mPlayerGLThread is null afterwards, so onPause, onStart, onStop, render and the update
     * methods must not be called after release.
     */
    public void release() {
        SVLog.i(TAG, "release begin mPlayerGLThread:" + mPlayerGLThread + " manager:" + this);

        if (mPlayerGLThread != null) {
            mPlayerGLThread.release();
            mPlayerGLThread.interrupt();
            mPlayerGLThread.quit();
            mPlayerGLThread = null;
        }
    }

    /**
     * Frame map values name the pool surface to latch; the map keys become the keys of the
     * textures handed to the composition.
     */
    public void render(HashMap<Integer, FrameInfo> frameTextures, long compositionTime) {
        mPlayerGLThread.render(frameTextures, compositionTime);
    }

	/**
	 * Makes an index obtained from getInputSurface available to be dequeued again.
	 */
	public void returnSurface(int index) {
        mInputSurfacePool.queueUnusedInputSurface(index);
    }

    public void updateVideoComposition(AVVideoComposition videoComposition) {
        mPlayerGLThread.updateVideoComposition(videoComposition);
    }

    public void updateVideoInfo(ArrayList<Integer> sourceTrackIDS) {
        mPlayerGLThread.updateVideoInfo(sourceTrackIDS);
    }

    /**
     * Serializes all GL work: every public method posts a Message, and handleMessage on this
     * thread's looper does the work.
     */
    public class PlayerGLThread extends HandlerThread implements Handler.Callback {
        private Handler mHandler;

        private final Object mReleaseSyncLock = new Object();
        private Object mInitReady = new Object();

        /**
         * Bundle key for the composition time sent with each render message.
         */
        private static final String KEY_COMPOSE_TIME = "ct";

        /**
         * Message codes handled in handleMessage, numbered one after another from GL_INIT.
         */
        private static final int GL_INIT = 1;
        private static final int GL_RENDER_FRAME = GL_INIT + 1;
        private static final int GL_RELEASE = GL_RENDER_FRAME + 1;
        private static final int GL_UPDATE_SURFACE = GL_RELEASE + 1;
        private static final int GL_UPDATE_VIDEOCOMPOSITION = GL_UPDATE_SURFACE + 1;
        private static final int GL_UPDATE_VIDEOINFO = GL_UPDATE_VIDEOCOMPOSITION + 1;
        private static final int GL_CLEAR_SCREEN = GL_UPDATE_VIDEOINFO + 1;
        private static final int GL_ON_START = GL_CLEAR_SCREEN + 1;
        private static final int GL_ON_PAUSE = GL_ON_START + 1;
        private static final int GL_ON_STOP = GL_ON_PAUSE + 1;

        /**
         * Set by release on the caller's thread; most post methods check it and drop the request
         * once it is set, but updateSurface does not.
         */
        private boolean mIsReleased = false;

        private AVVideoComposition mVideoComposition = null;
        private ArrayList<Integer> mSourceTrackIDS = null;

        /**
         * Reused Bundles for render messages: render takes one here, and handleMessage puts it
         * back after the frame is drawn.
         */
        private ConcurrentLinkedQueue<Bundle> mBundleCache = new ConcurrentLinkedQueue<>();

        /**
         * One request object is reused for every frame; renderFrameInternal overwrites its fields
         * before each startVideoCompositionRequest.
         */
        private AVVideoComposition.CompositionRequest mCacheCompositionRequest = null;
        /**
         * Holds the transformed textures for the frame being drawn; it is filled and cleared on
         * each render.
         */
        private HashMap<Integer,GLTexture> mFrameTextures = new HashMap<Integer, GLTexture>();

        /**
         * Hands out a cached Bundle if there is one, otherwise a new empty Bundle.
         */
        Bundle DequeueBundle() {
            if (mBundleCache.isEmpty()) {
                return new Bundle();
            } else {
                return mBundleCache.poll();
            }
        }

        void EnqueueBundle(Bundle bundle) {
            if (bundle != null) {
                mBundleCache.offer(bundle);
            }
        }

        public void clearScreen() {
            if (mIsReleased) {
                SVLog.i(TAG,"editplayerglmanager clearScreen is released!");
                return;
            }
            Message message = Message.obtain();
            message.what = GL_CLEAR_SCREEN;
            // Removing the pending clear first keeps at most one clear queued.
            mHandler.removeMessages(GL_CLEAR_SCREEN);
            mHandler.sendMessage(message);

        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GL_INIT:
                    initInternal();
                    break;
                case GL_RENDER_FRAME:
                    // The frame map travels in obj and the composition time travels in the Bundle;
                    // the Bundle goes back to the cache once the frame is drawn.
                    renderFrameInternal((HashMap<Integer, FrameInfo>)msg.obj, msg.getData().getLong(KEY_COMPOSE_TIME));
                    EnqueueBundle(msg.getData());
                    break;
                case GL_RELEASE:
                    releaseInternal();
                    break;
                case GL_UPDATE_SURFACE:
                    renderUpdateSurface((Surface) msg.obj, msg.arg1, msg.arg2);
                    break;
                case GL_UPDATE_VIDEOCOMPOSITION:
                    mVideoComposition = (AVVideoComposition) msg.obj;
                    break;
                case GL_UPDATE_VIDEOINFO:
                    mSourceTrackIDS = (ArrayList<Integer>)msg.obj;
                    break;
                case GL_CLEAR_SCREEN:
                {
                    // Clears the default framebuffer to opaque black and swaps.
                    presentToScreen(true);
                }

                    break;
                case GL_ON_START:
                    if (mVideoComposition != null) {
                        mVideoComposition.onStart();
                    }
                    break;
                case GL_ON_PAUSE:
                    if (mVideoComposition != null) {
                        mVideoComposition.onPause();
                    }
                    break;
                case GL_ON_STOP:
                    if (mVideoComposition != null) {
                        mVideoComposition.onStop();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * The composition callback reaches this thread only through a weak reference; it presents
         * a finished frame only while the thread object is still reachable.
         */
        public PlayerGLThread(String name) {
            super(name);

            mCacheCompositionRequest = new AVVideoComposition.CompositionRequest();
            WeakReference<PlayerGLThread> mWeakSelf = new WeakReference<PlayerGLThread>(this);
            mCacheCompositionRequest.mCallback = new AVVideoComposition.CompositionRequest.RequetCallback() {
                @Override
                public void finishedCacelled(AVVideoComposition.CompositionRequest request) {
                    Log.e(TAG, "finishedCacelled");
                }

                @Override
                public void finishedComposeFrame(AVVideoComposition.CompositionRequest request, GLTexture result) {
                    PlayerGLThread self = mWeakSelf.get();
                    if (self != null) {
                        self.presentToScreen(result);
                    }
                }

                @Override
                public void finishedWithError(AVVideoComposition.CompositionRequest request, int error) {
                    Log.e(TAG, "finishedWithError error " + error);
                }
            };

        }

        /**
         * EGL must be set up and current before the pool, GLContext and filters are created,
         * because they need a live context. The notify at the end wakes initGlEnv.
         */
        private void initInternal() {
            eglSetup();
            makeCurrent();

            mInputSurfacePool = new InputSurfacePool(MAX_INPUT_SURFACE);

            mGLContxt = new GLContext();

            mOESTextureTransformFilter = new OESTextureTransformFilter();
            mOESTextureTransformFilter.init(mGLContxt);

            mScreenFilter = new ScreenFilter();
            mScreenFilter.init(mGLContxt);

            synchronized (mInitReady) {
                mInitReady.notify();
            }
        }

        /**
         * Draws the texture to the full mSurfaceSize and swaps; a null texture draws and swaps
         * nothing.
         */
        private void presentToScreen(GLTexture composeTexture) {
            if(composeTexture != null) {
                mScreenFilter.render(composeTexture, mSurfaceSize, 1, false);
                int ret = mEglHelper.swap();
                if (ret != EGL_SUCCESS) {
                    SVLog.e(TAG, "renderFrameInternal swap error:" + ret);
                }
            }
        }

        /**
         * Also used with false, which swaps without drawing.
         */
        private void presentToScreen(boolean  clearScreen) {
            if (clearScreen)
            {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glViewport(0, 0, mSurfaceSize.width, mSurfaceSize.height);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }

            int ret = mEglHelper.swap();
            if (ret != EGL_SUCCESS) {
                SVLog.e(TAG, "renderFrameInternal swap error:" + ret);
            }
        }

        /**
         * Skipped entirely while there is no window surface. For each entry it latches the newest
         * image into the surface's external texture, wraps it in the one OESTexture object
         * (re-initialised each time), and renders it through the transform filter with the
         * surface's matrix and the frame's rotation.
         */
        private void renderFrameInternal(HashMap<Integer, FrameInfo> frameTextures, long compositionTimeMs)
        {
            if (mOutputSurface == null) {
                return;
            }

            boolean firstFrame = true;
            if (frameTextures != null) {
                GLTexture OESTexture = new GLTexture(false);

                for (Map.Entry<Integer, FrameInfo> entry : frameTextures.entrySet()) {
                    InputSurface inputSurf = mInputSurfacePool.getInputSurface(entry.getValue().surfaceindex);
                    inputSurf.updateTexImage();
                    OESTexture.init(inputSurf.getTextureId(), GLES11Ext.GL_TEXTURE_EXTERNAL_OES, entry.getValue().width, entry.getValue().height);

                    inputSurf.getTransformMatrix(mOESTransform);
                    GLTexture texTransformed = mOESTextureTransformFilter.render(OESTexture, mOESTransform, entry.getValue().rotateAngle);
                    if (texTransformed != null) {
                        mFrameTextures.put(entry.getKey(), texTransformed);
                    }
                }
            }

            // The source textures are released as soon as startVideoCompositionRequest returns, so
            // the composition can only use them during that call.
            if (mVideoComposition != null) {
                mCacheCompositionRequest.compositionTime = compositionTimeMs;
                mCacheCompositionRequest.mSourceTrackIDS = mSourceTrackIDS;
                mCacheCompositionRequest.mSourceTextures = mFrameTextures;
                mCacheCompositionRequest.mGLContext = mGLContxt;
                mCacheCompositionRequest.mSurfaceSize = mSurfaceSize;
                mVideoComposition.startVideoCompositionRequest(mCacheCompositionRequest);

                for (Map.Entry<Integer, GLTexture> entry : mFrameTextures.entrySet()) {
                    entry.getValue().release();
                }
            } else {
                // With no composition, only the first texture in the map's iteration order is
                // presented, but all of them are released.
                for (Map.Entry<Integer, GLTexture> entry : mFrameTextures.entrySet()) {
                    if (firstFrame) {
                        presentToScreen(entry.getValue());
                        firstFrame = false;
                    }
					entry.getValue().release();
                }
            }
			// Emptied so the next frame starts with no stale entries.
			mFrameTextures.clear();
        }

        /**
         * The pool and filters are released before the window surface is destroyed and the EGL
         * helper is finished; GLContext is released last. The notify wakes the caller blocked in
         * release.
         */
        private void releaseInternal() {
            mInputSurfacePool.release();
            mInputSurfacePool = null;

            mScreenFilter.release();
            mScreenFilter = null;

            mOESTextureTransformFilter.release();
            mOESTextureTransformFilter = null;

            SVLog.i(TAG, "chh destroySurface manager:"+AVPlayerGLManager.this);
            mEglHelper.destroySurface();

            SVLog.i(TAG, "chh mEglHelper.finish called manager:"+AVPlayerGLManager.this);
            mEglHelper.finish();

            SVLog.i(TAG, "chh releaseInternal() called manager:"+AVPlayerGLManager.this);
            mOutputSurface = null;

            mGLContxt.release();
            mGLContxt = null;

            synchronized (mReleaseSyncLock) {
                mReleaseSyncLock.notify();
            }
        }

        /**
         * Waits at most 1000 ms for initInternal; if interrupted it logs and returns, leaving init
         * to finish on its own.
         */
        public void initGlEnv() {
            mHandler.removeMessages(GL_INIT);
            mHandler.sendEmptyMessage(GL_INIT);
            synchronized (mInitReady) {
                SVLog.i(TAG,"init gl thread begin");
                try {
                    mInitReady.wait(1000);
                    SVLog.i(TAG,"st_npe init gl thread end");
                } catch (InterruptedException e) {
                    SVLog.i(TAG,"st_npe gl thread end exception:" + e.getMessage());
                }
            }
        }

        public void onPause() {
            if (mIsReleased) {
                SVLog.i(TAG,"editplayerglmanager onPause is released!");
                return;
            }
            Message message = Message.obtain();
            message.what = GL_ON_PAUSE;
            mHandler.removeMessages(GL_ON_PAUSE);
            mHandler.sendMessage(message);

        }

        public void onStart() {
            if (mIsReleased) {
                SVLog.i(TAG,"editplayerglmanager onStart is released!");
                return;
            }
            Message message = Message.obtain();
            message.what = GL_ON_START;
            mHandler.removeMessages(GL_ON_START);
            mHandler.sendMessage(message);

        }

        public void onStop() {
            if (mIsReleased) {
                SVLog.i(TAG,"editplayerglmanager onStop is released!");
                return;
            }
            Message message = Message.obtain();
            message.what = GL_ON_STOP;
            mHandler.removeMessages(GL_ON_STOP);
            mHandler.sendMessage(message);

        }


        /**
         * The flag is set first so that later posts are ignored; pending frames are dropped, and
         * the caller waits up to one second for releaseInternal.
         */
        public void release() {
            mIsReleased = true;
            mHandler.removeMessages(GL_RENDER_FRAME);
            mHandler.sendEmptyMessage(GL_RELEASE);
            synchronized (mReleaseSyncLock) {
                try {
                    mReleaseSyncLock.wait(1000);
                } catch (InterruptedException e) {
                    SVLog.e(TAG, "chh release error=" + e.toString());
                }
            }
        }

        /**
         * Only the newest pending frame is kept: if two renders arrive before the GL thread
         * handles the first, the first is removed and only the second is drawn.
         */
        public void render(HashMap<Integer, FrameInfo> frameTextures, long compositionTimeMs) {
            if (mIsReleased) {
                SVLog.i(TAG,"editplayerglmanager renderFrame is released!");
                return;
            }

            Bundle data = DequeueBundle();
            data.putLong(KEY_COMPOSE_TIME, compositionTimeMs);
            Message message = Message.obtain();
            message.what = GL_RENDER_FRAME;

            message.setData(data);

            message.obj = frameTextures;
            mHandler.removeMessages(GL_RENDER_FRAME);
            mHandler.sendMessage(message);
        }

        @Override
        public synchronized void start() {
            super.start();
            mHandler = new Handler(getLooper(), this);
        }

        /**
         * Pending frames are dropped before the surface change is queued; width and height travel
         * in arg1 and arg2.
         */
        public void updateSurface(Surface surface, int width, int height) {
            mHandler.removeMessages(GL_RENDER_FRAME);
            Message message = Message.obtain();
            message.what = GL_UPDATE_SURFACE;
            message.arg1 = width;
            message.arg2 = height;
            message.obj = surface;
            mHandler.sendMessage(message);
        }

        /**
         * The composition is swapped on the GL thread; onStart, onPause and onStop go to whichever
         * composition is current when their messages run.
         */
        public void updateVideoComposition(AVVideoComposition videoComposition) {
            if (mIsReleased) {
                SVLog.i(TAG,"editplayerglmanager updateVideoComposition is released!");
                return;
            }

            Message message = Message.obtain();
            message.what = GL_UPDATE_VIDEOCOMPOSITION;
            message.obj = videoComposition;
            mHandler.removeMessages(GL_UPDATE_VIDEOCOMPOSITION);
            mHandler.sendMessage(message);
        }

        public void updateVideoInfo(ArrayList<Integer> sourceTrackIDS){
            if (mIsReleased) {
                SVLog.i(TAG,"editplayerglmanager updateVideoInfo is released!");
                return;
            }

            Message message = Message.obtain();
            message.what = GL_UPDATE_VIDEOINFO;
            message.obj = sourceTrackIDS;
            mHandler.removeMessages(GL_UPDATE_VIDEOINFO);
            mHandler.sendMessage(message);
        }
    }
}
