/*
 * Hosts an OpenGL ES 2 render loop on a TextureView surface, using two message-driven worker
 * objects. When the surface texture becomes available, the view creates the GL worker and asks the
 * control worker to initialise. The control worker tells the GL worker to set up EGL, then blocks
 * on GL_INIT_LOCK until the GL side signals it is done. Frames arrive through requestRender and
 * are drawn by the current Renderer and swapped on the GL worker. terminate runs the reverse
 * chain: GL release, a wait on GL_RELEASE_LOCK, then a wake-up of the caller blocked on
 * mReleaseSyncLock.
 */
package com.zaltatro.shortvideo.media.api.record;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.zaltatro.shortvideo.media.effect.base.IFaceDetect;
import com.zaltatro.shortvideo.media.gles.core.EglContextWrapper;
import com.zaltatro.shortvideo.media.gles.core.EglHelperFactory;
import com.zaltatro.shortvideo.media.gles.core.GLBuilder;
import com.zaltatro.shortvideo.media.gles.core.IEglHelper;
import com.zaltatro.shortvideo.media.record.FaceDetectBundle;
import com.zaltatro.shortvideo.media.record.OrientationSensor;
import com.zaltatro.shortvideo.media.utils.asyn.ActiveObject;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener, IGLTextureView {

    private static final String TAG = GLTextureView.class.getSimpleName();

    /**
     * Called on the GL worker once EGL is set up. Copy-on-write lets that loop iterate while other
     * threads add listeners; release clears the list.
     */
    public CopyOnWriteArrayList<OnGlInitListener> mGlInitListeners = new CopyOnWriteArrayList<>();
    /**
     * Monitor for the init handoff: the control worker waits here and initGlEnvInternal notifies.
     */
    public final Object GL_INIT_LOCK = new Object();
    /**
     * Monitor for the release handoff: the control worker waits here and GL_RELEASE notifies all
     * waiters.
     */
    public final Object GL_RELEASE_LOCK = new Object();

    public ControlActiveObj mControlActiveObj = null;
    public GLActiveObj mGLActiveObj = null;
    /**
     * Volatile because the GL worker writes it while the control worker and caller threads read
     * it.
     */
    private volatile boolean mGLInitialed;
    /**
     * readyToDraw refuses every frame while the view is detached from its window.
     */
    private volatile boolean mAttached;

    private Renderer mInternalRenderer = null;
    private SurfaceTexture mSurfaceTexture = null;
    private Surface mOutputSurface = null;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * True whenever the EGL window surface must be rebuilt. Each surface-texture callback sets it,
     * and eglSetup or the RENDER path clears it after creating a surface.
     */
    private boolean mIsBadSurface = true;
    /**
     * 同步释放对象锁
     */
    private Object mReleaseSyncLock = new Object();

    private static final int PLAYER_STATE_PAUSE = 1;
    private static final int PLAYER_STATE_PLAY = 2;
    /**
     * Gates only requestRender, so a continuous loop already running keeps rescheduling itself
     * while paused.
     */
    private int mPlayerState = PLAYER_STATE_PLAY;

    public static final int RENDER_WHEN_DIRTY = 1;
    public static final int RENDER_CONTINUOUSLY = 0;

    /**
     * RENDER_WHEN_DIRTY draws one frame per requestRender. In RENDER_CONTINUOUSLY each drawn frame
     * schedules the next one.
     */
    private int mRenderMode = GLTextureView.RENDER_WHEN_DIRTY;

    /**
     * Target frame interval in milliseconds, also added to mPts after each frame: 40 ms per frame
     * gives 25 frames a second.
     */
    private long mFramePts = 40;
    /**
     * Timestamp passed to onDrawFrame(long) when a frame has no data; it starts at 0 and grows 0,
     * 40, 80 as frames are drawn.
     */
    private long mPts = 0;

    /**
     * Touched only on the GL worker, so a plain list is enough.
     */
    private final ArrayList<Runnable> mEvents = new ArrayList<>();

    private GLBuilder.EGLConfigChooser mConfigChooser = null;
    private GLBuilder.EGLContextFactory mEglContextFactory = null;
    private GLBuilder.EGLWindowSurfaceFactory mEglWindowSurfaceFactory = null;
    private IEglHelper mEglHelper = null;
    private EglContextWrapper mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;
    /**
     * Cleared when swap reports a lost context, which makes readyToDraw reject later frames.
     */
    private boolean mHasGLContext;

    /**
     * The GL worker is not built here; createGlEnv builds it when the surface texture becomes
     * available.
     */
    public GLTextureView(Context context, OnGlInitListener glInitListener, Renderer internalRenderer) {
        super(context);
        mGlInitListeners.add(glInitListener);
        mInternalRenderer = internalRenderer;
        setSurfaceTextureListener(this);
        mControlActiveObj = new ControlActiveObj();
    }

    @Override
    public void queueEvent(Runnable event) {
        // Events sent before the GL worker exists are dropped.
        if (mGLActiveObj == null) {
            Log.i(TAG, "mGlActiveObj == null, skip event");
            return;
        }
        if (event == null) {
            return;
        }
        mGLActiveObj.queueEvent(event);
    }

    @Override
    public void executeEvent(Runnable event) {
        if (mGLActiveObj != null) {
            // Runs the event on the GL worker's handler straight away instead of waiting for the
            // next frame; it is dropped silently if there is no GL worker yet.
            mGLActiveObj.getHandler().post(event);
        }
    }

    @Override
    public void enableFaceDetector(boolean isEnable) {
        if (mGLActiveObj != null) {
            mGLActiveObj.enableFaceDetector(isEnable);
        }
    }

    /**
     * Runs init and destroy on its own worker, so the blocking handoffs with the GL worker never
     * block the UI thread.
     */
    private class ControlActiveObj extends ActiveObject {

        public static final int INIT = 0;
        public static final int DESTROY = 1;

        public void init() {
            postMsg(INIT);
        }

        public void destroy() {
            postMsg(DESTROY);
        }

        @Override
        protected String threadName() {
            return "RecordCtrlThread";
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case INIT:
                    if (mGLInitialed) {
                        Log.d(TAG, "gl env already inited,skip");
                    } else {
                        // GL_INIT_LOCK is held while GL_INIT is posted. The GL worker's notify
                        // must take the same lock, so it cannot fire before this wait releases it.
                        synchronized (GL_INIT_LOCK) {
                            try {
                                if (mGLActiveObj != null) {
                                    mGLActiveObj.initGlEnv();
                                }
                                GL_INIT_LOCK.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case DESTROY:
                    // If GL was never initialised, there is nothing to release and the waiting
                    // terminate call is simply woken.
                    if (mGLInitialed) {
                        synchronized (GL_RELEASE_LOCK) {
                            try {
                                mGLActiveObj.release();
                                GL_RELEASE_LOCK.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    synchronized (mReleaseSyncLock) {
                        Log.i(TAG, "releaseInternal mReleaseSyncLock notify " + GLTextureView.this);
                        mReleaseSyncLock.notify();
                    }
                    // Ends this worker after the terminate caller has been released.
                    quit();
                    Log.d(TAG, "control handleMessage: released");
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Owns the EGL context and surface; every GL call happens inside this object's handleMessage.
     */
    private class GLActiveObj extends ActiveObject {

        private static final int GL_INIT = 0;
        private static final int RENDER = 2;
        private static final int QUEUE_EVENT = 3;
        private static final int GL_RELEASE = 4;
        private static final int FACE_DETECT_INIT = 1;

        private boolean mIsFaceDetectEnable = true;

        public void enableFaceDetector(boolean isEnable) {
            mIsFaceDetectEnable = isEnable;
            Log.i(TAG, "enableFaceDetector isEnable=" + isEnable);
        }

        public void initGlEnv() {
            // Dropping any pending GL_INIT leaves at most one queued.
            mHandler.removeMessages(GL_INIT);
            mHandler.sendEmptyMessage(GL_INIT);
        }

        public void release() {
            // Pending frames are discarded, so nothing is drawn after the release, and at most one
            // GL_RELEASE stays queued.
            mGlInitListeners.clear();
            mHandler.removeMessages(RENDER);
            mHandler.removeMessages(GL_RELEASE);
            mHandler.sendEmptyMessage(GL_RELEASE);
        }

        public void render(Object data) {
            // data is either null or a FaceDetectBundle; renderInternal treats the two cases
            // differently.
            mHandler.sendMessage(mHandler.obtainMessage(RENDER, data));
        }

        public boolean getIsRenderQueueEmpty() {
            // In continuous mode a delayed RENDER is usually pending, so this tends to return
            // false there.
            return !mHandler.hasMessages(RENDER);
        }

        @Override
        protected String threadName() {
            return "RecordRenderThread";
        }

        private void queueEvent(Runnable event) {
            // The event is stored on this worker and run at the start of the next frame that
            // actually draws.
            mHandler.sendMessage(mHandler.obtainMessage(QUEUE_EVENT, event));
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GL_INIT:
                    if (!mGLInitialed) {
                        initGlEnvInternal();
                        mGLInitialed = true;
                        Log.i(TAG, "GL_INIT");
                    }
                    break;
                case RENDER:
                    if (mGLInitialed) {
                        // After a size change the surface is rebuilt lazily here, and the renderer
                        // learns the new size before drawing.
                        if (mIsBadSurface) {
                            createGlSurface();
                            if (mInternalRenderer != null) {
                                mInternalRenderer.onSurfaceChanged(mSurfaceWidth, mSurfaceHeight);
                            }
                            mIsBadSurface = false;
                        }
                        renderInternal(msg.obj);
                    }
                    break;
                case QUEUE_EVENT:
                    if (mGLInitialed) {
                        // Events that arrive before GL init are discarded.
                        mEvents.add((Runnable) msg.obj);
                        Log.i(TAG, "QUEUE_EVENT msg.obj=" + msg.obj);
                    }
                    break;
                case GL_RELEASE:
                    if (mGLInitialed) {
                        destroyGlEvnInternal();
                        mGLInitialed = false;
                    }
                    // The output Surface is released even if GL never finished initialising.
                    if (mOutputSurface != null) {
                        mOutputSurface.release();
                        mOutputSurface = null;
                    }
                    // Wakes the control worker waiting in DESTROY.
                    synchronized (GL_RELEASE_LOCK) {
                        GL_RELEASE_LOCK.notifyAll();
                    }
                    Log.i(TAG, "GL_RELEASE");
                    quit();
                    break;
            }
            return true;
        }


        private void initGlEnvInternal() {
            // The context must exist and be current before onSurfaceCreated issues GL calls.
            // Listeners run only after the renderer is set up.
            eglSetup();
            makeCurrent();
            if (mInternalRenderer != null) {
                mInternalRenderer.onSurfaceCreated(mSurfaceWidth, mSurfaceHeight);
            }
            if (mGlInitListeners != null && !mGlInitListeners.isEmpty()) {
                for (OnGlInitListener gLEnvInitialized : mGlInitListeners) {
                    gLEnvInitialized.onGLEnvInitialized();
                }
            }
            mGLInitialed = true;
            // This notify also runs when eglSetup returned without a context, so the control
            // worker never stays blocked.
            synchronized (GL_INIT_LOCK) {
                GL_INIT_LOCK.notify();
            }
        }

        private void destroyGlEvnInternal() {
            if (mInternalRenderer != null) {
                mInternalRenderer.onSurfaceDestroy();
                mInternalRenderer = null;
            }
            mEglHelper.destroySurface();
            mEglHelper.finish();
            mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;
        }

        private void eglSetup() {
            // Defaults are built only when unset, and are then reused on later setups.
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
            // On failure mHasGLContext stays false, no surface is made and mIsBadSurface stays
            // true, so readyToDraw rejects frames.
            if (mEglContext == EglContextWrapper.EGL_NO_CONTEXT_WRAPPER) {
                Log.d(TAG, "eglSetup: EGL_NO_CONTEXT_WRAPPER");
                return;
            } else {
                mHasGLContext = true;
            }
            createGlSurface();
            mIsBadSurface = false;
            Log.i(TAG, "eglSetup");
        }

        private void renderInternal(Object data) {
            if (readyToDraw()) {
                long tickStart = System.currentTimeMillis();
                // Queued events run first, on the GL worker with the context current, and are then
                // cleared.
                if (!mEvents.isEmpty()) {
                    for (Runnable event : mEvents) {
                        event.run();
                    }
                    mEvents.clear();
                }
                GLES20.glClearColor(0.f, 0.f, 0.f, 1.f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                if (data != null) {
                    // Non-null data must be a FaceDetectBundle or the cast throws. The bundle is
                    // cleared, then refilled by the renderer's detector at the sensor orientation
                    // unless detection is disabled.
                    FaceDetectBundle bundle = (FaceDetectBundle) data;
                    bundle.clear();
                    if (true == mIsFaceDetectEnable) {
                        bundle.faceDetect(mInternalRenderer.getFaceDetect(), OrientationSensor.getSensorOrientation());
                    }
                    mInternalRenderer.onDrawFrame(data);
                } else {
                    mInternalRenderer.onDrawFrame(mPts);
                }
                int ret = mEglHelper.swap();
                switch (ret) {
                    case EGL14.EGL_SUCCESS:
                        break;
                    // A lost context clears mHasGLContext; other errors are only logged.
                    case EGL14.EGL_CONTEXT_LOST:
                        mHasGLContext = false;
                        break;
                    default:
                        Log.e(TAG, "mEglHelper.swap() error!");
                }
                mPts += mFramePts;
                if (mRenderMode == RENDER_CONTINUOUSLY) {
                    // Sleeps for whatever is left of the frame budget. A draw taking 15 ms gives
                    // 40 - 15 = 25 ms; a draw taking 50 ms gives -10, which is clamped to 0.
                    long exhaust = mFramePts - (System.currentTimeMillis() - tickStart);
                    if (exhaust < 0) {
                        exhaust = 0;
                    }
                    // Removing pending RENDER messages keeps one scheduled frame, but it also
                    // drops data frames already requested.
                    mHandler.removeMessages(RENDER);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(RENDER), exhaust);
                }
            }
        }

        private boolean readyToDraw() {
            // If any of these fails, the frame is skipped, and in continuous mode the loop stops,
            // because rescheduling happens only inside the ready branch.
            boolean ready = mAttached && mHasGLContext && mGLInitialed && mSurfaceTexture != null
                    && mSurfaceWidth > 0 && mSurfaceHeight > 0 && !mIsBadSurface && mInternalRenderer != null;
            if (!ready) {
                Log.e(TAG, "mAttached:" + mAttached + " mGLInitialed:" + mGLInitialed
                        + " mSurfaceTexture:" + mSurfaceTexture
                        + " mViewWidth:" + mSurfaceWidth + " mViewHeight:" + mSurfaceHeight);
            }
            return ready;
        }

        private void makeCurrent() {
            if (mEglHelper != null) {
                mEglHelper.makeCurrent();
            }
        }

    }

    @Override
    public void setRenderMode(int mode) {
        mRenderMode = mode;
        // Starts the loop with one frame; switching back to RENDER_WHEN_DIRTY ends it after the
        // next frame.
        if (mode == RENDER_CONTINUOUSLY) {
            requestRender(null);
        }
        Log.i(TAG, "setRenderMode renderMode=" + mRenderMode);
    }

    @Override
    public void terminate() {
        synchronized (mReleaseSyncLock) {
            try {
                if (mControlActiveObj != null) {
                    mControlActiveObj.destroy();
                }
                // Posting DESTROY while holding the lock means the control worker's notify cannot
                // come before this wait. The 3000 ms bound returns the caller even if release
                // stalls.
                mReleaseSyncLock.wait(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "release error:" + e.getMessage());
            }
        }
    }

    @Override
    public void pause() {
        mPlayerState = PLAYER_STATE_PAUSE;
    }

    @Override
    public void play() {
        mPlayerState = PLAYER_STATE_PLAY;
    }

    @Override
    public void requestRender(Object data) {
        // Requests are dropped while paused or before the surface becomes available.
        if (PLAYER_STATE_PLAY == mPlayerState && mGLActiveObj != null) {
            mGLActiveObj.render(data);
        }
    }

    @Override
    public void makeCurrent() {
        if (mEglHelper != null) {
            mEglHelper.makeCurrent();
        }
    }

    @Override
    public void setInternalRenderer(Renderer r) {
        // A renderer swapped in later does not receive onSurfaceCreated.
        mInternalRenderer = r;
    }

    // 初始化OpenGL能获得的时候, 会被调用
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable() called with: surfaceTexture = [" + surface + "], width = [" + width + "], height = [" + height + "]");
        // Records the surface, then createGlEnv starts the init chain on the workers.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mSurfaceTexture = surface;
        mIsBadSurface = true;
        createGlEnv();
    }

    // 窗口尺寸变化的时候会被回调
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged() called with: surfaceTexture = [" + surface + "], width = [" + width + "], height = [" + height + "]");
        // Only marks the surface stale; the next RENDER rebuilds it and calls onSurfaceChanged.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mSurfaceTexture = surface;
        mIsBadSurface = true;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed() called with: surfaceTexture = [" + surface + "]");
        mSurfaceTexture = null;
        // Returning true lets the view release the SurfaceTexture, since no reference to it is kept.
        return true;
    }

    // 窗口有新数据的时候回被调用
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public boolean getIsPause() {
        return PLAYER_STATE_PAUSE == mPlayerState;
    }

    @Override
    public boolean getIsRenderQueueEmpty() {
        if (mGLActiveObj != null) {
            return mGLActiveObj.getIsRenderQueueEmpty();
        }
        // Reports false when there is no GL worker yet.
        return false;
    }

    @Override
    public void addGLInitListener(OnGlInitListener l) {
        mGlInitListeners.add(l);
    }

    @Override
    public void resizeView(float ratio) {
        // ratio is height over width, and one side grows to match it. For 1080×1920 (1.78): with
        // ratio 2.0, height becomes 2160; with ratio 1.5, width becomes 1280.
        int width = getWidth();
        int height = getHeight();
        float viewRatio = getHeight() * 1.0f / getWidth();
        if (viewRatio < ratio) {
            height = Math.round(getWidth() * ratio);
        } else {
            width = Math.round(getHeight() / ratio);
        }
        // The view must already have layout params, which it gets once added to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    @Override
    public int getRenderMode() {
        return mRenderMode;
    }

    private void createGlEnv() {
        // Created once and reused on later surface callbacks, where the control worker's INIT is
        // skipped if GL is already initialised.
        if (mGLActiveObj == null) {
            mGLActiveObj = new GLActiveObj();
        }
        if (mControlActiveObj != null) {
            mControlActiveObj.init();
        }
    }

    private void createGlSurface() {
        // The previous Surface is released before a new one wraps the texture.
        if (mOutputSurface != null) {
            mOutputSurface.release();
        }
        if (mSurfaceTexture == null) {
            Log.e(TAG, "createGlSurface fail mSurfaceTexture is null");
            return;
        }
        mOutputSurface = new Surface(mSurfaceTexture);
        mEglHelper.createSurface(mOutputSurface);
        Log.d(TAG, "createGlSurface surfaceTexture=" + mSurfaceTexture);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    public interface OnGlInitListener {
        void onGLEnvInitialized();
    }

    /**
     * Every callback is invoked on the GL worker with the context current.
     */
    public interface Renderer {
        void onSurfaceCreated(int width, int height);

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroy();

        void onDrawFrame(Object data);

        void onDrawFrame(long data);

        IFaceDetect getFaceDetect();
    }

}
