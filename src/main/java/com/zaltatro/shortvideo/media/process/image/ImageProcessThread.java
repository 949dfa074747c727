/*
 * Runs an image-processing pipeline through message codes handled in handleMessage: the public
 * methods post INIT, SET_TIMESTAMPS, SET_IMAGE_PATHS, PROCESS, QUEUE_EVENT or DESTROY, and
 * handleMessage does the GL work. INIT builds an EGL context on a 1x1 offscreen surface and an
 * ImageProcessFilterGroupManager. SET_TIMESTAMPS, SET_IMAGE_PATHS and PROCESS reach that manager
 * only while mIsInit is true, so any of them sent before INIT or after DESTROY is dropped rather
 * than deferred. Queued Runnables wait in mEvents and run just before the next render. DESTROY
 * tears everything down and then calls quit whether or not INIT ever ran.
 */
package com.zaltatro.shortvideo.media.process.image;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zaltatro.shortvideo.media.effect.imageprocess.IImageProcessListener;
import com.zaltatro.shortvideo.media.effect.imageprocess.ImageProcessFilterGroupManager;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateListener;
import com.zaltatro.shortvideo.media.gles.core.EglContextWrapper;
import com.zaltatro.shortvideo.media.gles.core.EglHelperFactory;
import com.zaltatro.shortvideo.media.gles.core.GLBuilder;
import com.zaltatro.shortvideo.media.gles.core.IEglHelper;
import com.zaltatro.shortvideo.media.process.ActiveObject;

import java.util.ArrayList;

public class ImageProcessThread extends ActiveObject implements IImageProcess {
    private final static String TAG = "ImageProcessThread";

    /**
     * Message codes for msg.what; each public method posts one and handleMessage switches on it.
     */
    private static final int INIT = 0;
    private static final int DESTROY = 1;
    private static final int SET_TIMESTAMPS = 2;
    private static final int SET_IMAGE_PATHS = 3;
    private static final int PROCESS = 4;
    private static final int QUEUE_EVENT = 5;

    /**
     * The three EGL factories are created lazily in onInit, and onDestroy does not clear them.
     */
    private GLBuilder.EGLConfigChooser mConfigChooser = null;
    private GLBuilder.EGLContextFactory mEglContextFactory = null;
    private GLBuilder.EGLWindowSurfaceFactory mEglWindowSurfaceFactory = null;
    private IEglHelper mEglHelper = null;
    /**
     * Starts as EGL_NO_CONTEXT_WRAPPER and is reset to it on destroy; onInit passes it to start
     * and stores the context that start returns.
     */
    private EglContextWrapper mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;

    private ImageProcessFilterGroupManager mImageProcessFilterGroupManager = null;
    private boolean mIsInit = false;
    private IImageProcessListener mIImageProcessListener;

    /**
     * Runnables from queueEvent, appended in arrival order and touched only inside handleMessage;
     * they run and are cleared at the next PROCESS that finds mIsInit true.
     */
    private final ArrayList<Runnable> mEvents = new ArrayList<>();

    /**
     * Relies on mIsInit being true, which guarantees the manager exists. The manager is destroyed
     * first, while the EGL surface and context are still in place, and the listener hears
     * onGLThreadDestroy only after the EGL teardown.
     */
    private void onDestroy() {
        mImageProcessFilterGroupManager.destroy();
        mImageProcessFilterGroupManager = null;
        if (null != mEglHelper) {
            mEglHelper.destroySurface();
            mEglHelper.makeNoSurface();
            mEglHelper.finish();
        }
        mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;
        mIImageProcessListener.onGLThreadDestroy();
        mIImageProcessListener = null;
    }

    private void onInit(InitParam initParam) {
        if (null == mConfigChooser) {
            mConfigChooser = new GLBuilder.SimpleEGLConfigChooser(false, 3);
        }
        if (null == mEglContextFactory) {
            mEglContextFactory = new GLBuilder.DefaultContextFactory(3);
        }
        if (null == mEglWindowSurfaceFactory) {
            mEglWindowSurfaceFactory = new GLBuilder.DefaultWindowSurfaceFactory();
        }

        mEglHelper = EglHelperFactory.create(mConfigChooser, mEglContextFactory, mEglWindowSurfaceFactory);
        // On a first INIT, start receives EGL_NO_CONTEXT_WRAPPER as the previous context.
        mEglContext = mEglHelper.start(mEglContext);
        mEglHelper.createOffscreenSurface(1, 1);
        // The context is made current before the manager is created and initialized, so any GL
        // work in its init runs against this context.
        mEglHelper.makeCurrent();

        mImageProcessFilterGroupManager = new ImageProcessFilterGroupManager();
        mImageProcessFilterGroupManager.init(initParam.width, initParam.height);
        mImageProcessFilterGroupManager.setITemplateListener(initParam.iTemplateListener);

        // The listener is stored last and told onGLThreadPrepared only after EGL and the manager
        // are ready.
        mIImageProcessListener = initParam.iImageProcessListener;
        mIImageProcessListener.onGLThreadPrepared();
    }

