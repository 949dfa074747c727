/*
 * Runs a per-player OpenGL ES render loop on its own HandlerThread. Callers on any thread pass
 * decoded video frames, picture textures, surface changes and GL tasks to PlayerGLThread, which
 * wraps each in a Message and handles it on its looper. On that thread it creates the EGL context
 * and a pool of input surfaces. For each frame it latches the texture, describes it in one shared
 * MediaData, has FenbeLioGroupManager draw it, and swaps the EGL surface onto the output Surface
 * or an offscreen one. The constructor, release() and syncReleaseSurface() block on a lock object
 * until the GL thread notifies it. Every method first asks SwordProxy, and returns early (with the
 * proxied result where it has one) when that reports isSupported.
 */
package com.zaltatro.svplayer.media.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.svplayer.OnReleaseListener;
import com.zaltatro.svplayer.PlayerConfigure;
import com.zaltatro.svplayer.api.IEffectWrapper;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.codec.InputSurfacePool;
import com.zaltatro.shortvideo.media.player.InputSurface;
import com.zaltatro.svplayer.media.common.MediaData;
import com.zaltatro.svplayer.media.effect.AlphaVideoType;
import com.zaltatro.svplayer.media.effect.FenbeLioGroupManager;
import com.zaltatro.svplayer.media.effect.sphere.SafeMatrix;
import com.zaltatro.shortvideo.media.gles.core.EglContextWrapper;
import com.zaltatro.shortvideo.media.gles.core.EglHelperFactory;
import com.zaltatro.shortvideo.media.gles.core.GLBuilder;
import com.zaltatro.shortvideo.media.gles.core.IEglHelper;
import com.zaltatro.svplayer.media.player.listener.OnFirstRenderListenr;
import com.zaltatro.svplayer.media.player.listener.OnGLStateListener;
import com.zaltatro.svplayer.media.player.listener.OnRenderUpdateListener;
import com.zaltatro.svplayer.media.player.listener.OnUpdateSurfaceListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGL10;

public class SVPlayerGLManager {
    private final String TAG = SVPlayerGLManager.class.getSimpleName();
    /**
     * Built on the GL thread in initInternal, so it is non-null once the constructor has returned,
     * and set back to null by releaseInternal. getInputSurface dequeues from it on the caller's
     * thread, while returnSurface re-queues through the GL thread.
     */
    InputSurfacePool mInputSurfacePool;

    /**
     * Groups a producer Surface, its SurfaceTexture and its pool index. The index is what the
     * caller must later pass to renderFrame or returnSurface to name that surface.
     */
    public static class SurfaceWrapper {
        public Surface mSurface;
        public SurfaceTexture mSurfaceTexture;
        public int mSurfaceIndex;

        public SurfaceWrapper(Surface surface, SurfaceTexture surfaceTexture, int surfaceIndex) {
            this.mSurface = surface;
            this.mSurfaceTexture = surfaceTexture;
            this.mSurfaceIndex = surfaceIndex;
        }
    }

    /**
     * Owns the Handler that carries every GL operation. Public methods run on the caller and only
     * post messages; the *Internal methods run on this thread's looper, so all EGL and GLES calls
     * stay on one thread. Several post methods first remove pending messages of the same kind, so
     * a burst of requests collapses to the latest one.
     */
    public class PlayerGLThread extends HandlerThread implements Handler.Callback {

        private static final int GL_INIT = 1;
        private static final int GL_RENDER_FRAME = 2;// 渲染
        private static final int GL_RELEASE = 3;// 销毁
        private static final int GL_UPDATE_SURFACE = 4;// 更新surface
        private static final int GL_INIT_FILTER = 7;
        private static final int GL_RENDER_PICTURE = 12;// 渲染
        private static final int GL_RETURN_SURFACE = 13;
        private static final int GL_RELEASE_SURFACE = 14;// 只销毁surface

        /**
         * Handling this code does not run the Runnable; it only appends it to mEvents, which is
         * drained just before the next drawn frame or picture.
         */
        private static final int GL_QUEUE_EVENT = 15;

        private Handler mHandler;
        /**
         * These Bundle keys are shared by the post methods and handleMessage. A key read under a
         * different name or type makes the getter return its default, 0 or false, with no error.
         */
        private static final String UNITY_PTS_US = "unityPtsUs";
        private static final String PRESENTATION_TIME_US = "presentationTimeUs";
        private static final String SURFACE_INDEX = "surfaceIndex";
        private static final String SOURCE_INDEX = "source_index";
        private static final String NEED_SHOW_IMAGE = "need_show_image";
        private static final String SURFACE_INDEX_1 = "surfaceIndex1";
        private static final String PICTURE_TEXTURE_ID = "picture_texture_id";
        private static final String SOURCE_PATH = "source_path";
        private static final String TEXTURE_WIDTH = "texture_width";
        private static final String TEXTURE_HEIGHT = "texture_height";
        private static final String ROTATE_ANGLE = "rotate_angle";
        /**
         * Set on the caller's thread by release(). From then on renderFrame and renderPicture log
         * and drop frames instead of posting them.
         */
        private boolean mIsReleased = false;

        public PlayerGLThread(String name) {
            // -8 is the value of Process.THREAD_PRIORITY_URGENT_DISPLAY.
            super(name, -8);
        }

