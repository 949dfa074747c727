/*
 * Runs one OpenGL render thread for the edit player. That thread owns an EGL context, a pool of
 * input surfaces for decoder output, and an EditFilterGroupManager, and it draws each decoded
 * video frame or picture texture through the filter group onto an output surface. Public methods
 * on the outer class forward to PlayerGLThread, which packs their arguments into Handler messages;
 * handleMessage then applies them on the GL thread, so EGL work and most filter calls stay on that
 * one thread. The constructor blocks until the EGL context and surface pool exist. initGlFilter
 * blocks until the filter group is initialised, and release waits up to three seconds for
 * teardown. Per-frame state persists in mMediaData, alongside a list of queued runnables that run
 * just before the next draw.
 */
package com.zaltatro.shortvideo.media.player;

import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.shortvideo.media.api.effect.AIPromotParam;
import com.zaltatro.shortvideo.media.api.effect.AnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.CurveAnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.GifBackParamNode;
import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.shortvideo.media.api.effect.MagicTextParam;
import com.zaltatro.shortvideo.media.api.effect.MotionParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.codec.InputSurfacePool;
import com.zaltatro.shortvideo.media.common.IEffectWrapper;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.EditFilterGroupManager;
import com.zaltatro.shortvideo.media.effect.NozoomWatermarkParam;
import com.zaltatro.shortvideo.media.effect.ScreenParam;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParam;
import com.zaltatro.shortvideo.media.effect.lyric.edit.EditLyricFilter;
import com.zaltatro.shortvideo.media.effect.magic.TextFilterInterface;
import com.zaltatro.shortvideo.media.effect.map.MapParam;
import com.zaltatro.shortvideo.media.effect.mode.HeartModeParam;
import com.zaltatro.shortvideo.media.effect.pictureTemplate.PictureTemplateParam;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.gles.core.EglContextWrapper;
import com.zaltatro.shortvideo.media.gles.core.EglHelperFactory;
import com.zaltatro.shortvideo.media.gles.core.GLBuilder;
import com.zaltatro.shortvideo.media.gles.core.IEglHelper;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.audio.AudioTrackWrapper;
import com.zaltatro.shortvideo.media.visualizer.AudioVisualizerDataOffer;

import java.util.ArrayList;
import java.util.List;

public class EditPlayerGLManager {
    private final String TAG = EditPlayerGLManager.class.getSimpleName();
    /**
     * Capacity passed to the InputSurfacePool built in initInternal. When the pool's dequeue
     * yields -1, getInputSurface hands back null instead of a surface.
     */
    private final int MAX_INPUT_SURFACE = 6;

    /**
     * HandlerThread whose looper delivers every message to handleMessage below. Each public method
     * here only builds and sends a message, and the matching private or *Internal method does the
     * work later on this thread. Because the Handler runs messages one at a time in queue order,
     * EGL calls, surface pool updates and filter changes never overlap with a draw.
     */
    public class PlayerGLThread extends HandlerThread implements Handler.Callback {
        private Handler mHandler;
        /**
         * Message ids switched on in handleMessage. Most senders call removeMessages with their id
         * before sending, so at most one request of that kind waits in the queue and only the
         * newest arguments are applied.
         */
        private static final int GL_INIT = 1;
        private static final int GL_RENDER_FRAME = 2;
        private static final int GL_RELEASE = 3;
        private static final int GL_UPDATE_SURFACE = 4;
        private static final int GL_FILTER_SWITCH = 5;
        private static final int GL_SET_EFFECT_TYPE = 6;
        private static final int GL_INIT_FILTER = 7;
        private static final int GL_SET_BEAUTYFACE = 9;
        private static final int GL_SET_PICTURE_PARAM = 10;
        private static final int GL_SET_TRANSLATE_PARAM = 11;
        private static final int GL_RENDER_PICTURE = 12;
        private static final int GL_SET_GIFBACK_PARAM = 13;
        private static final int GL_SET_ANIMATION_PARAM = 14;
        private static final int GL_SET_PICTURE_DYNAMIC_PARAM = 15;
        private static final int GL_SET_SPLIT_SCREEN_PARAM = 16;
        private static final int GL_SET_DYNAMIC_PARAM = 17;
        private static final int GL_SET_CURVE_ANIMATION_PARAM = 18;
        private static final int GL_SET_PICTURE_TEMPLATE_PARAM = 19;
        private static final int GL_RENDER_ON_FRAME = 20;
        private static final int GL_GET_LYRICRECT_BITMAP = 21;
        private static final int GL_GET_LYRICRECT_BITMAP_WITH_PARAM = 22;
        private static final int GL_UPDATE_EXT_AUDIO_TIMESTAMP = 23;
        private static final int GL_SET_MAP_PARAM = 24;
        private static final int GL_SET_NOZOOMWATERMARK_PARAM = 25;
        private static final int GL_SET_MOTION_PARAM = 26;
        private static final int GL_SET_MAGIC_TEXT_PARAM = 27;
        private static final int GL_SET_HEART_MODE_PARAM = 28;
        private static final int GL_SET_SCREEN_PARAM = 29;
        private static final int QUEUE_EVENT = 30;
        private static final int GL_SET_AI_PROMOT_PARAM = 31;
        private static final int GL_UPDATE_VIDEOINFO_PARAM = 32;

        /**
         * Bundle keys written by renderFrame and renderPicture and read back in handleMessage.
         * Sender and receiver must use the same constant, or the value silently reads as 0 or
         * false.
         */
        private static final String UNITY_PTS_US = "unityPtsUs";
        private static final String PRESENTATION_TIME_US = "presentationTimeUs";
        private static final String NEED_SHOW_IMAGE = "need_show_image";
        private static final String SURFACE_INDEX = "surfaceIndex";
        private static final String SURFACE_INDEX_1 = "surfaceIndex1";
        private static final String TEXTURE_WIDTH = "texture_width";
        private static final String TEXTURE_HEIGHT = "texture_height";
        private static final String ROTATE_ANGLE = "rotate_angle";
        private static final String SOURCE_INDEX = "source_index";
        private static final String PICTURE_TEXTURE_ID = "picture_texture_id";

        /**
         * Set on the calling thread by release(). From then on renderFrame and renderPicture
         * return without queuing anything, so no draw is scheduled behind GL_RELEASE.
         */
        private boolean mIsReleased = false;

        public PlayerGLThread(String name) {
            super(name);
        }

        /**
         * HandlerThread.getLooper blocks until the new thread has prepared its looper, so mHandler
         * is ready when start returns. Every sender method relies on that, and calling any of them
         * before start would find mHandler null.
         */
        @Override
        public synchronized void start() {
            super.start();
            mHandler = new Handler(getLooper(), this);
        }

        /**
         * Drops a still-pending init request before queuing a new one. The constructor is the
         * caller and waits on mInitReady for initInternal to finish.
         */
        public void initGlEnv() {
            mHandler.removeMessages(GL_INIT);
            mHandler.sendEmptyMessage(GL_INIT);
        }

        /**
         * Builds the EGL context and surface, makes it current on this thread, and only then
         * creates the surface pool, so the pool is set up while the context is current. The final
         * notify wakes the constructor, which is blocked in mInitReady.wait(); that is what makes
         * the constructor return only after mInputSurfacePool is non-null.
         */
        private void initInternal() {
            eglSetup();
            makeCurrent();
            mInputSurfacePool = new InputSurfacePool(MAX_INPUT_SURFACE);
            synchronized (mInitReady) {
                mInitReady.notify();
            }
        }