    @Override
    public void destroy() {
        // Calls removeMsg before posting, the same pairing used by init, process, setImagePaths
        // and setTimestamps.
        removeMsg(DESTROY);
        postMsg(DESTROY);
    }

    @Override
    public ITemplateAdapter getITemplateAdapter() {
        // Returns null before INIT and after DESTROY, when the manager field is null.
        return null != mImageProcessFilterGroupManager ? mImageProcessFilterGroupManager.getITemplateAdapter() : null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case INIT:
                // A second INIT while already initialized is ignored, and its width, height and
                // listeners are discarded.
                if (true != mIsInit) {
                    onInit((InitParam) msg.obj);
                    mIsInit = true;
                    Log.i(TAG, "INIT");
                }
                break;

            case DESTROY:
                if (true == mIsInit) {
                    onDestroy();
                    mIsInit = false;
                    Log.i(TAG, "DESTROY");
                }
                // quit runs even when INIT never happened, so any DESTROY ends the object.
                quit();
                break;

            case QUEUE_EVENT:
                // Stored even before INIT; the Runnable does not run until a PROCESS arrives while
                // initialized.
                mEvents.add((Runnable) msg.obj);
                Log.i(TAG, "QUEUE_EVENT");
                break;

            case SET_TIMESTAMPS:
                if (true == mIsInit) {
                    mImageProcessFilterGroupManager.setTimestamps((long[]) msg.obj);
                    Log.i(TAG, "SET_TIMESTAMPS");
                }
                break;

            case SET_IMAGE_PATHS:
                if (true == mIsInit) {
                    mImageProcessFilterGroupManager.setImagePaths((String[]) msg.obj);
                    Log.i(TAG, "SET_IMAGE_PATHS");
                }
                break;

            case PROCESS:
                if (true == mIsInit) {
                    // Example: events A then B queued between two PROCESS messages run as A, then
                    // B, then render draws once and the list is emptied.
                    if (!mEvents.isEmpty()) {
                        for (Runnable runnable : mEvents) {
                            runnable.run();
                        }
                        mEvents.clear();
                    }
                    mImageProcessFilterGroupManager.render();
                    Log.i(TAG, "PROCESS");
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void init(int width, int height, IImageProcessListener iImageProcessListener, ITemplateListener iTemplateListener) {
        removeMsg(INIT);
        postObject(INIT, new InitParam(width, height, iImageProcessListener, iTemplateListener));
    }

    @Override
    public void process() {
        removeMsg(PROCESS);
        postMsg(PROCESS);
    }

    @Override
    public void queueEvent(Runnable r) {
        // Sends straight through mHandler without removeMsg, so every queued Runnable is kept
        // rather than collapsed into one.
        Handler handler = mHandler;
        handler.sendMessage(handler.obtainMessage(QUEUE_EVENT, r));
    }

    @Override
    public void setImagePaths(String[] strings) {
        removeMsg(SET_IMAGE_PATHS);
        postObject(SET_IMAGE_PATHS, strings);
    }

    @Override
    public void setTimestamps(long[] ls) {
        removeMsg(SET_TIMESTAMPS);
        postObject(SET_TIMESTAMPS, ls);
    }

    @Override
    protected String threadName() {
        return TAG;
    }

    /**
     * Bundles the four init arguments into one object so they travel together as msg.obj of the
     * INIT message.
     */
    public static class InitParam {
        public int width;
        public int height;
        public IImageProcessListener iImageProcessListener;
        public ITemplateListener iTemplateListener;

        public InitParam(int width, int height, IImageProcessListener iImageProcessListener, ITemplateListener iTemplateListener) {
            this.width = width;
            this.height = height;
            this.iImageProcessListener = iImageProcessListener;
            this.iTemplateListener = iTemplateListener;
        }
    }

}