        @Override
        public synchronized void start() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228745663554074L).isSupported) {
                return;
            }
            // getLooper() blocks until the started thread has prepared its looper, so the Handler
            // can only be made after super.start(). Every post method dereferences mHandler, so
            // start() must run before any of them.
            super.start();
            mHandler = new Handler(getLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(msg, this, 228737073619480L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            switch (msg.what) {
                case GL_INIT:
                    initInternal();
                    break;
                // Unpacks the values renderFrame stored. SURFACE_INDEX holds the surfaceIndex
                // argument, and that is what picks the input surface here.
                case GL_RENDER_FRAME:
                    Bundle bundle = msg.getData();
                    long unityPtsUs = bundle.getLong(UNITY_PTS_US);
                    long ptsUs = bundle.getLong(PRESENTATION_TIME_US);
                    int surfaceIndex = bundle.getInt(SURFACE_INDEX);
                    boolean needShowImage = bundle.getBoolean(NEED_SHOW_IMAGE);
                    int width = bundle.getInt(TEXTURE_WIDTH);
                    int height = bundle.getInt(TEXTURE_HEIGHT);
                    int sourceIndex = bundle.getInt(SOURCE_INDEX);
                    renderFrameInternal(unityPtsUs, ptsUs, needShowImage, surfaceIndex, width, height, sourceIndex);
                    break;
                case GL_RENDER_PICTURE:
                    Bundle pictureBundle = msg.getData();
                    long pictureUnityPtsUs = pictureBundle.getLong(UNITY_PTS_US);
                    int pictureTextureId = pictureBundle.getInt(PICTURE_TEXTURE_ID);
                    int pictureWidth = pictureBundle.getInt(TEXTURE_WIDTH);
                    int pictureHeight = pictureBundle.getInt(TEXTURE_HEIGHT);
                    int angle = pictureBundle.getInt(ROTATE_ANGLE);
                    renderPictureInternal(pictureUnityPtsUs, pictureTextureId, pictureWidth, pictureHeight, angle, pictureBundle.getInt(SOURCE_INDEX));
                    break;
                case GL_RETURN_SURFACE:
                    int index = msg.arg1;
                    if (mInputSurfacePool != null) {
                        mInputSurfacePool.queueUnusedInputSurface(index);
                    }
                    break;
                case GL_RELEASE:
                    releaseInternal();
                    break;
                case GL_UPDATE_SURFACE:
                    // Besides the frames removed when this message was posted, this also drops
                    // render frames queued behind it. Drawing therefore resumes only with frames
                    // posted after the new surface is set.
                    mHandler.removeMessages(GL_RENDER_FRAME);
                    renderUpdateSurface((Surface) msg.obj, msg.arg1, msg.arg2);
                    break;
                case GL_INIT_FILTER:
                    // videoWidth and videoHeight go through, but initFilterInternal only logs
                    // them; the effect manager gets the surface size and the fill settings.
                    InitParam initParam = (InitParam) msg.obj;
                    initFilterInternal(initParam.videoWidth, initParam.videoHeight, initParam.surfaceWidth, initParam.surfaceHeight, initParam.fitMode, initParam.fillModeDiffX, initParam.fillModeDiffY, initParam.isSphere, initParam.alphaVideoType);
                    break;
                case GL_QUEUE_EVENT:
                    // Only appended here. renderFrameInternal and renderPictureInternal run the
                    // list and clear it, on this same thread, so the list is never touched from
                    // two threads.
                    mEvents.add((Runnable) msg.obj);
                    Log.i(TAG, "GL_QUEUE_EVENT msg.obj=" + msg.obj);
                    break;
                case GL_RELEASE_SURFACE:
                    releaseSurfaceInternal();
                    break;
                default:
                    break;
            }
            // Returning true marks every message, known or not, as handled, so the Handler does no
            // further dispatch.
            return true;
        }


        public void init() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228771433358360L).isSupported) {
                return;
            }
            // Removing a queued GL_INIT first keeps at most one pending, so repeated calls before
            // it runs set up EGL only once.
            mHandler.removeMessages(GL_INIT);
            mHandler.sendEmptyMessage(GL_INIT);
        }

        public void removeMessages() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228762843423262L).isSupported) {
                return;
            }
            if (mHandler != null) {
                // A null token removes every pending message and callback of this Handler,
                // whatever its code.
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        public void init(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight, int fitMode, float fillModeDiffX, float fillModeDiffY, boolean isSphere, @AlphaVideoType int alphaVideoType) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxyALotArgs(new Object[]{videoWidth, videoHeight,
                    surfaceWidth, surfaceHeight, fitMode, fillModeDiffX, fillModeDiffY, isSphere, alphaVideoType}, this,
                    228775728325657L).isSupported) {
                return;
            }

            // Only the latest filter configuration is applied; an earlier GL_INIT_FILTER that has
            // not run yet is discarded.
            mHandler.removeMessages(GL_INIT_FILTER);
            Message message = Message.obtain();
            message.what = GL_INIT_FILTER;

            InitParam initParam = new InitParam();
            initParam.videoWidth = videoWidth;
            initParam.videoHeight = videoHeight;
            initParam.surfaceWidth = surfaceWidth;
            initParam.surfaceHeight = surfaceHeight;
            initParam.fitMode = fitMode;
            initParam.fillModeDiffX = fillModeDiffX;
            initParam.fillModeDiffY = fillModeDiffY;
            initParam.isSphere = isSphere;
            initParam.alphaVideoType = alphaVideoType;

            message.obj = initParam;
            mHandler.sendMessage(message);
        }

        public void release() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228758548455965L).isSupported) {
                return;
            }
            // The flag is set before the queue is cleared so that renderFrame and renderPicture
            // stop posting. Once the queue is emptied, GL_RELEASE is the only message left, and it
            // runs after the message in progress finishes.
            mIsReleased = true;
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(GL_RELEASE);
        }

        public void returnSurface(int surfaceIndex) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(surfaceIndex, this, 228724188717085L).isSupported) {
                return;
            }
            // A pending frame is discarded before the surface index goes back to the pool through
            // GL_RETURN_SURFACE.
            mHandler.removeMessages(GL_RENDER_FRAME);
            Message message = Message.obtain();
            message.what = GL_RETURN_SURFACE;
            message.arg1 = surfaceIndex;
            mHandler.sendMessage(message);
        }

        public void releaseSurface() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228784318260251L).isSupported) {
                return;
            }
            // Pending frames and surface updates queued earlier are dropped, so none of them runs
            // before GL_RELEASE_SURFACE tears the surface down.
            mHandler.removeMessages(GL_RENDER_FRAME);
            mHandler.removeMessages(GL_UPDATE_SURFACE);
            mHandler.sendEmptyMessage(GL_RELEASE_SURFACE);
        }

        public void renderFrame(FrameInfo frameInfo, int surfaceIndex) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(frameInfo, surfaceIndex, this, 228754253488668L).isSupported) {
                return;
            }
            if (mIsReleased) {
                PlayerLog.i(TAG, "editplayerglmanager renderFrame is released!");
                return;
            }
            // The FrameInfo fields are copied into a Bundle, so the GL thread reads only these
            // copied values and never the FrameInfo itself.
            long unityPtsUs = frameInfo.unityPtsUs;
            long ptsUs = frameInfo.ptsUs;
            boolean needShowImage = frameInfo.needShowImage;
            int surfaceIndex1 = frameInfo.surfaceindex;
            Message message = Message.obtain();
            message.what = GL_RENDER_FRAME;
            Bundle bundle = new Bundle();
            bundle.putLong(UNITY_PTS_US, unityPtsUs);
            bundle.putLong(PRESENTATION_TIME_US, ptsUs);
            bundle.putInt(SURFACE_INDEX, surfaceIndex);
            bundle.putBoolean(NEED_SHOW_IMAGE, needShowImage);
            bundle.putInt(SURFACE_INDEX_1, surfaceIndex1);
            bundle.putInt(TEXTURE_WIDTH, frameInfo.width);
            bundle.putInt(TEXTURE_HEIGHT, frameInfo.height);
            bundle.putInt(SOURCE_INDEX, frameInfo.sourceIndex);
            message.setData(bundle);
            // Only the newest pending frame is kept. If frames A and then B are posted while the
            // GL thread is busy, only B is drawn.
            mHandler.removeMessages(GL_RENDER_FRAME);
            mHandler.sendMessage(message);
        }

        public void renderPicture(FrameInfo frameInfo) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frameInfo, this, 228749958521371L).isSupported) {
                return;
            }
            if (mIsReleased) {
                PlayerLog.i(TAG, "editplayerglmanager renderFrame is released!");
                return;
            }
            long unityPtsUs = frameInfo.unityPtsUs;
            long ptsUs = frameInfo.ptsUs;
            Message message = Message.obtain();
            message.what = GL_RENDER_PICTURE;
            Bundle bundle = new Bundle();
            bundle.putLong(UNITY_PTS_US, unityPtsUs);
            bundle.putLong(PRESENTATION_TIME_US, ptsUs);
            // texId names an ordinary 2D texture; renderPictureInternal marks it non-OES and draws
            // it with an identity transform. A picture not yet handled is replaced by the new one.
            bundle.putInt(PICTURE_TEXTURE_ID, frameInfo.texId);
            bundle.putInt(TEXTURE_WIDTH, frameInfo.width);
            bundle.putInt(TEXTURE_HEIGHT, frameInfo.height);
            bundle.putInt(ROTATE_ANGLE, frameInfo.rotateAngle);
            bundle.putInt(SOURCE_INDEX, frameInfo.sourceIndex);
            message.setData(bundle);
            mHandler.removeMessages(GL_RENDER_PICTURE);
            mHandler.sendMessage(message);
        }

        public void updateSurface(Surface surface, int width, int height, int fitmode, float fillModeDiffX, float fillModeDiffY) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy6Arg(surface, width, height, fitmode, fillModeDiffX, fillModeDiffY, this, 228780023292954L).isSupported) {
                return;
            }
            mHandler.removeMessages(GL_RENDER_FRAME);
            mHandler.removeMessages(GL_UPDATE_SURFACE);
            Message message = Message.obtain();
            message.what = GL_UPDATE_SURFACE;
            message.arg1 = width;
            message.arg2 = height;
            // The fit values are written on the caller's thread before posting, so
            // renderUpdateSurface passes them to setSurfaceSize. Width and height travel in arg1
            // and arg2.
            mFitMode = fitmode;
            mFillModeDiffX = fillModeDiffX;
            mFillModeDiffY = fillModeDiffY;
            message.obj = surface;
            mHandler.sendMessage(message);
        }

        private void initInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228788613227548L).isSupported) {
                return;
            }
            // eglSetup and makeCurrent run first, so every later GL call on this thread, including
            // those made while building the pool, has a current context.
            eglSetup();
            makeCurrent();
            // The pool holds 10 input surfaces for a composite player and 1 otherwise.
            // getInputSurface returns null once dequeue gives -1.
            mInputSurfacePool = new InputSurfacePool(mIsCompositePlayer ? 10 : 1);
            PlayerLog.e(TAG, "initInternal " + stateInfo());
            // The constructor posts GL_INIT while it holds mInitReady and lets go of it only
            // inside wait(). This notify therefore cannot happen before that wait begins.
            synchronized (mInitReady) {
                mInitReady.notify();
            }
        }

        private void initFilterInternal(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight, int fitMode, float fillModeDiffX, float fillModeDiffY, boolean isSphere, @AlphaVideoType int alphaVideoType) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxyALotArgs(new Object[]{videoWidth, videoHeight,
                    surfaceWidth, surfaceHeight, fitMode, fillModeDiffX, fillModeDiffY, isSphere, alphaVideoType}, this,
                    228818677999131L).isSupported) {
                return;
            }
            // Filter setup changes nothing once mFenbeLioGroupManager has been released.
            if (mFenbeLioGroupManager != null) {
                // These values are kept for later renderUpdateSurface calls, which pass them to
                // setSurfaceSize again.
                mFitMode = fitMode;
                mFillModeDiffX = fillModeDiffX;
                mFillModeDiffY = fillModeDiffY;
                PlayerLog.e(TAG, "initFilterInternal " + "videoWidth=" + videoWidth + " videoHeight=" + videoHeight + " mIsCompositePlayer:" + mIsCompositePlayer);
                PlayerLog.i(TAG, "initFilterInternal " + "surfaceWidth=" + surfaceWidth + " surfaceHeight=" + surfaceHeight);
                mFenbeLioGroupManager.init(surfaceWidth, surfaceHeight, fitMode, fillModeDiffX, fillModeDiffY, isSphere, alphaVideoType);
            }
        }

        private void releaseInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228814383031834L).isSupported) {
                return;
            }
            // The pool and the effect manager are destroyed before the EGL surface is destroyed
            // and mEglHelper.finish() ends the context.
            mInputSurfacePool.release();
            mInputSurfacePool = null;
            mFenbeLioGroupManager.destroy();
            mFenbeLioGroupManager = null;
            mEglHelper.destroySurface();
            mEglHelper.finish();
            mOutputSurface = null;

            // Wakes release(), which waits on this lock for up to 3000 ms.
            synchronized (mReleaseSyncLock) {
                mReleaseSyncLock.notify();
            }

            // Runs on this thread itself, so the looper stops after this message. mPlayerGLThread
            // becomes null, and the outer methods' null checks then skip their work.
            if (mPlayerGLThread != null) {
                mPlayerGLThread.quitThread();
                mPlayerGLThread = null;
            }
        }

        private void releaseSurfaceInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228810088064537L).isSupported) {
                return;
            }
            // The screen is cleared first, so the surface is left with a blank frame rather than
            // the last video frame when the EGL surface is dropped.
            clearScreenInternal();
            PlayerLog.i(TAG, "releaseSurfaceInternal :" + mSVPlayerId);
            mEglHelper.destroySurface();
            // With mOutputSurface null, renderFrameInternal returns early until
            // renderUpdateSurface installs a surface again.
            mOutputSurface = null;
            // Wakes syncReleaseSurface, which waits on this lock for up to 3000 ms.
            synchronized (mSyncReleaseSurface) {
                mSyncReleaseSurface.notify();
            }
        }

        private void clearScreenInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228792908194845L).isSupported) {
                return;
            }
            // With no output surface there is nothing to clear or swap.
            if (mOutputSurface == null) {
                return;
            }
            if (mFenbeLioGroupManager != null) {
                mFenbeLioGroupManager.clearScreen();
            }
            if (mEglHelper != null) {
                // glFinish waits for the clear commands to complete before the cleared frame is
                // swapped to the screen.
                GLES20.glFinish();
                mEglHelper.swap();
            }
        }

        private void renderFrameInternal(long unityPtsUs, long ptsUs, boolean needShowImage, int surfaceIndex, int width, int height, int sourceIndex) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy7Arg(unityPtsUs, ptsUs, needShowImage, surfaceIndex, width,
                    height, sourceIndex, this, 228801498129439L).isSupported) {
                return;
            }
            // While there is no output surface, frames are skipped without latching their input
            // surface.
            if (mOutputSurface == null) {
                return;
            }
            InputSurface inputSurface = mInputSurfacePool.getInputSurface(surfaceIndex);
            // updateTexImage runs even for frames that are not shown, so the SurfaceTexture always
            // moves to the latest buffer.
            inputSurface.updateTexImage();
            if (needShowImage) {
                // Queued events, such as render-parameter changes, run just before drawing, so
                // they apply to this frame. They wait whenever needShowImage is false.
                if (!mEvents.isEmpty()) {
                    Iterator<Runnable> iter = mEvents.iterator();
                    while (iter.hasNext()) {
                        Runnable event = iter.next();
                        event.run();
                    }
                    mEvents.clear();
                }

                // Microseconds become nanoseconds: a ptsUs of 33,333 gives a presentation time of
                // 33,333,000.
                mEglHelper.setPresentationTime(ptsUs * 1000L);
                // One MediaData is reused for every frame, and each field is overwritten here.
                // Integer division truncates: a unityPtsUs of 1,500,999 gives 1500 ms.
                MediaData mediaData = mMediaData;
                mediaData.mWidth = width;
                mediaData.mHeight = height;
                mediaData.mTimestampMs = unityPtsUs / 1000L;
                mediaData.mIsOESTexture = true;
                mediaData.mDataCoordTransformType = -1;
                mediaData.mRotateAngle = 0;
                mediaData.mSourceIndex = sourceIndex;
                // When surfaceIndex is -1, the texture id and transform keep the values of the
                // previous frame.
                if (surfaceIndex != -1) {
                    mMediaData.mTextureId = mInputSurfacePool.getInputSurface(surfaceIndex).getTextureId();
                    mInputSurfacePool.getInputSurface(surfaceIndex).getTransformMatrix(mMediaData.mTransform);
                }
                mFenbeLioGroupManager.processData(mMediaData);
                // On the first render, glFinish waits for the drawing to complete before capture
                // and swap.
                if (mFirstRender) {
                    GLES20.glFinish();
                }
                if (mCaptureEnabled) {
                    // A first frame is captured only when a duration is known and pts is at least
                    // 20,000 µs. With frames at 0 and 33,333 µs, the frame at 0 is skipped and the
                    // one at 33,333 is taken. Once the bitmap is set, it is not taken again.
                    boolean b = (mDurationUs > 0) && (ptsUs >= 1000 * 20);
                    if (mFirstFrameBitmap == null && b) {
                        // The back buffer is read before swap, while it still holds this frame.
                        Bitmap bt = readPixels(mSurfaceWidth, mSurfaceHeight);
                        Bitmap temp = android.graphics.Bitmap.createBitmap(mSurfaceWidth, mSurfaceHeight, android.graphics.Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(temp);
                        Matrix matrix = new Matrix();
                        // A horizontal mirror followed by a 180° rotation amounts to a vertical
                        // flip. This turns glReadPixels' bottom-up rows upright.
                        matrix.postScale(-1, 1);
                        matrix.postRotate(-180);
                        mFirstFrameBitmap = android.graphics.Bitmap.createBitmap(bt, 0, 0, mSurfaceWidth, mSurfaceHeight, matrix, true);
                        canvas.drawBitmap(mFirstFrameBitmap, new Rect(0, 0, mFirstFrameBitmap.getWidth(), mFirstFrameBitmap.getHeight()), new Rect(0, 0, mSurfaceWidth, mSurfaceHeight), null);
                    }
                    // The last frame is captured once pts reaches the duration, or reaches
                    // mCaptureLastMs when that is positive. For example, a captureLastMs of 4500
                    // triggers at a ptsUs of 4,500,000, even if the duration is longer.
                    boolean captureLastFrame = (mDurationUs > 0) && (ptsUs >= mDurationUs);
                    if (mCaptureLastMs > 0 && ptsUs >= mCaptureLastMs * 1000) {
                        captureLastFrame = true;
                    }
                    if (captureLastFrame && mLastFrameBitmap == null) {
                        Bitmap bt = readPixels(mSurfaceWidth, mSurfaceHeight);
                        Bitmap temp = android.graphics.Bitmap.createBitmap(mSurfaceWidth, mSurfaceHeight, android.graphics.Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(temp);
                        Matrix matrix = new Matrix();
                        matrix.postScale(-1, 1);
                        matrix.postRotate(-180);
                        mLastFrameBitmap = android.graphics.Bitmap.createBitmap(bt, 0, 0, mSurfaceWidth, mSurfaceHeight, matrix, true);
                        canvas.drawBitmap(mLastFrameBitmap, new Rect(0, 0, mLastFrameBitmap.getWidth(), mLastFrameBitmap.getHeight()), new Rect(0, 0, mSurfaceWidth, mSurfaceHeight), null);
                    }
                }
                // The swap result decides whether the first-render and update callbacks fire;
                // failed swaps fire neither.
                int swap = mEglHelper.swap();
                if (EGL10.EGL_SUCCESS == swap) {
                    // The first-render callback fires once, after the first successful swap.
                    // setFirstRender(true) arms it again.
                    if (mFirstRender) {
                        mFirstRender = false;
                        GLES20.glFinish();
                        if (mFirstRenderListenr != null) {
                            mFirstRenderListenr.callback();
                            PlayerLog.i(TAG, " GLrenderFrameInternal: mFirstRender callback");
                        }
                    }

                    // Called after every successful swap, always with two null arguments.
                    if (mRenderUpdateListener != null) {
                        mRenderUpdateListener.OnRenderUpdate(null, null);
                    }

                } else {
                    if (EGL10.EGL_SUCCESS != swap) {
                        if (mOnGLStateListener != null) {
                            PlayerLog.e(TAG, "renderFrameInternal: state:" + swap);
                            // The listener is not invoked here; it only gates the log line. After
                            // EGL_BAD_SURFACE it is cleared, so later failed swaps are no longer
                            // logged.
                            if (EGL14.EGL_BAD_SURFACE == swap) {
                                mOnGLStateListener = null;
                            }
                        }
                    }
                }
            }
        }


        public void quitThread() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228767138390559L).isSupported) {
                return;
            }
            // interrupt() is followed by quit(), which stops the looper without handling any more
            // pending messages.
            interrupt();
            PlayerLog.i(TAG, " quitThread interrupt:" + mSVPlayerId + " " + Thread.currentThread().getName());
            quit();
            PlayerLog.i(TAG, "quitThread quit:" + mSVPlayerId + " " + Thread.currentThread().getName());
        }

        private void renderPictureInternal(long unityPtsUs, int textureId, int width, int height, int rotateAngle, int sourceIndex) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy6Arg(unityPtsUs, textureId, width, height, rotateAngle,
                    sourceIndex, this, 228805793097240L).isSupported) {
                return;
            }
            // Unlike the frame path, queued events run for every picture, since there is no
            // needShowImage check.
            if (!mEvents.isEmpty()) {
                Iterator<Runnable> iter = mEvents.iterator();
                while (iter.hasNext()) {
                    Runnable event = iter.next();
                    event.run();
                }
                mEvents.clear();
            }
            MediaData mediaData = mMediaData;
            mediaData.mWidth = width;
            mediaData.mHeight = height;
            mediaData.mTimestampMs = unityPtsUs / 1000L;
            // A non-OES 2D texture with an identity transform and the caller's rotation. There is
            // no presentation time, no capture and no first-render step here, and the swap result
            // is not checked.
            mediaData.mIsOESTexture = false;
            mediaData.mTextureId = textureId;
            android.opengl.Matrix.setIdentityM(mediaData.mTransform, 0);
            mMediaData.mDataCoordTransformType = 0;
            mMediaData.mRotateAngle = rotateAngle;
            mMediaData.mSourceIndex = sourceIndex;
            mFenbeLioGroupManager.processData(mMediaData);
            mEglHelper.swap();
        }

        /** 设置3D视角 */
        private void setSphereViewAngle(SafeMatrix safeMatrix, int mSourceIndex) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(safeMatrix, mSourceIndex, this, 228741368586777L).isSupported) {
                return;
            }
            // Runs directly on the calling thread; it is not posted to the handler.
            if (mFenbeLioGroupManager != null) {
                mFenbeLioGroupManager.setSphereViewAngle(safeMatrix, mSourceIndex);
            }
        }

        public void queueEvent(Runnable r) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(r, this, 228732778651679L).isSupported) {
                return;
            }
            // Posted without removing earlier events, so every Runnable is kept and they run in
            // the order posted.
            mHandler.sendMessage(mHandler.obtainMessage(GL_QUEUE_EVENT, r));
        }

        public void asyncUpdateGLRenderParam(final int key, final int value) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(key, value, this, 228728483684382L).isSupported) {
                return;
            }
            // Wraps the update in a queued event, so it reaches the effect manager just before the
            // next drawn frame or picture.
            mHandler.sendMessage(mHandler.obtainMessage(GL_QUEUE_EVENT, new Runnable() {

                @Override
                public void run() {
                    updateRenderParam(key, value);
                }

            }));
        }

        public class BeautyFaceParam {
            public float blur;// 磨皮参数
            public float white;// 美白参数
        }

        /**
         * Carries the init arguments from the caller to the GL thread in Message.obj.
         */
        public class InitParam {
            public boolean isSphere;
            public int videoWidth;
            public int videoHeight;
            public int surfaceWidth;
            public int surfaceHeight;
            public int fitMode;
            public float fillModeDiffX;
            public float fillModeDiffY;
            @AlphaVideoType
            public int alphaVideoType;
        }

        public Bitmap readPixels(int w, int h) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(w, h, this, 228797203162142L);
                if (result.isSupported) {
                    return (Bitmap) result.result;
                }
            }
            // The buffer holds 4 bytes per pixel; 720×1280 needs 3,686,400 bytes. glReadPixels
            // fills it from the bottom-left origin, so the first row in the buffer is the bottom
            // of the image.
            ByteBuffer rgbaBuf = ByteBuffer.allocateDirect(w * h * 4);
            rgbaBuf.position(0);
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbaBuf);
            Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
            // The position is reset after the read so that copyPixelsFromBuffer starts at the
            // first pixel. The RGBA byte order matches ARGB_8888's in-memory layout.
            rgbaBuf.position(0);
            bitmap.copyPixelsFromBuffer(rgbaBuf);
            return bitmap;
        }

    }


    private boolean mIsCompositePlayer = false;
    private PlayerGLThread mPlayerGLThread;
    private final int MIN_INPUT_SURFACE = 1;
    private final int MAX_INPUT_SURFACE = 10;
    /**
     * Each of these three locks pairs one blocking caller with one notify from the GL thread:
     * release, init and surface release.
     */
    private final Object mReleaseSyncLock = new Object();
    private final Object mInitReady = new Object();
    private final Object mSyncReleaseSurface = new Object();
    /**
     * Set on the first release() and never cleared, so later calls do nothing.
     */
    private boolean mReleasing = false;
    private GLBuilder.EGLConfigChooser mConfigChooser = null;
    private GLBuilder.EGLContextFactory mEglContextFactory = null;
    private GLBuilder.EGLWindowSurfaceFactory mEglWindowSurfaceFactory = null;
    private IEglHelper mEglHelper = null;
    /**
     * Starts as the "no context" wrapper, is passed to mEglHelper.start, and is replaced by the
     * context that start returns.
     */
    private EglContextWrapper mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;
    /**
     * Volatile because it is set by the constructor on the caller's thread and then read and
     * written on the GL thread.
     */
    private volatile Surface mOutputSurface = null;
    private OnRenderUpdateListener mRenderUpdateListener;
    private OnUpdateSurfaceListener mUpdateSurfaceListener;
    MediaData mMediaData = new MediaData();
    private FenbeLioGroupManager mFenbeLioGroupManager;
    private String mSVPlayerId;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * mWidth, mHeight, the surface size and mFitMode are what init() compares to skip repeated
     * configurations.
     */
    private int mFitMode = 3;
    private float mFillModeDiffX = 0f;
    private float mFillModeDiffY = 0f;
    private int mWidth = 0;
    private int mHeight = 0;
    private boolean mFirstRender = true;
    private OnFirstRenderListenr mFirstRenderListenr;
    private final ArrayList<Runnable> mEvents = new ArrayList<>();
    private OnGLStateListener mOnGLStateListener;
    private OnReleaseListener mOnReleaseListener;
    private Bitmap mFirstFrameBitmap = null;
    private Bitmap mLastFrameBitmap = null;
    /**
     * The capture fields are written by setCaptureParam on the caller's thread and read on the GL
     * thread for each shown frame.
     */
    private boolean mCaptureEnabled = false;
    private long mCaptureLastMs = 0;
    private long mDurationUs = 0;

    public SVPlayerGLManager(Surface surface, String svPlayerId, boolean isCompositePlayer) {
        super();
        this.mOutputSurface = surface;
        mIsCompositePlayer = isCompositePlayer;
        mFenbeLioGroupManager = new FenbeLioGroupManager();
        mSVPlayerId = svPlayerId;
        // The thread is named "PGT-" followed by the player id. It must be started before init()
        // is called, because init() uses its Handler.
        mPlayerGLThread = new PlayerGLThread("PGT-" + svPlayerId);
        mPlayerGLThread.start();

        synchronized (mInitReady) {
            if (PlayerConfigure.isDebug()) {
                PlayerLog.i(TAG, "init gl thread begin");
            }
            mPlayerGLThread.init();
            try {
                // Blocks until initInternal notifies, so the EGL context and the input pool exist
                // when the constructor returns. If the wait is interrupted, the trace is printed
                // and construction continues.
                mInitReady.wait();
                if (PlayerConfigure.isDebug()) {
                    PlayerLog.i(TAG, "init gl thread end");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void eglSetup() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228844447803417L).isSupported) {
            return;
        }
        // The factories are made once and reused. Each eglSetup call creates a new helper from
        // them and starts it with the stored context.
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
        // A window surface is made only when the constructor received a Surface; otherwise one
        // comes later through renderUpdateSurface.
        if (mOutputSurface != null) {
            mEglHelper.createSurface(mOutputSurface);
        }
    }

    private void makeCurrent() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228848742770714L).isSupported) {
            return;
        }
        if (null != mEglHelper) {
            mEglHelper.makeCurrent();
        }
    }

    private void renderUpdateSurface(Surface outputSurface, int surfaceWidth, int surfaceHeight) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(outputSurface, surfaceWidth, surfaceHeight, this, 228853037738011L).isSupported) {
            return;
        }
        if (outputSurface == null) {
            PlayerLog.i(TAG, "renderUpdateSurface outputSurface == null :" + mSVPlayerId + " surfaceWidth:" + surfaceWidth + " surfaceHeight:" + surfaceHeight);
            mEglHelper.destroySurface();

            // A null Surface switches to an offscreen surface of the given size, or 4×4 when
            // either side is 0 or negative; a 0×0 request gives 4×4.
            if (surfaceWidth > 0 && surfaceHeight > 0)
                mEglHelper.createOffscreenSurface(surfaceWidth, surfaceHeight);
            else
                mEglHelper.createOffscreenSurface(4, 4);
        } else if (mOutputSurface == null || mOutputSurface != null && !mOutputSurface.equals(outputSurface)) {
            mEglHelper.createSurface(outputSurface);
        }

        mOutputSurface = outputSurface;

        if (mFenbeLioGroupManager != null) {
            mFenbeLioGroupManager.setSurfaceSize(surfaceWidth, surfaceHeight, mFitMode, mFillModeDiffX, mFillModeDiffY);
            PlayerLog.i(TAG, " 9990000 setSurfaceSize: " + "surfaceWidth:" + surfaceWidth + "  surfaceHeight:" + surfaceHeight + " mFirstRender:" + mFirstRender);
        }

        // The listener is notified after the EGL surface and the effect sizes are both updated.
        if (mUpdateSurfaceListener != null) {
            mUpdateSurfaceListener.onUpdateSurface();
        }
    }

    private String stateInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228930347150365L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Describes the output surface's validity and identity, plus the current thread and player
        // id, for logging.
        String msg = mOutputSurface != null ? " surface isValid:" + mOutputSurface.isValid() + " " + mOutputSurface.hashCode() : " surface is null";
        msg += " " + Thread.currentThread().getName() + " " + mSVPlayerId;
        return msg;
    }

    private void updateRenderParam(int renderParam, int value) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(renderParam, value, this, 228857332705308L).isSupported) {
            return;
        }
        // Reached only from a queued event, so it runs on the GL thread with the context current.
        mFenbeLioGroupManager.updateRenderParam(renderParam, value);
    }

    public void asyncUpdateGLRenderParam(int renderParam, int value) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(renderParam, value, this, 228895987411485L).isSupported) {
            return;
        }
        if (null != mPlayerGLThread) {
            mPlayerGLThread.asyncUpdateGLRenderParam(renderParam, value);
        }
    }

    public void asyncUpdateSurface(Surface outputSurface, int surfaceWidth, int surfaceHeight, int fitMode, float fillModeDiffX, float fillModeDiffY) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy6Arg(outputSurface, surfaceWidth, surfaceHeight, fitMode, fillModeDiffX, fillModeDiffY, this, 228865922639902L).isSupported) {
            return;
        }
        if (null != mPlayerGLThread) {
            mPlayerGLThread.updateSurface(outputSurface, surfaceWidth, surfaceHeight, fitMode, fillModeDiffX, fillModeDiffY);
        }
    }

    public EGLContext getEglContext() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228904577346079L);
            if (result.isSupported) {
                return (EGLContext) result.result;
            }
        }
        // Returns null until initInternal has started a context.
        if (mEglContext != EglContextWrapper.EGL_NO_CONTEXT_WRAPPER) {
            return mEglContext.getEglContext();
        }

        return null;
    }

    public Bitmap getFirstFrameBitmap() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228827267933725L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        return mFirstFrameBitmap;
    }

    public IEffectWrapper getIEffectWrapper() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228891692444188L);
            if (result.isSupported) {
                return (IEffectWrapper) result.result;
            }
        }
        return mFenbeLioGroupManager;
    }

    /**
     * Synchronized so that concurrent callers cannot dequeue the same index. Each returned index
     * stays unavailable until it is passed back through returnSurface.
     */
    public synchronized SurfaceWrapper getInputSurface() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228900282378782L);
            if (result.isSupported) {
                return (SurfaceWrapper) result.result;
            }
        }
        int surfaceIndex = mInputSurfacePool.dequeueUnusedInputSurface();
        if (surfaceIndex != -1) {
            InputSurface inputSurface = mInputSurfacePool.getInputSurface(surfaceIndex);
            return new SurfaceWrapper(inputSurface.getSurface(), inputSurface.getSurfaceTexture(), surfaceIndex);
        }
        return null;
    }

    public Bitmap getLastFrameBitmap() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228831562901022L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        return mLastFrameBitmap;
    }

    public PlayerGLThread getPlayerGLThread() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228878807542297L);
            if (result.isSupported) {
                return (PlayerGLThread) result.result;
            }
        }
        return mPlayerGLThread;
    }

    public void init(int width, int height, int surfaceWidth, int surfaceHeight, int fitMode, float fillModeDiffX, float fillModeDiffY, boolean isSphere, @AlphaVideoType int alphaVideoType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxyALotArgs(new Object[]{width, height, surfaceWidth,
                surfaceHeight, fitMode, fillModeDiffX, fillModeDiffY, isSphere, alphaVideoType}, this, 228835857868319L).isSupported) {
            return;
        }
        // Fill offsets, isSphere and alphaVideoType are not compared. A call that changes only
        // those, with the same sizes and fit mode, is skipped.
        if (width == mWidth && height == mHeight && surfaceWidth == mSurfaceWidth && surfaceHeight == mSurfaceHeight && fitMode == mFitMode) {
            PlayerLog.i(TAG, "init filter same");
            return;
        }
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        mWidth = width;
        mHeight = height;
        mFitMode = fitMode;
        mFillModeDiffX = fillModeDiffX;
        mFillModeDiffY = fillModeDiffY;
        PlayerLog.i(TAG, "init " + "mSurfaceWidth:" + mSurfaceWidth + " mSurfaceHeight:" + mSurfaceHeight + " videoWidth:" + width + " videoHeight:" + height + " fitMode:" + fitMode);
        if (null != mPlayerGLThread) {
            mPlayerGLThread.init(width, height, surfaceWidth, surfaceHeight, fitMode, fillModeDiffX, fillModeDiffY, isSphere, alphaVideoType);
        }
    }

    public void queueEvent(Runnable r) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(r, this, 228887397476891L).isSupported) {
            return;
        }
        if (null != mPlayerGLThread) {
            mPlayerGLThread.queueEvent(r);
        }
    }

    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228840152836120L).isSupported) {
            return;
        }
        // The GL thread's queue is emptied first, so the release message runs without waiting
        // behind pending frames.
        if (null != mPlayerGLThread && !mReleasing) {
            PlayerLog.i(TAG, "release begin:" + mSVPlayerId);
            mReleasing = true;
            mPlayerGLThread.removeMessages();
            synchronized (mReleaseSyncLock) {
                try {
                    if (null != mPlayerGLThread) {
                        mPlayerGLThread.release();
                        // Waits at most 3000 ms. glReleased is called whether the GL thread
                        // notified in time or the wait timed out.
                        mReleaseSyncLock.wait(3000);
                        if (null != mOnReleaseListener) {
                            mOnReleaseListener.glReleased();
                        }
                        PlayerLog.i(TAG, "release mPlayerGLThread release end");
                    }
                } catch (InterruptedException e) {
                    PlayerLog.e(TAG, "release error=" + e.toString());
                }
            }
        }
    }

    public void renderFrame(FrameInfo frameInfo, int surfaceIndex) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(frameInfo, surfaceIndex, this, 228874512575000L).isSupported) {
            return;
        }
        if (null != mPlayerGLThread) {
            mPlayerGLThread.renderFrame(frameInfo, surfaceIndex);
        }
    }

    public void renderPicture(FrameInfo frameInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frameInfo, this, 228870217607199L).isSupported) {
            return;
        }
        if (null != mPlayerGLThread) {
            mPlayerGLThread.renderPicture(frameInfo);
        }
    }

    public void returnSurface(int surfaceIndex) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(surfaceIndex, this, 228861627672605L).isSupported) {
            return;
        }
        if (null != mPlayerGLThread) {
            mPlayerGLThread.returnSurface(surfaceIndex);
        }
    }

    public void setCaptureParam(boolean captureEnabled, long captureLastMs, long durationUs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(captureEnabled, captureLastMs, durationUs, this,
                228822972966428L).isSupported) {
            return;
        }
        // captureLastMs is in milliseconds and durationUs in microseconds; renderFrameInternal
        // compares both against ptsUs.
        mCaptureEnabled = captureEnabled;
        mCaptureLastMs = captureLastMs;
        mDurationUs = durationUs;
    }

    public void setFirstRender(boolean firstRender) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(firstRender, this, 228921757215771L).isSupported) {
            return;
        }
        // Setting true makes the next successful swap finish GL work and fire the first-render
        // callback again.
        mFirstRender = firstRender;
    }

    public void setFirstRenderListenr(OnFirstRenderListenr renderListenr) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(renderListenr, this, 228908872313880L).isSupported) {
            return;
        }
        mFirstRenderListenr = renderListenr;
    }

    public void setOnGLStateListener(OnGLStateListener l) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(l, this, 228913167281177L).isSupported) {
            return;
        }
        mOnGLStateListener = l;
    }

    public void setOnReleaseListener(OnReleaseListener l) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(l, this, 228926052183068L).isSupported) {
            return;
        }
        mOnReleaseListener = l;
    }

    public void setRenderUpdateListener(OnRenderUpdateListener l) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(l, this, 228934642117662L).isSupported) {
            return;
        }
        mRenderUpdateListener = l;
    }

    public void setSphereViewAngle(SafeMatrix safeMatrix, int mSourceIndex) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(safeMatrix, mSourceIndex, this, 228938937084959L).isSupported) {
            return;
        } else
            mPlayerGLThread.setSphereViewAngle(safeMatrix, mSourceIndex);
    }

    public void setUpdateSurfaceListener(OnUpdateSurfaceListener updateSurfaceListener) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(updateSurfaceListener, this, 228917462248474L).isSupported) {
            return;
        }
        mUpdateSurfaceListener = updateSurfaceListener;
    }

    public void syncReleaseSurface() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228883102509594L).isSupported) {
            return;
        }
        if (null != mPlayerGLThread) {
            // The GL thread must hold this lock to notify, so releaseSurface is posted and wait
            // entered while the lock is held. The caller blocks for at most 3000 ms.
            synchronized (mSyncReleaseSurface) {
                if (null != mPlayerGLThread) {
                    mPlayerGLThread.releaseSurface();
                    try {
                        mSyncReleaseSurface.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
