/*
 * Runs all OpenGL work for effect playback on one HandlerThread. The outer class's public methods
 * forward to PlayerGLThread, which turns each call into a Message and handles it on its own
 * looper, so EGL setup, surface changes, rendering and teardown all happen on that thread.
 * Construction starts the thread and blocks for up to one second while GL_INIT builds the EGL
 * context, screen filter, framebuffer and EffectTemplateFilter. The usual call order is
 * asyncUpdateSurface, then onPrepare with a composition, then onStart to begin a self-rescheduling
 * render loop, then onPause or onStop, and finally release, which waits up to one second for
 * teardown.
 */
package com.zaltatro.shortvideo.media.effect.compositor.renderview;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.shortvideo.media.effect.compositor.composition.EffectComposition;
import com.zaltatro.shortvideo.media.effect.compositor.gl.GLContext;
import com.zaltatro.shortvideo.media.effect.compositor.gl.GLFrameBuffer;
import com.zaltatro.shortvideo.media.effect.compositor.gl.GLTexture;
import com.zaltatro.shortvideo.media.effect.compositor.gl.ScreenFilter;
import com.zaltatro.shortvideo.media.gles.core.EglContextWrapper;
import com.zaltatro.shortvideo.media.gles.core.EglHelperFactory;
import com.zaltatro.shortvideo.media.gles.core.GLBuilder;
import com.zaltatro.shortvideo.media.gles.core.IEglHelper;
import com.zaltatro.shortvideo.media.effect.compositor.template.EffectTemplateFilter;
import com.zaltatro.shortvideo.media.effect.compositor.util.Size;

import javax.microedition.khronos.egl.EGL10;

/**
 * GLRenderManager 功能：  OpenGL渲染线程管理类
 * OpenGL渲染的所有操作都放到渲染线程里面执行
 */
public class GLRenderManager {
    /**
     * Told when the filter reports playback at its end. releaseInternal clears it so no callback
     * arrives after teardown.
     */
    private GLRenderManagerDelegate mDelegate = null;
    private final String TAG = GLRenderManager.class.getSimpleName();
    private final int MAX_INPUT_SURFACE = 6;
    /**
     * Created in initInternal and destroyed in releaseInternal. The null checks in the handlers
     * cover requests that arrive outside that window.
     */
    private EffectTemplateFilter mEffectTemplateFilter = null;

    /**
     * Created lazily in eglSetup, and only while they are still null.
     */
    private GLBuilder.EGLConfigChooser mConfigChooser = null;
    private GLBuilder.EGLContextFactory mEglContextFactory = null;
    private GLBuilder.EGLWindowSurfaceFactory mEglWindowSurfaceFactory = null;

    private IEglHelper mEglHelper = null;
    /**
     * Passed to mEglHelper.start in eglSetup, and the context that call returns replaces it.
     */
    private EglContextWrapper mEglContext =
            EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;

    /**
     * Null means the EGL surface is offscreen. renderFrameInternal draws nothing while this is
     * null.
     */
    private Surface mOutputSurface = null;
    /**
     * Written only by renderUpdateSurface. Used as the viewport and target size when presenting to
     * the screen.
     */
    private Size<Integer> mSurfaceSize;

    private GLContext mGLContext = null;
    private ScreenFilter mScreenFilter = null;
    private PlayerGLThread mPlayerGLThread;

    public interface GLRenderManagerDelegate {
        void onGLManagerPlaybackToEnd();
    }

    /**
     * start() creates the thread's Handler before initGlEnv posts GL_INIT. The caller then blocks
     * until init signals or one second passes.
     */
    public GLRenderManager(GLRenderManagerDelegate delegate) {
        this.mDelegate = delegate;
        mPlayerGLThread = new PlayerGLThread("PlayerGLThread");
        mPlayerGLThread.start();
        mPlayerGLThread.initGlEnv();
    }

    /**
     * Runs on the render thread from initInternal. On the normal path no output surface exists
     * yet, so a 1x1 offscreen surface is created. This lets the context become current before a
     * real window surface arrives.
     */
    private void eglSetup() {
        if (mConfigChooser == null) {
            mConfigChooser = new GLBuilder.SimpleEGLConfigChooser(true, 2);
        }
        int version = 2;
        if (mEglContextFactory == null) {
            mEglContextFactory = new GLBuilder.DefaultContextFactory(
                    version);
        }
        if (mEglWindowSurfaceFactory == null) {
            mEglWindowSurfaceFactory = new GLBuilder.DefaultWindowSurfaceFactory();
        }

        mEglHelper = EglHelperFactory.create(mConfigChooser,
                mEglContextFactory,
                mEglWindowSurfaceFactory);

        mEglContext = mEglHelper.start(mEglContext);

        if (null == mOutputSurface) {
            mEglHelper.createOffscreenSurface(1, 1);
        } else {
            mEglHelper.createSurface(mOutputSurface);
        }

        Log.i(TAG, "chh eglSetup() called manager:"+this);
    }