        /**
         * Sets the released flag and discards any pending frame draw, but leaves other queued
         * messages in place. GL_RELEASE is appended behind them, so parameter changes already
         * queued still run before teardown.
         */
        public void release() {
            mIsReleased = true;
            mHandler.removeMessages(GL_RENDER_FRAME);
            mHandler.sendEmptyMessage(GL_RELEASE);
        }

        /**
         * Tears down in dependency order: input surfaces and the filter group first, while the EGL
         * context still exists and is current. After that the EGL surface is destroyed and the
         * helper finished. Both managers are nulled, so the null checks in the *Internal methods
         * turn later messages into no-ops.
         */
        private void releaseInternal() {
            mInputSurfacePool.release();
            mInputSurfacePool = null;
            mEditFilterGroupManager.destroy();
            mEditFilterGroupManager = null;

            SVLog.i(TAG, "chh destroySurface manager:" + EditPlayerGLManager.this);
            mEglHelper.destroySurface();
            SVLog.i(TAG, "chh mEglHelper.finish called manager:" + EditPlayerGLManager.this);
            mEglHelper.finish();
            SVLog.i(TAG, "chh releaseInternal() called manager:" + EditPlayerGLManager.this);
            mOutputSurface = null;

            // Wakes EditPlayerGLManager.release(), which waits on this lock with a three-second
            // timeout.
            synchronized (mReleaseSyncLock) {
                mReleaseSyncLock.notify();
            }
        }

        /**
         * Packs the video size and output surface size into an InitParam. The outer initGlFilter
         * holds mInitFilterReady while calling this, then waits on it until handleMessage notifies
         * after initFilterInternal.
         */
        public void initGlFilter(int width, int height, int newWidth, int newHeight) {
            mHandler.removeMessages(GL_INIT_FILTER);
            Message msg = Message.obtain();
            msg.what = GL_INIT_FILTER;
            InitParam param = new InitParam();
            param.videoWidth = width;
            param.videoHeight = height;
            param.surfaceWidth = newWidth;
            param.surfaceHeight = newHeight;
            msg.obj = param;
            mHandler.sendMessage(msg);
        }

        /**
         * Coalesced request for the lyric rectangle bitmap; the work happens in
         * getLyricRectBitmapInternal on the GL thread.
         */
        public void getLyricRectBitmap() {
            mHandler.removeMessages(GL_GET_LYRICRECT_BITMAP);
            Message msg = Message.obtain();
            msg.what = GL_GET_LYRICRECT_BITMAP;
            mHandler.sendMessage(msg);
        }

        /**
         * Forwards to the filter group only while it exists, so a request that arrives after
         * release does nothing.
         */
        private void getLyricRectBitmapInternal() {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.getLyricRectBitmap();
            }
        }

        /**
         * Same request with explicit show mode, typeface path, paint and multi-line mode, carried
         * in a LyricRectParam. Only the newest pending request of this kind survives.
         */
        public void getLyricRectBitmap(int mode, String path, Paint paint, int mutiLineMode) {
            Message msg = Message.obtain();
            msg.what = GL_GET_LYRICRECT_BITMAP_WITH_PARAM;
            LyricRectParam param = new LyricRectParam();
            param.lyricShowMode = mode;
            param.lyricTypefaceFilePath = path;
            param.paint = paint;
            param.lyricMultiLineMode = mutiLineMode;
            msg.obj = param;
            mHandler.removeMessages(GL_GET_LYRICRECT_BITMAP_WITH_PARAM);
            mHandler.sendMessage(msg);
        }

