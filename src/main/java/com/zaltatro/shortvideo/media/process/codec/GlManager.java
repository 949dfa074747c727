/*
 * Runs a dedicated higher-priority thread with its own Looper and an EGL context bound to a small
 * offscreen surface, so GL work can be posted to the one thread where that context is current. The
 * constructor starts the thread and blocks until run has created the handler. run then sets up
 * EGL, calls onStart and loops, executing runnables given to post. quit ends the loop, after which
 * run releases the surface and context and calls onStop.
 */
package com.zaltatro.shortvideo.media.process.codec;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.shortvideo.media.gles.EglFactory;
import com.zaltatro.shortvideo.media.gles.IEglCore;
import com.zaltatro.shortvideo.media.gles.IEglSurfaceBase;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GlManager implements Runnable {
    private static final String TAG = "GlManager";

    /**
     * Holds the manager only weakly, so a pending message does not keep it reachable. It takes no
     * action on messages and only logs when the manager has been collected.
     */
    private static class GlHandler extends Handler {
        private WeakReference<GlManager> mWeakGLManager;

        public GlHandler(GlManager glManager) {
            mWeakGLManager = new WeakReference<>(glManager);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            GlManager glManager = mWeakGLManager.get();
            if (glManager == null) {
                SVLog.w(TAG, "GLHandler.handleMessage: GlManager is null");
            }
        }
    }

    private IEglCore mEglCore;
    public Thread mLooperThread;
    private IEglSurfaceBase mEnvSurface;
    public GlHandler mGlHandler = null;
    /**
     * The looper thread sets and notifies this once mGlHandler exists. It is also the monitor the
     * constructor waits on.
     */
    private AtomicBoolean mStartLock = new AtomicBoolean(false);
    private int mDefaultWidth = 10;
    private int mDefaultHeight = 10;
    private int mBitFlag = 1;


    public GlManager() {
        mLooperThread = new Thread(this, TAG);
        mLooperThread.setPriority(Thread.NORM_PRIORITY + 3);
        mLooperThread.start();
        // Block until the looper thread has created its handler
        synchronized (mStartLock) {
            // The flag is checked under the lock so that, if the thread signalled before the
            // constructor reached this point, the constructor does not wait for a notify that
            // already happened.
            if (!mStartLock.get()) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException e) {
                    SVLog.e(TAG, "GlManager error:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    private void InitEGL() {
        mEglCore = EglFactory.createEGL(null, mBitFlag);
        mEnvSurface = mEglCore.createSurfaceBase();
        mEnvSurface.createOffscreenSurface(mDefaultWidth, mDefaultHeight);
        mEglCore.makeCurrent(mEnvSurface);
        long tid = Thread.currentThread().getId();
        SVLog.i(TAG, "Texture created thread id:" + tid);
    }

    private void deInitEGL() {
        if (mEnvSurface != null) {
            mEglCore.makeNothingCurrent();
            mEnvSurface.releaseEglSurface();
            mEnvSurface = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    private void setBitFlag(int flag) {
        mBitFlag = flag;
    }

    public boolean checkSameThread() {
        long tid = Thread.currentThread().getId();
        return tid == getThreadId();
    }

    /**
     * The start signal comes before InitEGL, so this can still be null right after construction.
     * Runnables posted to the handler run only after EGL setup, because the loop starts
     * afterwards.
     */
    public IEglCore getEglCore() {
        return mEglCore;
    }

    public Handler getHandler() {
        return mGlHandler;
    }

    public Looper getLooper() {
        return mGlHandler.getLooper();
    }

    public long getThreadId() {
        return mLooperThread.getId();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Returns false when Handler.post refuses the runnable, as it does once the looper has quit,
     * or when posting throws.
     */
    public boolean post(Runnable runnable) {
        try {
            return mGlHandler.post(runnable);
        } catch (Throwable e) {
            SVLog.e(TAG, "GlManager PostRunnable exeception:" + e.toString());
            return false;
        }
    }

    public void quit() {
        SVLog.i(TAG, "[tracer] quit GlManager thread.");
        // This runs on the GL thread, so Looper.myLooper() is this manager's looper. quitSafely
        // lets messages that are already due finish before loop returns into the finally block.
        mGlHandler.post(new Runnable() {
            @Override
            public void run() {
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quitSafely();
                }
            }
        });
    }

    /**
     * makeCurrent binds to the calling thread, so calling this on the GL thread restores the
     * offscreen surface there.
     */
    public void resetContext() {
        mEglCore.makeCurrent(mEnvSurface);
    }

    @Override
    public void run() {
        SVLog.i(TAG, "glManager thread begin!!!!!");
        try {
            Looper.prepare();
            mGlHandler = new GlHandler(this);
            synchronized (mStartLock) {
                mStartLock.set(true);
                mStartLock.notifyAll();
            }
            InitEGL();
            onStart();
            Looper.loop();
        } catch (Throwable e) {
            // Retry EGL setup with bit flag 0
            e.printStackTrace();
            SVLog.e(TAG, "exception occur, " + e.toString());
            // When the failure came after Looper.prepare, the retry only rebuilds EGL with flag 0.
            // A second failure propagates once the finally block has released EGL.
            setBitFlag(0);
            InitEGL();
            Looper.loop();
        } finally {
            try {
                deInitEGL();
            } catch (Throwable e) {
                SVLog.e(TAG, "[exception]deInitEGL exception occur, " + e.toString());
            }
            onStop();
        }
        SVLog.i(TAG, "glManager thread exit!!!!!");
    }
}