    private void makeCurrent() {
        if (null != mEglHelper) {
            mEglHelper.makeCurrent();
        }
    }

    /**
     * Handles three cases. A null surface replaces the current surface with an offscreen one of
     * the given size; if either size is not positive, as in (null, 0, 720), it falls back to
     * 10x10. A new, different surface replaces the current one. The same surface keeps the EGL
     * surface and only updates the stored size. makeCurrent runs last so the context is bound to
     * whatever surface now exists.
     */
    private void renderUpdateSurface(Surface outputSurface, int width, int height) {
        if (null == outputSurface) {
            mEglHelper.destroySurface();
            if (width > 0 && height > 0) {
                mEglHelper.createOffscreenSurface(width, height);
            } else {
                mEglHelper.createOffscreenSurface(10, 10);
            }
        } else if (null == mOutputSurface
                || (null != mOutputSurface && !mOutputSurface.equals(outputSurface))) {
            mEglHelper.destroySurface();
            mEglHelper.createSurface(outputSurface);
        }

        mOutputSurface = outputSurface;
        mSurfaceSize = new Size<>(width, height);

        makeCurrent();

        Log.i(TAG, "renderUpdateSurface outputSurface=" + outputSurface);
    }

    /**
     * Only posts GL_UPDATE_SURFACE; the surface switch happens later on the render thread.
     */
    public void asyncUpdateSurface(Surface surface, int width, int height) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.updateSurface(surface, width, height);
        }
    }

    /**
     * Returns a new Handler on the render thread's looper at each call, or null after release.
     * Code posted through it runs on the GL thread.
     */
    public Handler getHandler() {
        Handler handler = null;
        if (mPlayerGLThread != null) {
            handler = new Handler(mPlayerGLThread.getLooper());
        }
        return handler;
    }

    public void onPause() {
        mPlayerGLThread.onPause();
    }

    public void onPrepare(EffectComposition composition) {
        mPlayerGLThread.onPrepare(composition);
    }

    public void onStart() {
        mPlayerGLThread.onStart();
    }

    public void onStop() {
        mPlayerGLThread.onStop();
    }

    /**
     * Waits up to one second for GL teardown before interrupting and quitting the looper. quit
     * drops any messages still queued. Setting the field to null makes a second call a no-op here.
     */
    public void release() {
        Log.i(TAG, "release begin mPlayerGLThread:"+mPlayerGLThread + " manager:"+this);
        if (mPlayerGLThread != null) {
            mPlayerGLThread.release();
            mPlayerGLThread.interrupt();
            mPlayerGLThread.quit();
            mPlayerGLThread = null;
        }
    }

    public void renderOnFrame() {
        mPlayerGLThread.renderOnFrame();
    }

    public void seek(long pos) {
        mPlayerGLThread.seek(pos);
    }

    public void setSyncTime(long time) {
        mPlayerGLThread.setSyncTime(time);
    }


    /**
     * Serialises all GL work on its looper. mIsReleased is set by release on the caller's thread,
     * and from then on most public methods log and drop the request. Most posts first remove
     * pending messages of the same kind, so only the latest of those runs. setSyncTime,
     * renderOnFrame and updateSurface instead queue every call.
     */
    public class PlayerGLThread extends HandlerThread implements Handler.Callback {
        /**
         * Notified at the end of releaseInternal, which wakes the waiting release call.
         */
        private final Object mReleaseSyncLock = new Object();
        private final Object mPresentToScreenSyncLock = new Object();
        /**
         * Notified at the end of initInternal, which wakes the waiting initGlEnv call.
         */
        private Object mInitReady = new Object();
        private boolean mIsReleased = false;
        private Handler mHandler;
        private Handler mMainHandler = null;
        private GLTexture mRenderTexture = null;
        private GLFrameBuffer mFBO = null; //for gl effect

        private static final int GL_INIT = 0x01;
        private static final int GL_RENDER_FRAME = 0X02;
        private static final int GL_RELEASE = 0X03;
        private static final int GL_UPDATE_SURFACE = 0X04;
        private static final int GL_ON_PREPARE = 0X05;
        private static final int GL_CLEAR_SCREEN = 0X07;
        private static final int GL_ON_START = 0X08;
        private static final int GL_ON_PAUSE = 0X09;
        private static final int GL_ON_STOP = 0X0a;
        private static final int GL_ON_SYNC_TIME = 0X0b;
        private static final int GL_ON_SEEK_TIME = 0X0c;
        private static final int GL_FORCE_RENDER_FRAME = 0X0d;


        /**
         * Draws the texture into the window surface at mSurfaceSize through the screen filter.
         * glFinish makes sure the draw has completed before the buffer swap. A null texture draws
         * nothing and counts as success.
         */
        private boolean presentToScreen(GLTexture texture) {
            if (null != texture) {
                mScreenFilter.render(texture, mSurfaceSize, 1, true);
                GLES20.glFinish();
                return syncSwapSurfaceBuffer();
            } else {
                return true;
            }
        }


        /**
         * With clearFirst set, binds the default framebuffer (0), sets the viewport to the whole
         * surface and clears to opaque black before swapping.
         */
        private boolean presentToScreen(boolean clearFirst) {
            if (clearFirst) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glViewport(0, 0, mSurfaceSize.width, mSurfaceSize.height);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            GLES20.glFinish();

            return syncSwapSurfaceBuffer();
        }

        public PlayerGLThread(String threadName) {
            super(threadName);
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        /**
         * Clears the effect framebuffer to fully transparent black, alpha 0, so every effect frame
         * starts from an empty texture. The on-screen clear, by contrast, uses opaque black.
         */
        private void clearRenderTexture() {
            mFBO.activeFrameBuffer(GLES20.GL_FRAMEBUFFER);
            GLES20.glClearColor(0.f, 0.f, 0.0f, 0.f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            mFBO.DeactiveFrameBuffer();
        }

        /**
         * EGL setup and makeCurrent must come first, because creating the GL objects needs a
         * current context. The notify comes last, so the blocked constructor resumes only once
         * every object exists.
         */
        private void initInternal() {
            eglSetup();
            makeCurrent();

            mGLContext = new GLContext();

            mScreenFilter = new ScreenFilter();
            mScreenFilter.init(mGLContext);

            mFBO = new GLFrameBuffer();
            mEffectTemplateFilter = new EffectTemplateFilter();

            synchronized (mInitReady) {
                mInitReady.notify();
            }
        }

        /**
         * Removing the pending GL_RENDER_FRAME ends the render loop, since the loop continues only
         * by rescheduling itself in handleMessage.
         */
        private void pauseInternal() {
            if (mEffectTemplateFilter != null) {
                mEffectTemplateFilter.Pause();
            }

            mHandler.removeMessages(GL_RENDER_FRAME);
        }

        /**
         * Sends a single GL_RENDER_FRAME, which then keeps itself going every 25 ms.
         */
        private void playInternal() {
            if (mEffectTemplateFilter != null) {
                mEffectTemplateFilter.Play();
                mHandler.sendEmptyMessage(GL_RENDER_FRAME);
            }
        }

        /**
         * Does nothing unless the filter exists and the composition has a positive output size.
         * Otherwise it allocates a render texture of that size and attaches it to the framebuffer.
         * It then loads the composition and sets the sync time to the start of its playback range.
         */
        private void prepareInternal(EffectComposition composition) {
            if (mEffectTemplateFilter != null && composition != null) {
                int width = composition.GetOutputWidth();
                int height = composition.GetOutputHeight();
                if (width > 0 && height > 0) {
                    mRenderTexture = new GLTexture(GLES20.GL_TEXTURE_2D, width, height);
                    mFBO.attachTexture(mRenderTexture, true);

                    mEffectTemplateFilter.PrepareComposition(composition);
                    mEffectTemplateFilter.Reload();
                    mEffectTemplateFilter.SetSyncTime(composition.GetPlaybackTimeRangeStart());
                }
            }
        }

        /**
         * The GL objects are released while the context is still current. Only after that are the
         * surface destroyed and EGL finished. The notify then wakes release(), and removing
         * GL_RENDER_FRAME stops the render loop.
         */
        private void releaseInternal() {
            mScreenFilter.release();
            mScreenFilter = null;

            mFBO.release();
            mFBO = null;

            mEffectTemplateFilter.destroy();
            mEffectTemplateFilter = null;

            mGLContext.release();
            mGLContext = null;

            Log.i(TAG, "chh destroySurface manager:"+GLRenderManager.this);
            mEglHelper.destroySurface();
            Log.i(TAG, "chh mEglHelper.finish called manager:"+GLRenderManager.this);
            mEglHelper.finish();
            Log.i(TAG, "chh releaseInternal() called manager:"+GLRenderManager.this);

            mOutputSurface = null;
            mDelegate = null;

            synchronized (mReleaseSyncLock) {
                mReleaseSyncLock.notify();
            }

            mHandler.removeMessages(GL_RENDER_FRAME);
        }

        /**
         * Draws nothing without an output surface or filter. Update decides whether a new frame is
         * due. If so, the texture is cleared and rendered into, and it is presented only when
         * Render returns true. The end-of-playback check runs on every tick with a composition,
         * even when no frame was drawn, so the delegate may be called on each tick while the
         * filter stays at its end.
         */
        private void renderFrameInternal(boolean isForceFrame) {
            if (mOutputSurface == null || mEffectTemplateFilter == null) {
                return;
            }
            // The same System.currentTimeMillis value goes to both Update and Render, so the two
            // agree on the frame time.
            long timestampUS = System.currentTimeMillis();

            if (mEffectTemplateFilter.GetComposition() != null) {
                if (mEffectTemplateFilter.Update(timestampUS)) {
                    clearRenderTexture();

                    if (mEffectTemplateFilter.Render(mRenderTexture.getTexture(),
                            mRenderTexture.getWidth(), mRenderTexture.getHeight(), timestampUS, isForceFrame)) {
                        presentToScreen(mRenderTexture);
                    }
                }

                if (mEffectTemplateFilter.IsPlaybackToEnd() && mDelegate != null) {
                    mDelegate.onGLManagerPlaybackToEnd();
                }
            }
        }

        /**
         * Detaching the texture from the framebuffer after releasing it leaves the framebuffer
         * with no reference to freed GL storage.
         */
        private void stopInternal() {
            if (mEffectTemplateFilter != null) {
                mEffectTemplateFilter.Stop();
            }

            if (mRenderTexture != null) {
                mRenderTexture.release();
            }
            mRenderTexture = null;

            mFBO.attachTexture(null, true);

            mHandler.removeMessages(GL_RENDER_FRAME);
        }

        // a failed swap is only logged, the result is always reported as success
        private boolean syncSwapSurfaceBuffer() {
            boolean ok = true;
            int err = mEglHelper.swap();
            if (err != EGL10.EGL_SUCCESS) {
                Log.e(TAG, "renderFrameInternal swap error:" + err);
            }

            return ok;
        }

        /**
         * Posts a clear to opaque black, replacing any clear still pending.
         */
        public void clearScreen() {
            if (mIsReleased) {
                Log.i(TAG, "editplayerglmanager clearScreen is released!");
            } else {
                Message msg = Message.obtain();
                msg.what = GL_CLEAR_SCREEN;
                mHandler.removeMessages(GL_CLEAR_SCREEN);
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GL_INIT:
                    initInternal();
                    break;

                case GL_RENDER_FRAME:
                    renderFrameInternal(false);
                    // The next tick is scheduled 25 ms after this render finishes. A render that
                    // takes 5 ms therefore gives a period of about 30 ms.
                    mHandler.sendEmptyMessageDelayed(GL_RENDER_FRAME, 25);
                    break;

                case GL_RELEASE:
                    releaseInternal();
                    break;

                case GL_UPDATE_SURFACE:
                    renderUpdateSurface((Surface) msg.obj, msg.arg1, msg.arg2);
                    break;

                case GL_ON_PREPARE:
                    prepareInternal((EffectComposition) msg.obj);
                    break;

                case GL_CLEAR_SCREEN:
                    presentToScreen(true);
                    break;

                case GL_ON_START:
                    playInternal();
                    break;

                case GL_ON_PAUSE:
                    pauseInternal();
                    break;

                case GL_ON_STOP:
                    stopInternal();
                    break;

                case GL_ON_SYNC_TIME:
                    if (mEffectTemplateFilter != null) {
                        // obj is the Long autoboxed by setSyncTime.
                        Long timeStampUs = (Long) msg.obj;
                        mEffectTemplateFilter.SetSyncTime(timeStampUs);
                    }
                    break;

                case GL_FORCE_RENDER_FRAME:
                    renderFrameInternal(true);
                    break;

                case GL_ON_SEEK_TIME:
                    if (mEffectTemplateFilter != null) {
                        // obj is the Long autoboxed by seek.
                        Long timeStampUs = (Long) msg.obj;
                        mEffectTemplateFilter.Seek(timeStampUs);
                    }
                    break;

                default:
                    break;
            }

            return true;
        }

        /**
         * Called from the constructor thread. It waits until initInternal notifies or 1000 ms
         * pass, and either way it returns without reporting an error.
         */
        public void initGlEnv() {
            mHandler.removeMessages(GL_INIT);
            mHandler.sendEmptyMessage(GL_INIT);

            synchronized (mInitReady) {
                Log.i(TAG, "init gl thread begin");
                try {
                    mInitReady.wait(1000);
                    Log.i(TAG, "st_npe init gl thread end");
                } catch (InterruptedException e) {
                    Log.i(TAG, "st_npe gl thread end exception:" + e.getMessage());
                }
            }
        }

        public void onPause() {
            if (mIsReleased) {
                Log.i(TAG, "editplayerglmanager onPause is released!");
            } else {
                Message msg = Message.obtain();
                msg.what = GL_ON_PAUSE;
                mHandler.removeMessages(GL_ON_PAUSE);
                mHandler.sendMessage(msg);
            }
        }

        /**
         * A composition that will never reach the render thread, because of release, is destroyed
         * here. Otherwise it replaces any prepare still pending.
         */
        public void onPrepare(EffectComposition composition) {
            if (mIsReleased || composition == null) {
                if (composition != null) {
                    composition.Destroy();
                }

                Log.i(TAG, "editplayerglmanager onStop is released!");
            } else {
                Message msg = Message.obtain();
                msg.what = GL_ON_PREPARE;
                msg.obj = composition;
                mHandler.removeMessages(GL_ON_PREPARE);
                mHandler.sendMessage(msg);
            }
        }

        public void onStart() {
            if (mIsReleased) {
                Log.i(TAG, "editplayerglmanager onStart is released!");
            } else {
                Message msg = Message.obtain();
                msg.what = GL_ON_START;
                mHandler.removeMessages(GL_ON_START);
                mHandler.sendMessage(msg);
            }
        }

        public void onStop() {
            if (mIsReleased) {
                Log.i(TAG, "editplayerglmanager onStop is released!");
            } else {
                Message msg = Message.obtain();
                msg.what = GL_ON_STOP;
                mHandler.removeMessages(GL_ON_STOP);
                mHandler.sendMessage(msg);
            }
        }

        /**
         * The flag makes repeat calls return at once. The first call blocks for up to one second
         * until releaseInternal notifies.
         */
        public void release() {
            if (mIsReleased) {
                return;
            }
            mIsReleased = true;
            mHandler.sendEmptyMessage(GL_RELEASE);
            synchronized (mReleaseSyncLock) {
                try {
                    mReleaseSyncLock.wait(1000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "chh release error=" + e.toString());
                }
            }
        }

        /**
         * Queues one forced frame for each call. Forced frames are not deduplicated and do not
         * start the render loop.
         */
        public void renderOnFrame() {
            if (mIsReleased) {
                Log.i(TAG, "editplayerglmanager renderFrame is released!");
            } else {
                mHandler.sendEmptyMessage(GL_FORCE_RENDER_FRAME);
            }
        }

        /**
         * Only the latest seek waiting in the queue survives.
         */
        public void seek(long timeStamp) {
            if (mIsReleased) {
                Log.i(TAG, "editplayerglmanager seek is released!");
            } else {
                Message msg = Message.obtain();
                msg.what = GL_ON_SEEK_TIME;
                msg.obj = timeStamp;
                mHandler.removeMessages(GL_ON_SEEK_TIME);
                mHandler.sendMessage(msg);
            }
        }

        /**
         * Queues every call in order, unlike seek, which keeps only the latest pending request.
         */
        public void setSyncTime(long time) {
            if (mIsReleased) {
                Log.i(TAG, "editplayerglmanager setSyncTime is released!");
            } else {
                Message msg = Message.obtain();
                msg.what = GL_ON_SYNC_TIME;
                msg.obj = time;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public synchronized void start() {
            super.start();
            mHandler = new Handler(getLooper(), this);
        }

        /**
         * Width and height travel in arg1 and arg2. No released check is made before posting.
         */
        public void updateSurface(Surface surface, int width, int height) {
            Message msg = Message.obtain();
            msg.what = GL_UPDATE_SURFACE;
            msg.arg1 = width;
            msg.arg2 = height;
            msg.obj = surface;

            mHandler.sendMessage(msg);
        }
    }
}