        public void getLyricRectBitmapInternal(int mode, String path, Paint paint, int mutiLineMode) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.getLyricRectBitmap(mode, path, paint, mutiLineMode);
            }
        }

        /**
         * Records the source video size in mMediaData before calling init, so frame rendering can
         * compare incoming texture sizes against it. The filter group receives the shared EGL
         * context plus both the video size and the output surface size. When the filter group is
         * null nothing happens, but handleMessage still notifies the waiting caller.
         */
        private void initFilterInternal(int width, int height, int newWidth, int newHeight) {
            if (mEditFilterGroupManager != null) {
                mMediaData.mWidth = width;
                mMediaData.mHeight = height;

                mEditFilterGroupManager.init(mEglContext.getEglContext(), width, height, newWidth, newHeight);
                SVLog.i(TAG, "init filter end");
            }
        }

        /**
         * Queues a draw of one decoded frame. The surfaceIndex argument selects the primary input
         * surface, while frameInfo.surfaceindex is a second surface index passed along as
         * SURFACE_INDEX_1. Because pending GL_RENDER_FRAME messages are removed first, a GL thread
         * that falls behind skips frames: if frames A and B are both sent before A is handled,
         * only B is drawn.
         */
        public void renderFrame(FrameInfo frameInfo, int surfaceIndex) {
            long unityPtsUs = frameInfo.unityPtsUs;
            long presentationTimeUs = frameInfo.ptsUs;
            boolean isShowImage = frameInfo.needShowImage;
            int surfaceIndex1 = frameInfo.surfaceindex;

            if (mIsReleased) {
                SVLog.i(TAG, "editplayerglmanager renderFrame is released!");
                return;
            }
            Message msg = Message.obtain();
            msg.what = GL_RENDER_FRAME;
            Bundle data = new Bundle();
            data.putLong(UNITY_PTS_US, unityPtsUs);
            data.putLong(PRESENTATION_TIME_US, presentationTimeUs);
            data.putInt(SURFACE_INDEX, surfaceIndex);
            data.putBoolean(NEED_SHOW_IMAGE, isShowImage);
            data.putInt(SURFACE_INDEX_1, surfaceIndex1);
            data.putInt(TEXTURE_WIDTH, frameInfo.width);
            data.putInt(TEXTURE_HEIGHT, frameInfo.height);
            data.putInt(SOURCE_INDEX, frameInfo.sourceIndex);
            msg.setData(data);
            mHandler.removeMessages(GL_RENDER_FRAME);
            mHandler.sendMessage(msg);
        }

        /**
         * Requests a redraw from the state already held in mMediaData, without a new input frame.
         * Repeated calls before the thread gets to them collapse into one.
         */
        public void renderOnFrame() {
            mHandler.removeMessages(GL_RENDER_ON_FRAME);
            Message msg = Message.obtain();
            msg.what = GL_RENDER_ON_FRAME;
            mHandler.sendMessage(msg);
        }

        /**
         * Removes pending frame draws, so no frame queued for the old target is drawn after the
         * switch. Earlier GL_UPDATE_SURFACE messages are not removed, so every surface change is
         * applied in order. Width and height travel in arg1 and arg2.
         */
        public void updateSurface(Surface surface, int width, int height) {
            mHandler.removeMessages(GL_RENDER_FRAME);
            Message msg = Message.obtain();
            msg.what = GL_UPDATE_SURFACE;
            msg.arg1 = width;
            msg.arg2 = height;
            msg.obj = surface;
            mHandler.sendMessage(msg);
        }

        /**
         * Carries the outgoing filter path and intensity, the incoming one, and the slide progress
         * between them in a FilterSwitchParam. Only the newest pending switch is applied.
         */
        public void filterSwitch(String lastPath, float lastIntensity,
                                 String nextPath, float nextIntensity, float progress) {
            mHandler.removeMessages(GL_FILTER_SWITCH);
            Message msg = Message.obtain();
            msg.what = GL_FILTER_SWITCH;

            FilterSwitchParam param = new FilterSwitchParam();
            param.firstPath = lastPath;
            param.firstStrength = lastIntensity;
            param.secondPath = nextPath;
            param.secondStrength = nextIntensity;
            param.slideValue = progress;

            msg.obj = param;
            mHandler.sendMessage(msg);
        }

        /**
         * Sends the time effect type in arg1; handled by setEffectTypeInternal.
         */
        public void setEffectType(int type) {
            mHandler.removeMessages(GL_SET_EFFECT_TYPE);
            Message msg = Message.obtain();
            msg.what = GL_SET_EFFECT_TYPE;
            msg.arg1 = type;
            mHandler.sendMessage(msg);
        }

        /**
         * Unlike the setters, this never removes earlier messages, so every runnable is kept.
         * handleMessage only appends it to mEvents; it actually runs on the GL thread just before
         * the next frame, picture or redraw is processed.
         */
        public void queueEvent(Runnable runnable) {
            mHandler.sendMessage(mHandler.obtainMessage(QUEUE_EVENT, runnable));
        }

        public void setBeautyFace(float blur, float white) {
            mHandler.removeMessages(GL_SET_BEAUTYFACE);
            Message msg = Message.obtain();
            msg.what = GL_SET_BEAUTYFACE;
            BeautyFaceParam param = new BeautyFaceParam();
            param.blur = blur;
            param.white = white;
            msg.obj = param;
            mHandler.sendMessage(msg);
        }

        /**
         * Queues a draw of an already-uploaded picture texture. It carries the texture id, size,
         * rotation and source index instead of a surface index, and only the newest pending
         * picture is drawn.
         */
        public void renderPicture(FrameInfo frameInfo) {
            if (mIsReleased) {
                SVLog.i(TAG, "editplayerglmanager renderFrame is released!");
                return;
            }
            Message msg = Message.obtain();
            msg.what = GL_RENDER_PICTURE;
            Bundle data = new Bundle();
            long unityPtsUs = frameInfo.unityPtsUs;
            long presentationTimeUs = frameInfo.ptsUs;
            data.putLong(UNITY_PTS_US, unityPtsUs);
            data.putLong(PRESENTATION_TIME_US, presentationTimeUs);
            data.putInt(PICTURE_TEXTURE_ID, frameInfo.texId);
            data.putInt(TEXTURE_WIDTH, frameInfo.width);
            data.putInt(TEXTURE_HEIGHT, frameInfo.height);
            data.putInt(ROTATE_ANGLE, frameInfo.rotateAngle);
            data.putInt(SOURCE_INDEX, frameInfo.sourceIndex);
            msg.setData(data);
            mHandler.removeMessages(GL_RENDER_PICTURE);
            mHandler.sendMessage(msg);

        }

        /**
         * Latches the newest image of the primary input surface, then, if the frame is to be
         * shown, fills mMediaData and runs the filter group and buffer swap. With no output
         * surface it returns before touching any input surface. When needShowImage is false the
         * texture is still updated but nothing is drawn or swapped.
         */
        private void renderFrameInternal(long unityPtsUs, long presentationTimeUs, boolean needShowImage,
                                         int surfaceIndex, int width, int height, int surfaceIndex1,
                                         int sourceIndex) {
            if (mOutputSurface == null) {
                return;
            }
            // updateTexImage must run on this thread, where the EGL context is current; it makes
            // the most recent decoded image the content of the surface's texture.
            InputSurface inputSurface = mInputSurfacePool.getInputSurface(surfaceIndex);
            inputSurface.updateTexImage();
            if (needShowImage) {
                // EGL presentation time is in nanoseconds, so the microsecond pts is multiplied by
                // 1000: a pts of 33,333 µs becomes 33,333,000 ns.
                mEglHelper.setPresentationTime(presentationTimeUs * 1000);
                // The frame timestamp is stored in milliseconds from the unified pts, e.g.
                // 1,500,000 µs becomes 1500 ms. The external audio timestamp from
                // GL_UPDATE_EXT_AUDIO_TIMESTAMP is copied alongside it, -1 if none was ever sent.
                mMediaData.mTimestampMs = unityPtsUs / 1000;
                mMediaData.mExtAudioTimeStampMs = mExtAudioTimestampMs;
                // Decoded video arrives as an OES texture (mIsOESTexture true, mTextureType 0),
                // whereas renderPictureInternal sets a plain texture with type 1.
                mMediaData.mIsOESTexture = true;
                mMediaData.mDataCoordTransformType = -1;
                mMediaData.mRotateAngle = 0;
                mMediaData.mSourceIndex = sourceIndex;
                mMediaData.mUseMode = 0;
                mMediaData.mTextureType = 0;

                // FFT data for audio visualisation comes from the AudioTrackWrapper singleton's
                // visualizer processor when both exist. It is cleared to null otherwise, so a
                // stale array from an earlier frame is never passed on.
                if (AudioTrackWrapper.getInstance() != null && AudioTrackWrapper.getInstance().getIVisualizerDataProcess() != null) {
                    mMediaData.fftData = ((AudioVisualizerDataOffer) AudioTrackWrapper.getInstance().getIVisualizerDataProcess()).getFFtData();
                } else {
                    mMediaData.fftData = null;
                }

                // With both indices set, two input textures and both transform matrices are filled
                // (mTransform and mTransform1).
                if (surfaceIndex != -1 && surfaceIndex1 != -1) {
                    mMediaData.mTextureId = mInputSurfacePool.getInputSurface(surfaceIndex).getTextureId();
                    mInputSurfacePool.getInputSurface(surfaceIndex).getTransformMatrix(mMediaData.mTransform);

                    mMediaData.mTextureId1 = mInputSurfacePool.getInputSurface(surfaceIndex1).getTextureId();
                    mInputSurfacePool.getInputSurface(surfaceIndex1).getTransformMatrix(mMediaData.mTransform1);
                } else if (surfaceIndex != -1) {
                    mMediaData.mTextureId = mInputSurfacePool.getInputSurface(surfaceIndex).getTextureId();
                    mInputSurfacePool.getInputSurface(surfaceIndex).getTransformMatrix(mMediaData.mTransform);
                    mMediaData.mTextureId1 = -1;
                } else {
                    mMediaData.mTextureId = mInputSurfacePool.getInputSurface(surfaceIndex1).getTextureId();
                    mInputSurfacePool.getInputSurface(surfaceIndex1).getTransformMatrix(mMediaData.mTransform);
                    mMediaData.mTextureId1 = -1;
                }

                // Resizes the filter group only when a positive reported dimension differs from
                // the stored one; a width and height of 0 in FrameInfo leave the stored size
                // untouched. For example, with 1280x720 stored and a frame of 720x1280, both
                // fields are replaced and setTextureSize(720, 1280) is called once; the next frame
                // of the same size skips this.
                if ((width > 0 && mMediaData.mWidth != width) || (height > 0 && mMediaData.mHeight != height)) {
                    mMediaData.mWidth = width;
                    mMediaData.mHeight = height;
                    mEditFilterGroupManager.setTextureSize(width, height);
                }

                // Runs runnables posted through queueEvent in the order they were added, then
                // clears the list. The list is only touched from handleMessage and the draw
                // methods, all on this thread, so no locking is needed. Here they run only when a
                // frame is actually shown.
                if (!mEvents.isEmpty()) {
                    for (Runnable event : mEvents) {
                        event.run();
                    }
                    mEvents.clear();
                }

                // processData receives a fresh MediaData filled by CopyInstance, separate from the
                // persistent mMediaData, which keeps the state that renderOnFrame redraws from
                // later.
                MediaData mediaData = new MediaData();
                mediaData.CopyInstance(mMediaData);
                mEditFilterGroupManager.processData(mediaData);
                // Presents the drawn frame on the current EGL surface. A failed swap is logged and
                // the next frame is still attempted.
                int errCode = mEglHelper.swap();
                if (errCode != EGL14.EGL_SUCCESS) {
                    SVLog.e(TAG, "renderFrameInternal swap error:" + errCode);
                }
            }
        }

        /**
         * Redraws from whatever mMediaData holds from the last frame or picture. It latches no
         * input texture and does not look at mOutputSurface, but it does run any queued events
         * first, so a change posted via queueEvent can show up without a new decoded frame.
         */
        private void renderOnFrameInternal() {
            if (!mEvents.isEmpty()) {
                for (Runnable event : mEvents) {
                    event.run();
                }
                mEvents.clear();
            }

            MediaData mediaData = new MediaData();
            mediaData.CopyInstance(mMediaData);
            mEditFilterGroupManager.processData(mediaData);
            int errCode = mEglHelper.swap();
            if (errCode != EGL14.EGL_SUCCESS) {
                SVLog.e(TAG, "renderOnFrameInternal swap error:" + errCode);
            }
        }

        /**
         * Draws a picture texture rather than a decoded video frame. mMediaData is filled the same
         * way as for video, but with a plain texture, an identity transform and the given
         * clockwise rotation. No EGL presentation time is set in this path.
         */
        private void renderPictureInternal(long unityPtsUs, int textureID, int width, int height, int clockWise,int sourceIndex) {
            {
                mMediaData.mTimestampMs = unityPtsUs / 1000;
                mMediaData.mExtAudioTimeStampMs = mExtAudioTimestampMs;
                // mIsOESTexture false with mTextureType 1 tells the filter group this is a regular
                // texture. The same id goes into mTextureId and mSrcTexture, and mTextureId1 = -1
                // means there is no second input.
                mMediaData.mIsOESTexture = false;
                mMediaData.mTextureId = textureID;
                mMediaData.mTextureId1 = -1;
                mMediaData.mSrcTexture = textureID;
                // A picture carries no SurfaceTexture transform, so the identity matrix is used.
                // mDataCoordTransformType is 0 here, compared with -1 for OES video frames.
                Matrix.setIdentityM(mMediaData.mTransform, 0);
                mMediaData.mDataCoordTransformType = 0;
                mMediaData.mRotateAngle = clockWise;
                mMediaData.mSourceIndex = sourceIndex;
                mMediaData.mUseMode = 0;
                mMediaData.mTextureType = 1;

                if (AudioTrackWrapper.getInstance() != null && AudioTrackWrapper.getInstance().getIVisualizerDataProcess() != null) {
                    mMediaData.fftData = ((AudioVisualizerDataOffer) AudioTrackWrapper.getInstance().getIVisualizerDataProcess()).getFFtData();
                } else {
                    mMediaData.fftData = null;
                }

                // Same resize rule as for video frames: only a positive dimension that differs
                // from the stored size triggers setTextureSize.
                if ((width > 0 && mMediaData.mWidth != width) || (height > 0 && mMediaData.mHeight != height)) {

                    mMediaData.mWidth = width;
                    mMediaData.mHeight = height;

                    mEditFilterGroupManager.setTextureSize(width, height);
                }

                // Queued events run before the picture is processed, just as in the video path.
                if (!mEvents.isEmpty()) {
                    for (Runnable event : mEvents) {
                        event.run();
                    }
                    mEvents.clear();
                }

                MediaData mediaData = new MediaData();
                mediaData.CopyInstance(mMediaData);
                mEditFilterGroupManager.processData(mediaData);
                int errCode = mEglHelper.swap();
                if (errCode != EGL14.EGL_SUCCESS) {
                    SVLog.e(TAG, "renderPictureInternal swap error:" + errCode);
                }
            }
        }

        /**
         * Ignored once release has nulled the filter group.
         */
        private void filterSwitchInternal(String lastPath, float lastIntensity,
                                          String nextPath, float nextIntensity, float progress) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.filterSwitch(lastPath, lastIntensity, nextPath, nextIntensity, progress);
            }
        }

        private void setBeautyFaceInternal(BeautyFaceParam param) {

        }

        /**
         * Forwards the time effect type from arg1 to the filter group, if it still exists.
         */
        private void setEffectTypeInternal(int type) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setTimeEffectType(type);
            }
        }

        /**
         * videoWidth and videoHeight are the source frame size stored into mMediaData;
         * surfaceWidth and surfaceHeight are the output size handed to the filter group's init.
         */
        public class InitParam {
            public int videoWidth;
            public int videoHeight;
            public int surfaceWidth;
            public int surfaceHeight;
        }
        /**
         * Carries the arguments of the parameterised lyric bitmap request across threads in
         * msg.obj.
         */
        public class LyricRectParam {
            public int lyricShowMode;
            public String lyricTypefaceFilePath;
            public Paint paint;
            public int lyricMultiLineMode;
        }
        /**
         * Carries blur and whitening strengths in msg.obj for GL_SET_BEAUTYFACE.
         */
        public class BeautyFaceParam {
            public float blur;
            public float white;
        }

        /**
         * The list goes into msg.obj as it stands, so the GL thread reads the very object the
         * caller passed. Changes the caller makes to it before the message is handled are what the
         * filter group sees.
         */
        public void setTranslateParam(List<TranslateParamNode> params) {
            mHandler.removeMessages(GL_SET_TRANSLATE_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_TRANSLATE_PARAM;
            msg.obj = params;
            mHandler.sendMessage(msg);
        }

        /**
         * Animation nodes use the same coalescing: only the newest pending list is applied.
         */
        public void setAnimationParam(List<AnimationParamNode> params) {
            mHandler.removeMessages(GL_SET_ANIMATION_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_ANIMATION_PARAM;
            msg.obj = params;
            mHandler.sendMessage(msg);
        }

        /**
         * removeMessages here runs after obtain but before send, so the new message is not
         * affected; only older pending AI prompt messages are dropped.
         */
        public void setAIPromot(AIPromotParam param) {
            Message msg = Message.obtain();
            msg.what = GL_SET_AI_PROMOT_PARAM;
            msg.obj = param;
            mHandler.removeMessages(GL_SET_AI_PROMOT_PARAM);
            mHandler.sendMessage(msg);
        }

        /**
         * Called from handleMessage on the GL thread; skipped once the filter group is released.
         */
        public void setAIPromotInternal(AIPromotParam param) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setAIPromot(param);
            }
        }


        /**
         * Single picture node, not a list; only the newest pending one is applied.
         */
        public void setPictureParam(PictureParamNode params) {
            mHandler.removeMessages(GL_SET_PICTURE_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_PICTURE_PARAM;
            msg.obj = params;
            mHandler.sendMessage(msg);
        }

        public void setGifBackParam(List<GifBackParamNode> params) {
            mHandler.removeMessages(GL_SET_GIFBACK_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_GIFBACK_PARAM;
            msg.obj = params;
            mHandler.sendMessage(msg);
        }

        public void setPictureDynamicParam(List<PictureDynamicParamNode> params) {
            mHandler.removeMessages(GL_SET_PICTURE_DYNAMIC_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_PICTURE_DYNAMIC_PARAM;
            msg.obj = params;
            mHandler.sendMessage(msg);
        }

        public void setSplitScreenParam(List<SplitScreenParamNode> params) {
            mHandler.removeMessages(GL_SET_SPLIT_SCREEN_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_SPLIT_SCREEN_PARAM;
            msg.obj = params;
            mHandler.sendMessage(msg);
        }

        /**
         * Dynamic lyric parameters use message id GL_SET_DYNAMIC_PARAM and reach
         * setDynamicLyricParamInternal.
         */
        public void setLyricParam(DynamicLyricParam param) {
            Message msg = Message.obtain();
            msg.what = GL_SET_DYNAMIC_PARAM;
            msg.obj = param;
            mHandler.removeMessages(GL_SET_DYNAMIC_PARAM);
            mHandler.sendMessage(msg);
        }

        public void setDynamicLyricParamInternal(DynamicLyricParam param) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setDynamicLyricParam(param);
            }
        }

        /**
         * Curve animation nodes use the same coalescing: only the newest pending list is applied.
         */
        public void setCurveAnimationParam(List<CurveAnimationParamNode> params) {
            mHandler.removeMessages(GL_SET_CURVE_ANIMATION_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_CURVE_ANIMATION_PARAM;
            msg.obj = params;
            mHandler.sendMessage(msg);
        }

        public void setPictureTemplateParam(PictureTemplateParam params) {
            mHandler.removeMessages(GL_SET_PICTURE_TEMPLATE_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_PICTURE_TEMPLATE_PARAM;
            msg.obj = params;
            mHandler.sendMessage(msg);
        }
        /**
         * This method and the other *Internal forwarders below are called from handleMessage on
         * the GL thread. Each checks mEditFilterGroupManager because releaseInternal sets it to
         * null, and messages may still be dispatched afterwards.
         */
        public void setHeartModeParamInternal(HeartModeParam param) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setHeartModeFilterParam(param);
            }
        }
        public void setScreenFilterParamInternal(ScreenParam param) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setScreenFilterParam(param);
            }
        }
        public void setMagicTextInternal(MagicTextParam params) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setMagicTextParam(params);
            }
        }
        public void setMotionInternal(MotionParamNode node) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setMotionParam(node);
            }
        }
        public void setNozoomWatermarkParamInternal(NozoomWatermarkParam node) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setNozoomWatermarkParam(node);
            }
        }

        private void setAnimationParamInternal(List<AnimationParamNode> params) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setAnimationParam(params);
            }
        }

        private void setTranslateParamInternal(List<TranslateParamNode> params) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setTranslateParam(params);
            }
        }

        private void setPictureParamInternal(PictureParamNode params) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setPictureParam(params);
            }
        }

        private void setGifBackParamInternal(List<GifBackParamNode> params) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setGifBackParam(params);
            }
        }

        private void setPictureDynamicParamInternal(List<PictureDynamicParamNode> params) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setPictureDynamicParam(params);
            }
        }

        private void setSplitScreenParamInternal(List<SplitScreenParamNode> params) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setSplitScreenParam(params);
            }
        }

        private void setCurveAnimationParamInternal(List<CurveAnimationParamNode> params) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setCurveAnimationParam(params);
            }
        }

        public void setPictureTemplateParamInternal(PictureTemplateParam params) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setPictureTemplateParam(params);
            }
        }

        /**
         * Outgoing filter (first path and strength), incoming filter (second path and strength),
         * and slideValue as the progress between them, unpacked in handleMessage into
         * filterSwitchInternal.
         */
        public class FilterSwitchParam {
            public String firstPath;
            public float firstStrength;
            public String secondPath;
            public float secondStrength;
            public float slideValue;
        }

        /**
         * Runs on the GL thread for every message sent through mHandler. It always returns true,
         * so the Handler treats each message as fully handled. Ids with no case here are ignored.
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GL_INIT:
                    initInternal();
                    break;
                case GL_RENDER_FRAME:
                    // Reads back the values renderFrame packed; a key missing from the Bundle
                    // would read as 0 or false.
                    Bundle data = msg.getData();
                    long unityPtsUs = data.getLong(UNITY_PTS_US);
                    long presentationTimeUs = data.getLong(PRESENTATION_TIME_US);
                    int surfaceIndex = data.getInt(SURFACE_INDEX);
                    int width = data.getInt(TEXTURE_WIDTH);
                    int height = data.getInt(TEXTURE_HEIGHT);
                    int surfaceIndex1 = data.getInt(SURFACE_INDEX_1);
                    boolean needShowImage = data.getBoolean(NEED_SHOW_IMAGE);
                    renderFrameInternal(unityPtsUs, presentationTimeUs, needShowImage, surfaceIndex, width, height, surfaceIndex1, data.getInt(SOURCE_INDEX));
                    break;
                case GL_RENDER_ON_FRAME:
                    renderOnFrameInternal();
                    break;
                // After teardown the thread interrupts itself and quits its looper, so no further
                // messages are handled. release() removed pending frames but not other messages,
                // and those queued before GL_RELEASE have already run by this point.
                case GL_RELEASE:
                    releaseInternal();
                    interrupt();
                    quit();
                    break;
                case GL_RENDER_PICTURE:
                    Bundle pictureData = msg.getData();
                    long pictureUnityPtsUs = pictureData.getLong(UNITY_PTS_US);
                    renderPictureInternal(pictureUnityPtsUs, pictureData.getInt(PICTURE_TEXTURE_ID), pictureData.getInt(TEXTURE_WIDTH), pictureData.getInt(TEXTURE_HEIGHT), pictureData.getInt(ROTATE_ANGLE), pictureData.getInt(SOURCE_INDEX));
                    break;
                // The surface change is applied on this thread because renderUpdateSurface creates
                // and destroys EGL surfaces and makes the context current.
                case GL_UPDATE_SURFACE:
                    renderUpdateSurface((Surface) msg.obj, msg.arg1, msg.arg2);
                    break;
                case GL_FILTER_SWITCH:
                    FilterSwitchParam param = (FilterSwitchParam) msg.obj;
                    filterSwitchInternal(param.firstPath, param.firstStrength, param.secondPath, param.secondStrength, param.slideValue);
                    break;
                case GL_SET_EFFECT_TYPE:
                    int type = msg.arg1;
                    setEffectTypeInternal(type);
                    break;
                case GL_GET_LYRICRECT_BITMAP:
                    getLyricRectBitmapInternal();
                    break;
                case GL_GET_LYRICRECT_BITMAP_WITH_PARAM:
                    LyricRectParam lyricRectParam = (LyricRectParam) msg.obj;
                    getLyricRectBitmapInternal(lyricRectParam.lyricShowMode, lyricRectParam.lyricTypefaceFilePath, lyricRectParam.paint, lyricRectParam.lyricMultiLineMode);
                    break;
                case GL_SET_BEAUTYFACE:
                    BeautyFaceParam beautyFaceParam = (BeautyFaceParam) msg.obj;
                    setBeautyFaceInternal(beautyFaceParam);
                    break;
                case GL_SET_TRANSLATE_PARAM:
                    List<TranslateParamNode> paramNodes = (List<TranslateParamNode>) msg.obj;
                    setTranslateParamInternal(paramNodes);
                    break;
                case GL_SET_ANIMATION_PARAM:
                    List<AnimationParamNode> paramNodesAnim = (List<AnimationParamNode>) msg.obj;
                    setAnimationParamInternal(paramNodesAnim);
                    break;
                case GL_SET_PICTURE_PARAM:
                    PictureParamNode pictureParamNode = (PictureParamNode) msg.obj;
                    setPictureParamInternal(pictureParamNode);
                    break;
                case GL_SET_GIFBACK_PARAM:
                    List<GifBackParamNode> gifBackParamNodes = (List<GifBackParamNode>) msg.obj;
                    setGifBackParamInternal(gifBackParamNodes);
                    break;
                case GL_SET_PICTURE_DYNAMIC_PARAM:
                    List<PictureDynamicParamNode> pictureDynamicParamNodes = (List<PictureDynamicParamNode>) msg.obj;
                    setPictureDynamicParamInternal(pictureDynamicParamNodes);
                    break;
                case GL_SET_SPLIT_SCREEN_PARAM:
                    List<SplitScreenParamNode> splitScreenParamNodes = (List<SplitScreenParamNode>) msg.obj;
                    setSplitScreenParamInternal(splitScreenParamNodes);
                    break;
                case GL_SET_DYNAMIC_PARAM:
                    DynamicLyricParam dynamicLyricParam = (DynamicLyricParam) msg.obj;
                    setDynamicLyricParamInternal(dynamicLyricParam);
                    break;
                case GL_SET_CURVE_ANIMATION_PARAM:
                    List<CurveAnimationParamNode> curveAnimationParamNodes = (List<CurveAnimationParamNode>) msg.obj;
                    setCurveAnimationParamInternal(curveAnimationParamNodes);
                    break;
                case GL_SET_PICTURE_TEMPLATE_PARAM:
                    PictureTemplateParam pictureTemplateParam = (PictureTemplateParam) msg.obj;
                    setPictureTemplateParamInternal(pictureTemplateParam);
                    break;
                case GL_SET_SCREEN_PARAM:
                    ScreenParam screenParam = (ScreenParam) msg.obj;
                    setScreenFilterParamInternal(screenParam);
                    break;
                case GL_SET_HEART_MODE_PARAM:
                    HeartModeParam heartModeParam = (HeartModeParam) msg.obj;
                    setHeartModeParamInternal(heartModeParam);
                    break;
                case GL_SET_MAGIC_TEXT_PARAM:
                    MagicTextParam s = (MagicTextParam) msg.obj;
                    setMagicTextInternal(s);
                    break;
                case GL_SET_MOTION_PARAM:
                    MotionParamNode node = (MotionParamNode) msg.obj;
                    setMotionInternal(node);
                    break;
                case GL_SET_NOZOOMWATERMARK_PARAM:
                    NozoomWatermarkParam paramNode = (NozoomWatermarkParam) msg.obj;
                    setNozoomWatermarkParamInternal(paramNode);
                    break;
                // The notify comes after initFilterInternal whether or not the filter group
                // exists, so the outer initGlFilter, waiting on mInitFilterReady, is always woken
                // once this message is handled.
                case GL_INIT_FILTER:
                    InitParam initParam = (InitParam) msg.obj;
                    initFilterInternal(initParam.videoWidth, initParam.videoHeight, initParam.surfaceWidth, initParam.surfaceHeight);
                    synchronized (mInitFilterReady) {
                        mInitFilterReady.notify();
                    }
                    break;

                // Only stores the value; it is copied into mMediaData on the next frame or picture
                // draw.
                case GL_UPDATE_EXT_AUDIO_TIMESTAMP:
                    mExtAudioTimestampMs = msg.arg1;
                    break;

                // The runnable is not run here. It joins mEvents and executes just before the next
                // draw.
                case QUEUE_EVENT:
                    mEvents.add((Runnable) msg.obj);
                    break;
                case GL_SET_AI_PROMOT_PARAM:
                    AIPromotParam aiPromotParam = (AIPromotParam) msg.obj;
                    setAIPromotInternal(aiPromotParam);
                    break;
                // msg.obj is the two-element array built by setVideoInfo: index 0 is the source
                // format, index 1 the destination format.
                case GL_UPDATE_VIDEOINFO_PARAM:
                    if (mEditFilterGroupManager != null) {
                        Object[] videoInfoParamNodes = (Object[]) msg.obj;
                        mEditFilterGroupManager.setVideoInfo((MediaFormat) videoInfoParamNodes[0],
                                (MediaFormat) videoInfoParamNodes[1]);
                    }
                    break;
                case GL_SET_MAP_PARAM:
                    MapParam mapParam = (MapParam) msg.obj;
                    setMapFilterParamInternal(mapParam);
                    break;
            }
            return true;
        }

        /**
         * Map filter parameters use the same coalescing: only the newest pending one is applied.
         */
        public void setMapFilterParam(MapParam param) {
            mHandler.removeMessages(GL_SET_MAP_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_MAP_PARAM;
            msg.obj = param;
            mHandler.sendMessage(msg);
        }

        public void setMapFilterParamInternal(MapParam param) {
            if (mEditFilterGroupManager != null) {
                mEditFilterGroupManager.setMapFilterParam(param);
            }
        }

        /**
         * Only the newest pending watermark parameter is kept.
         */
        public void setNozoomWatermarkParam(NozoomWatermarkParam param) {
            mHandler.removeMessages(GL_SET_NOZOOMWATERMARK_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_NOZOOMWATERMARK_PARAM;
            msg.obj = param;
            mHandler.sendMessage(msg);
        }
        /**
         * Both formats travel in one Object array because a Message has a single obj slot;
         * handleMessage reads them back by position.
         */
        public void setVideoInfo(MediaFormat srcVideoFormat, MediaFormat dstVideoFormat) {
            Message msg = Message.obtain();
            msg.what = GL_UPDATE_VIDEOINFO_PARAM;
            msg.obj = new Object[] { srcVideoFormat, dstVideoFormat };
            mHandler.removeMessages(GL_UPDATE_VIDEOINFO_PARAM);
            mHandler.sendMessage(msg);
        }
        /**
         * Only the newest pending motion node is applied.
         */
        public void setMotionParam(MotionParamNode node) {
            Message msg = Message.obtain();
            msg.what = GL_SET_MOTION_PARAM;
            msg.obj = node;
            mHandler.removeMessages(GL_SET_MOTION_PARAM);
            mHandler.sendMessage(msg);
        }
        /**
         * Sent as GL_SET_MAGIC_TEXT_PARAM and handled by setMagicTextInternal.
         */
        public void setMagicParam(MagicTextParam param) {
            Message msg = Message.obtain();
            msg.what = GL_SET_MAGIC_TEXT_PARAM;
            msg.obj = param;
            mHandler.removeMessages(GL_SET_MAGIC_TEXT_PARAM);
            mHandler.sendMessage(msg);
        }
        /**
         * Only the newest pending heart mode parameter is applied.
         */
        public void setHeartModeParam(HeartModeParam param) {
            mHandler.removeMessages(GL_SET_HEART_MODE_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_HEART_MODE_PARAM;
            msg.obj = param;
            mHandler.sendMessage(msg);
        }

        /**
         * Only the newest pending screen parameter is applied.
         */
        public void setScreenFilterParam(ScreenParam param) {
            mHandler.removeMessages(GL_SET_SCREEN_PARAM);
            Message msg = Message.obtain();
            msg.what = GL_SET_SCREEN_PARAM;
            msg.obj = param;
            mHandler.sendMessage(msg);
        }
        /**
         * Not coalesced, so every update is handled in order and the last one wins. The timestamp
         * is narrowed to int for arg1, so values beyond Integer.MAX_VALUE ms (about 24.8 days) do
         * not survive the cast.
         */
        public void updateExternalAudioTimestamp(long audioTimestampMs) {
            Message msg = Message.obtain();
            msg.what = GL_UPDATE_EXT_AUDIO_TIMESTAMP;
            msg.arg1 = (int) audioTimestampMs;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * Both lyric bitmap requests forward without a null check, so they need the GL thread still
     * present, that is, release() not yet called.
     */
    public void getLyricRectBitmap() {
        mPlayerGLThread.getLyricRectBitmap();
    }

    public void getLyricRectBitmap(int position, String filePath,  Paint paint, int lyricMultiLineMode) {
        mPlayerGLThread.getLyricRectBitmap(position, filePath, paint, lyricMultiLineMode);
    }

    /**
     * What getInputSurface hands out: the Surface a decoder can render into, its SurfaceTexture,
     * and the pool index. The caller passes that index to renderFrame and gives it back through
     * returnSurface.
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
     * Three monitors used for cross-thread handshakes. mReleaseSyncLock is for release, mInitReady
     * for the constructor, and mInitFilterReady for initGlFilter. In each case the waiting thread
     * holds the lock while sending its message, so the GL thread's notify cannot happen before the
     * wait begins.
     */
    private final Object mReleaseSyncLock = new Object();
    private Object mInitReady = new Object();
    private Object mInitFilterReady = new Object();
    /**
     * Created on the GL thread in initInternal and nulled in releaseInternal. getInputSurface and
     * returnSurface use it from the caller's thread.
     */
    InputSurfacePool mInputSurfacePool;
    private GLBuilder.EGLConfigChooser mConfigChooser = null;
    private GLBuilder.EGLContextFactory mEglContextFactory = null;
    private GLBuilder.EGLWindowSurfaceFactory mEglWindowSurfaceFactory = null;
    private IEglHelper mEglHelper = null;
    /**
     * Starts as the no-context placeholder and is replaced by the context returned from
     * mEglHelper.start in eglSetup; getEglContext returns null until then.
     */
    private EglContextWrapper mEglContext = EglContextWrapper.EGL_NO_CONTEXT_WRAPPER;
    /**
     * The current window target. Null means rendering goes to an offscreen surface, and
     * renderFrameInternal then draws nothing.
     */
    private Surface mOutputSurface = null;
    /**
     * Persistent per-draw state, written by the draw methods and by initFilterInternal on the GL
     * thread. Each draw hands the filter group a copy of it, and renderOnFrame redraws from it.
     */
    MediaData mMediaData = new MediaData();
    /**
     * Latest external audio timestamp in ms, -1 until the first update. It is copied into each
     * drawn frame.
     */
    private long mExtAudioTimestampMs = -1;
    /**
     * Runnables from queueEvent waiting for the next draw. The list is only added to and drained
     * on the GL thread.
     */
    private final ArrayList<Runnable> mEvents = new ArrayList<>();

    private PlayerGLThread mPlayerGLThread;

    /**
     * Created with the manager. The GL thread initialises it in initFilterInternal and destroys
     * and nulls it in releaseInternal.
     */
    private EditFilterGroupManager mEditFilterGroupManager = new EditFilterGroupManager();

    /**
     * Starts the GL thread and blocks until initInternal has built the EGL context and the input
     * surface pool. The init message is sent while mInitReady is held, and wait releases it, so
     * the GL thread can only notify once this thread is waiting. If the wait is interrupted, the
     * constructor returns anyway and the pool may not exist yet.
     */
    public EditPlayerGLManager() {
        mPlayerGLThread = new PlayerGLThread("PlayerGLThread");
        mPlayerGLThread.start();
        synchronized (mInitReady) {
            SVLog.i(TAG, "init gl thread begin");
            mPlayerGLThread.initGlEnv();
            try {
                mInitReady.wait();
                SVLog.i(TAG, "st_npe init gl thread end");
            } catch (InterruptedException e) {
                e.printStackTrace();
                SVLog.i(TAG, "st_npe gl thread end exception:" + e.getMessage());
            }
        }
    }

    /**
     * Runs on the GL thread. The config chooser, context factory and window surface factory are
     * created only if not already set, then a fresh EGL helper is started from them, passing the
     * current mEglContext.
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

        mEglHelper = EglHelperFactory.create(mConfigChooser, mEglContextFactory, mEglWindowSurfaceFactory);
        mEglContext = mEglHelper.start(mEglContext);
        // Without an output surface, a 1x1 offscreen surface gives the context something to be
        // current on. A window surface is created only if mOutputSurface was already set.
        if (mOutputSurface == null) {
            mEglHelper.createOffscreenSurface(1, 1);
        } else {
            mEglHelper.createSurface(mOutputSurface);
        }
        SVLog.i(TAG, "chh eglSetup() called manager:" + EditPlayerGLManager.this);
    }

    private void makeCurrent() {
        if (mEglHelper != null) {
            mEglHelper.makeCurrent();
        }
    }

    /**
     * Runs on the GL thread for GL_UPDATE_SURFACE. A null surface swaps the EGL target for an
     * offscreen one, of the given size or 10x10 when either dimension is not positive. A different
     * surface replaces the window surface. The same surface keeps the existing EGL surface, though
     * the size is still passed to the filter group.
     */
    private void renderUpdateSurface(Surface surface, int width, int height) {
        if (null == surface) {
            mEglHelper.destroySurface();
            if (width > 0 && height > 0) {
                mEglHelper.createOffscreenSurface(width, height);
            } else {
                mEglHelper.createOffscreenSurface(10, 10);
            }
        } else if ((null == mOutputSurface) || (mOutputSurface != null && !mOutputSurface.equals(surface))) {
            mEglHelper.destroySurface();
            mEglHelper.createSurface(surface);
        }

        // Stored even when null, which makes renderFrameInternal skip drawing until a real surface
        // is set. makeCurrent then binds whichever surface now exists.
        mOutputSurface = surface;
        makeCurrent();
        if (mEditFilterGroupManager != null) {
            mEditFilterGroupManager.setSurfaceSize(width, height);
        }
        Log.i(TAG, "renderUpdateSurface outputSurface=" + mOutputSurface);
    }

    /**
     * Asynchronous: returns at once, and the change applies on the GL thread. Ignored after
     * release, because mPlayerGLThread is then null.
     */
    public void asyncUpdateSurface(Surface outputSurface, int width, int height) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.updateSurface(outputSurface, width, height);
        }
    }

    /**
     * No null check, so this requires the GL thread to still exist.
     */
    public void queueEvent(Runnable runnable) {
        mPlayerGLThread.queueEvent(runnable);
    }

    public void filterSwitch(String lastPath, float lastIntensity,
                             String nextPath, float nextIntensity, float progress) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.filterSwitch(lastPath, lastIntensity, nextPath, nextIntensity, progress);
        }
    }

    /**
     * Returns the filter group's lyric filter interface while it exists, otherwise null. The call
     * runs on the caller's thread, not the GL thread.
     */
    public EditLyricFilter getEditLyricFilterInterface() {
        if (mEditFilterGroupManager != null) {
            return mEditFilterGroupManager.getEditLyricFilterInterface();
        }

        return null;
    }

    /**
     * Null until eglSetup has replaced the placeholder wrapper; otherwise the underlying EGL14
     * context.
     */
    public EGLContext getEglContext() {
        return mEglContext != EglContextWrapper.EGL_NO_CONTEXT_WRAPPER ? mEglContext.getEglContext() : null;
    }

    /**
     * Exposes the filter group directly. It becomes stale once releaseInternal has destroyed it,
     * since this field is nulled only on the GL thread.
     */
    public IEffectWrapper getIEffectWrapper() {
        return mEditFilterGroupManager;
    }

    public ITemplateAdapter getITemplateAdapter() {
        if (mEditFilterGroupManager != null) {
            return mEditFilterGroupManager.getITemplateAdapter();
        }

        return null;
    }

    /**
     * Synchronized so concurrent callers cannot dequeue the same slot. It returns null when the
     * pool's dequeue gives -1. The pool exists here because the constructor waited for
     * initInternal.
     */
    public synchronized SurfaceWrapper getInputSurface() {
        int surfaceIndex = mInputSurfacePool.dequeueUnusedInputSurface();
        if (surfaceIndex != -1) {
            InputSurface inputSurface = mInputSurfacePool.getInputSurface(surfaceIndex);
            return new SurfaceWrapper(inputSurface.getSurface(), inputSurface.getSurfaceTexture(), surfaceIndex);
        }

        return null;
    }

    public TextFilterInterface getTextFilterInterface() {
        if (mEditFilterGroupManager != null) {
            return mEditFilterGroupManager.getTextFilterInterface();
        }

        return null;
    }

    /**
     * Blocks until the GL thread has handled GL_INIT_FILTER. The message is sent while
     * mInitFilterReady is held, so handleMessage's notify can only arrive once this thread is
     * waiting. Does nothing after release.
     */
    public void initGlFilter(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight) {
        if (mPlayerGLThread != null) {
            synchronized (mInitFilterReady) {
                SVLog.i(TAG, "init filter begin");
                mPlayerGLThread.initGlFilter(videoWidth, videoHeight, surfaceWidth, surfaceHeight);
                try {
                    mInitFilterReady.wait();
                    SVLog.i(TAG, "init filter end");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    SVLog.i(TAG, "init filter end exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Holds mReleaseSyncLock while sending GL_RELEASE, then waits at most 3000 ms for
     * releaseInternal's notify. If teardown takes longer, this returns without it having finished.
     * Nulling mPlayerGLThread first makes the guarded forwarders below no-ops from then on, and a
     * second call skips everything.
     */
    public void release() {
        SVLog.i(TAG, "release begin mPlayerGLThread:" + mPlayerGLThread + " manager:" + EditPlayerGLManager.this);
        if (mPlayerGLThread != null) {
            synchronized (mReleaseSyncLock) {
                try {
                    SVLog.i(TAG, "chh release() called mPlayerGLThread:" + mPlayerGLThread + " manager:" + EditPlayerGLManager.this);
                    if (mPlayerGLThread != null) {
                        mPlayerGLThread.release();
                        mPlayerGLThread = null;
                        mReleaseSyncLock.wait(3000);
                    }
                } catch (InterruptedException ex) {
                    SVLog.e(TAG, "chh release error=" + ex.toString());
                }
            }
            SVLog.i(TAG, "release end");
        }
    }

    /**
     * Forwards without a null check; renderFrame, renderOnFrame and renderPicture all need the GL
     * thread, that is, a manager not yet released.
     */
    public void renderFrame(FrameInfo frameInfo, int surfaceIndex) {
        mPlayerGLThread.renderFrame(frameInfo, surfaceIndex);
    }

    public void renderOnFrame() {
        mPlayerGLThread.renderOnFrame();
    }

    public void renderPicture(FrameInfo frameInfo) {
        mPlayerGLThread.renderPicture(frameInfo);
    }


    /**
     * Hands a slot from getInputSurface back to the pool so it can be dequeued again.
     */
    public void returnSurface(int surfaceIndex) {
        mInputSurfacePool.queueUnusedInputSurface(surfaceIndex);
    }

    /**
     * This forwarder and the ones below drop the call once release() has nulled mPlayerGLThread;
     * otherwise they queue it for the GL thread.
     */
    public void setAIPromot(AIPromotParam param){
        if(mPlayerGLThread!=null) mPlayerGLThread.setAIPromot(param);
    }

    public void setAnimationParam(List<AnimationParamNode> params) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setAnimationParam(params);
        }
    }

    public void setBeautyFace(float blur, float white) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setBeautyFace(blur, white);
        }
    }

    public void setCurveAnimationParam(List<CurveAnimationParamNode> params) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setCurveAnimationParam(params);
        }
    }

    public void setEffectType(int type) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setEffectType(type);
        }
    }

    public void setGifBackParam(List<GifBackParamNode> params) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setGifBackParam(params);
        }
    }

    public void setHeartModeParam(HeartModeParam param) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setHeartModeParam(param);
        }
    }

    /**
     * Unlike the other setters, this calls the filter group directly on the caller's thread
     * instead of going through a message.
     */
    public void setLyricAnalysisParam(LyricAnalysisParam param){
        if (mEditFilterGroupManager != null) {
            mEditFilterGroupManager.setLyricAnalysisParam(param);
        }
    }

    public void setMagicTextParam(MagicTextParam param) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setMagicParam(param);
        }
    }
    public void setMapFilterParam(MapParam param) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setMapFilterParam(param);
        }
    }
    public void setNozoomWatermarkParam(NozoomWatermarkParam param) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setNozoomWatermarkParam(param);
        }
    }
    public void setPictureDynamicParam(List<PictureDynamicParamNode> params) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setPictureDynamicParam(params);
        }
    }

    public void setPictureParam(PictureParamNode params) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setPictureParam(params);
        }
    }

    public void setPictureTemplateParam(PictureTemplateParam params) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setPictureTemplateParam(params);
        }
    }
    public void setScreenFilterParam(ScreenParam param) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setScreenFilterParam(param);
        }
    }

    public void setSplitScreenParam(List<SplitScreenParamNode> params) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setSplitScreenParam(params);
        }
    }

    public void setTranslateParam(List<TranslateParamNode> params) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setTranslateParam(params);
        }
    }

    public void setVideoInfo(MediaFormat srcVideoFormat, MediaFormat dstVideoFormat){
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setVideoInfo(srcVideoFormat,dstVideoFormat);
        }
    }
    public void setlyricParam(DynamicLyricParam param) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setLyricParam(param);
        }
    }
    public void setMotionParam(MotionParamNode node) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.setMotionParam(node);
        }
    }

    /**
     * Forwarded as a message that is handled in order. See the int narrowing in
     * PlayerGLThread.updateExternalAudioTimestamp.
     */
    public void updateExternalAudioTimestamp(long audioTimestampMs) {
        if (mPlayerGLThread != null) {
            mPlayerGLThread.updateExternalAudioTimestamp(audioTimestampMs);
        }
    }
}
