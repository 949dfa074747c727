/*
 * Draws audio-visual effects with OpenGL ES into a TextureView, running every EGL and GL call on a
 * dedicated looper thread, GLRenderThread. The surface callbacks and the IAudioVisualView control
 * methods run on the caller's thread and only post numbered messages to that thread's handler.
 * handleMessage runs most of those messages only when checkReady passes, which needs an
 * initialized GL environment, a surface not marked bad, a SurfaceTexture and a positive size. The
 * expected order is: surface available (init and resize), effect parameters (which set paramsSet),
 * start (render loop), then stop or destory (release). The threads share plain fields: badSurface,
 * glInitialed, paused, paramsSet, ptsMs, the surface size and the static rendering flag.
 */
package com.zaltatro.audiovisualizerlib.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.audiovisualizerlib.eglcore.EGLConfigChooser;
import com.zaltatro.audiovisualizerlib.eglcore.EGLContextFactory;
import com.zaltatro.audiovisualizerlib.eglcore.EGLWindowSurfaceFactory;
import com.zaltatro.audiovisualizerlib.eglcore.GLRenderer;
import com.zaltatro.audiovisualizerlib.metricinfo.MetricInfo;
import com.zaltatro.audiovisualizerlib.metricinfo.MetricInfoBridge;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.effect.EffectFilterGroupManager;
import app.effect.EffectFilterList;

import java.util.ArrayList;

import egl.DefaultEglConfigChooser;
import egl.DefaultEglContextFactory;
import egl.DefaultEglWindowSurfaceFactory;
import egl.EglCoreFactory;
import egl.GlState;
import util.animation.DebugLog;
import util.animation.LongValue;
import app.render4.LooperThreadController;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener, IAudioVisualView {
    /**
     * Created in initView and set to null by destory; most control methods check it for null, so
     * after destory they do nothing.
     */
    public GLRenderThread renderThread;

    /**
     * Static, so one flag is shared by every instance. Besides the render thread, the surface
     * callbacks, pause, renderOneFrame, stop and clearMemory also reset it to false on the calling
     * thread.
     */
    public static volatile boolean rendering = false;
    /**
     * Taken from the listener callbacks. It is released on the render thread by the RELEASE
     * message (code 3), which is why onSurfaceTextureDestroyed returns false.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Wraps surfaceTexture. createGlSurface rebuilds it, releasing the previous one first, and the
     * RELEASE message releases it.
     */
    public Surface surface;

    public int surfaceWidth;
    public int surfaceHeight;

    /**
     * Read at the end of renderInternal: 0 makes each drawn frame schedule the next, so rendering
     * is continuous. Any other value draws one frame per render request.
     */
    public int renderMode = 0;
    /**
     * Set true only at the end of a successful initGlEnvInternal and reset by releaseEgl; while
     * false, checkReady rejects every gated message.
     */
    public volatile boolean glInitialed = false;//是否已执行egl初始化
    public boolean hasGlContext;//是否有GL上下文
    /**
     * Set on the caller's thread by the surface callbacks, and on the render thread after a failed
     * swap; cleared only by createGlSurface. While it is set, checkReady refuses work, but RELEASE
     * still runs.
     */
    public boolean badSurface;//下一帧绘制前，是否需重新创建Surface
    /**
     * Starts true, so no continuous rendering happens until start or resume clears it.
     */
    public volatile boolean paused = true;//暂停标志
    /**
     * Passed to the effect manager for each drawn frame, then advanced by renderFrameIntervalMs.
     * With the default 40 ms, 25 frames move it forward 1000 ms. seek overwrites it.
     */
    public long ptsMs = 0;//时间戳，做动画用
    /**
     * Integer division gives 40 ms.
     */
    public long renderFrameIntervalMs = 1000 / 25;//目标渲染时间间隔
    public InvalidateListener invalidateListener;

    public boolean releaseWhenDetached = false;//detached时是否自动释放
    public IAudioVisualViewStateChange stateChangeListener = null;
    public IAudioVisualViewInfoUpload infoUploadCallback = null;
    /**
     * Read by initView. Only the four-argument constructor can set it false before initView runs;
     * the other constructors keep true.
     */
    public boolean useLayerPaint = true;//是否层叠Paint
    /**
     * Set by destory so that a later onSurfaceTextureDestroyed does not call stop a second time.
     */
    public volatile boolean destroying = false;

    /**
     * Touched only on the render thread. The runnables are run and the list is cleared at the
     * start of the next frame drawn by renderOneFrameInternal.
     */
    public final ArrayList<Runnable> queuedEvents = new ArrayList<>();
    /**
     * This field and the next two are filled with defaults in createEglObjects only if they are
     * still null, so a caller can install its own before the first init.
     */
    public EGLConfigChooser eglConfigChooser = null;
    public EGLContextFactory eglContextFactory = null;
    public EGLWindowSurfaceFactory eglWindowSurfaceFactory = null;
    public GLRenderer glRenderer = null;
    public EffectFilterGroupManager effectFilterGroupManager = null;
    /**
     * Passed to glRenderer.setFilter and replaced by its result. NONE means renderer setup failed;
     * releaseEgl resets it to NONE.
     */
    public GlState glState = GlState.NONE;
    /**
     * Nonzero result of window-surface creation in createGlSurface. While nonzero,
     * renderOneFrameInternal returns before drawing anything.
     */
    public int glErrorCode = 0;

    /**
     * Set by the SET_EFFECT_FILTER_PARAM message. RELEASE and clearMemoryInternal clear it, and
     * both render paths refuse to draw while it is false.
     */
    public boolean paramsSet = false;//是否已setEffectFilterParam

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        Log.i("GLTextureView", "GLTextureView(Context context, AttributeSet attrs, int defStyleAttr)");
    }

    /**
     * The fields are assigned before initView because initView reads useLayerPaint and the init
     * path reports through infoUploadCallback.
     */
    public GLTextureView(Context context, IAudioVisualViewInfoUpload callback, boolean useLayerPaint) {
        super(context);
        infoUploadCallback = callback;
        this.useLayerPaint = useLayerPaint;
        initView();
        Log.i("GLTextureView", "GLTextureView(Context context, IAudioVisualViewInfoUpload callback)");
    }


    /**
     * Registers this view as its own SurfaceTextureListener, optionally installs a layer paint,
     * and creates the render thread that all later requests go to.
     */
    public final void initView() {
        // Here and in the methods below, when SwordSwitches.switches3 is set and SwordProxy
        // reports isSupported, the method returns at once (or returns the proxy's result) and none
        // of its body runs.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276896542626845L).isSupported) {
            return;
        }
        setSurfaceTextureListener(this);
        if (useLayerPaint) {
            Paint paint = new Paint();
            // With PorterDuff SRC_ATOP, the result keeps the destination's alpha, and source
            // colour is drawn only where the destination already has coverage.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            setLayerPaint(paint);
        }
        renderThread = new GLRenderThread();
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(surface, width, height, this, 276978147007000L).isSupported) {
            return;
        }
        Log.d("GLTextureView", "onSurfaceTextureAvailable() called with: surface = [" + surface + "], width = [" + width + "], height = [" + height + "]" + this + renderThread);
        surfaceWidth = width;
        surfaceHeight = height;
        rendering = false;
        this.surfaceTexture = surface;
        // Setting this before initRenderSurface makes the queued init either create the EGL
        // objects (which also create the surface) or, if GL is already initialized, rebuild only
        // the surface.
        badSurface = true;
        initRenderSurface();

        if (infoUploadCallback != null) {
            // UploadInfo code 5 marks availability and code 6 below marks destruction; the last
            // argument 0 means no error.
            UploadInfo info = new UploadInfo(5, "GLTextureView Available", 0);
            infoUploadCallback.onInfoUpload(info);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(surface, this, 276986736941594L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        Log.d("GLTextureView", "onSurfaceTextureDestroyed() called with: surface = [" + surface + "]" + this + renderThread);
        rendering = false;
        if (infoUploadCallback != null) {
            UploadInfo info = new UploadInfo(6, "GLTextureView Destroyed", 0);
            infoUploadCallback.onInfoUpload(info);
        }
        // destory has already queued the release, so calling stop again is skipped.
        if (destroying) {
            Log.i("GLTextureView", "onSurfaceTextureDestroyed() mIsDestorying");
            return false;//清空引用，自行管理SurfaceTexture的销毁
        }
        // Without releaseWhenDetached, nothing is torn down here, and the GL environment and
        // SurfaceTexture reference stay as they are.
        if (releaseWhenDetached) {
            stop();
        }

        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(surface, width, height, this, 276982441974297L).isSupported) {
            return;
        }
        Log.d("GLTextureView", "onSurfaceTextureSizeChanged() called with: surfaceTexture = [" + surface + "], width = [" + width + "], height = [" + height + "]" + this + renderThread);
        surfaceWidth = width;
        surfaceHeight = height;
        this.surfaceTexture = surface;
        badSurface = true;
        if (renderThread != null) {
            renderThread.requestUpdateSurface();
            renderThread.resize(surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(surface, this, 276991031908891L).isSupported) {
            return;
        }
        if (invalidateListener != null) {
            invalidateListener.onInvalidate();
        }
    }

    /**
     * Init and resize are queued in that order. RESIZE passes checkReady only if the init just
     * before it set glInitialed and createGlSurface cleared badSurface.
     */
    public final void initRenderSurface() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276900837594142L).isSupported) {
            return;
        }
        if (renderThread != null) {
            renderThread.requestInit();
            renderThread.resize(surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void start() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276913722496537L).isSupported) {
            return;
        }
        paused = false;
        if (renderThread != null) {
            renderThread.requestRender();
            Log.i("GLTextureView", "start");
        }
    }

    @Override
    public void pause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276922312431131L).isSupported) {
            return;
        }
        paused = true;
        if (renderThread != null) {
            renderThread.pause();
            Log.i("GLTextureView", "pause");
        }
        rendering = false;
    }


    @Override
    public void renderOneFrame() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276930902365725L).isSupported) {
            return;
        }
        if (renderThread != null) {
            renderThread.requestRenderOneFrame();
            Log.i("GLTextureView", "renderOneFrame");
        }
        rendering = false;
    }

    @Override
    public void stop() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276939492300319L).isSupported) {
            return;
        }
        if (renderThread != null) {
            renderThread.requestRelease();
        }
        rendering = false;
    }

    @Override
    public void resume() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276918017463834L).isSupported) {
            return;
        }
        start();
    }

    @Override
    public void destory() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276948082235417L).isSupported) {
            return;
        }
        Log.i("GLTextureView", "desory.");
        destroying = true;
        stop();
        renderThread.stop2();
        renderThread = null;
    }

    @Override
    public void clearMemory() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276943787268120L).isSupported) {
            return;
        }
        if (renderThread != null) {
            renderThread.requestClearMemory();
            Log.i("GLTextureView", "clearMemory");
        }
        rendering = false;
    }

    @Override
    public void setEffectFilterParam(EffectFilterList effectFilterParam) {
        if ((SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(effectFilterParam, this, 276952377202714L).isSupported) || renderThread == null || effectFilterParam == null) {
            return;
        }
        renderThread.setEffectFilterParam(effectFilterParam);
        Log.i("GLTextureView", "setEffectFilterParam effectFilterParam=" + effectFilterParam);
    }

    @Override
    public void setPeopleImagePath(String path) {
        if ((SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(path, this, 276956672170011L).isSupported) || renderThread == null || path == null) {
            return;
        }
        renderThread.setPeopleImagePath(path);
        Log.i("GLTextureView", "setPeopleImagePath path=" + path);
    }

    @Override
    public void setBlendRgb(float[] rgb) {
        // Only arrays of exactly three components are accepted; null or any other length is
        // dropped without a message.
        if ((SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(rgb, this, 276960967137308L).isSupported) || renderThread == null || rgb == null || 3 != rgb.length) {
            return;
        }
        renderThread.setBlendRgb(rgb);
        Log.i("GLTextureView", "setBlendRgb rgb[0]=" + rgb[0] + " rgb[1]=" + rgb[1] + " rgb[2]=" + rgb[2]);
    }

    /**
     * Takes effect on the render thread at the end of the next renderInternal call.
     */
    public void setRenderMode(int renderMode) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(renderMode, this, 276995326876188L).isSupported) {
            return;
        }
        this.renderMode = renderMode;
    }

    /**
     * Written on the caller's thread and read on the render thread. The next drawn frame uses this
     * value, and later frames advance it from there.
     */
    @Override
    public void seek(long ptsMs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ptsMs, this, 276926607398428L).isSupported) {
            return;
        }
        this.ptsMs = ptsMs;
        Log.i("GLTextureView", "seek ptsMs=" + ptsMs);
    }

    /**
     * The value is stored as the milliseconds between frames, so 40 gives about 25 frames per
     * second in renderMode 0.
     */
    @Override
    public void setRenderFrameIntervalMs(long fps) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fps, this, 276973852039199L).isSupported) {
            return;
        }
        renderFrameIntervalMs = fps;
    }

    @Override
    public void setIAudioVisualViewStateChange(IAudioVisualViewStateChange stateChangeListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(stateChangeListener, this, 276935197333022L).isSupported) {
            return;
        }
        this.stateChangeListener = stateChangeListener;
        Log.i("GLTextureView", "setIAudioVisualViewStateChange callback=" + stateChangeListener);
    }

    @Override
    public void setAnimationRangeAsyn(float alpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(alpha, this, 276969557071902L).isSupported) {
            return;
        }
        if (renderThread != null) {
            renderThread.setAnimationRange(alpha);
        }
    }

    @Override
    public void setBrightnessRange(float brightnessRange) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(brightnessRange, this, 276965262104605L).isSupported) {
            return;
        }
        if (renderThread != null) {
            renderThread.setBrightnessRange(brightnessRange);
            Log.i("GLTextureView", "setBrightnessRange brightnessRange=" + brightnessRange);
        }
    }

    /**
     * Read only in onSurfaceTextureDestroyed, where true makes the view call stop.
     */
    public void setReleaseWhenDetached(boolean releaseWhenDetached) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(releaseWhenDetached, this, 276999621843485L).isSupported) {
            return;
        }
        this.releaseWhenDetached = releaseWhenDetached;
    }

    public void setInvalidateListener(InvalidateListener invalidateListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(invalidateListener, this, 277003916810782L).isSupported) {
            return;
        }
        this.invalidateListener = invalidateListener;
    }


    /**
     * Runs on its own looper thread. The request methods can be called from any thread and only
     * enqueue messages, while handleMessage does the work. The codes are: 0 init, 1 render, 2
     * resize, 3 release, 4 queue event, 5 destroy surface, 6 update surface, 7 one frame, 8 clear
     * memory, and 9 to 13 effect settings.
     */
    public class GLRenderThread extends LooperThreadController {
        /**
         * Created lazily by getMetricInfo once checkReady first passes; until then frames are
         * drawn without metrics.
         */
        public MetricInfo mMetricInfo = null;
        /**
         * Starting at -1 makes the first frame's elapsed time exceed 1000 ms, so the first
         * rendered frame always reports.
         */
        public long mInfoLastMs = -1;

        @Override
        public boolean handleMessage(Message msg) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msg, this, 276016074318360L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }
            Log.i("GLTextureView", "handleMessage: msg.what=" + msg.what + " arg1=" + msg.arg1 + " arg2=" + msg.arg2 + " obj=" + msg.obj + this);
            switch (msg.what) {
                // Not gated by checkReady, because this message builds the state that checkReady
                // requires.
                case 0:
                    initGlEnvInternal();
                    return true;
                case 1:
                    // rendering is static, so this guard is shared by every instance. A render
                    // message that arrives while one is in progress is posted again after one
                    // frame interval unless the view is paused.
                    if (rendering) {
                        Log.i("GLTextureView", "hGIsRendering advoid render.");
                        if (!paused) {
                            handler.removeMessages(1);
                            handler.sendMessageDelayed(handler.obtainMessage(1), renderFrameIntervalMs);
                        }
                        return true;
                    }
                    // The flag is held only while renderInternal runs and is cleared afterwards
                    // whether or not a frame was drawn.
                    if (checkReady("RENDER")) {
                        rendering = true;
                        renderInternal();
                    }
                    rendering = false;
                    return true;
                case 2:
                    if (checkReady("RESIZE")) {
                        // Width and height come from the message arguments rather than the fields,
                        // so each queued resize applies the size it was sent with.
                        int width = msg.arg1;
                        int height = msg.arg2;
                        effectFilterGroupManager.setSize(width, height);
                        Log.i("GLTextureView", "RESIZE surfaceWidth=" + width + " surfaceHeight=" + height);
                    }
                    return true;
                case 3:
                    // Also runs when badSurface is set, even if GL was never initialized.
                    // releaseEgl runs first, then the SurfaceTexture and Surface are released and
                    // their references cleared.
                    if (checkReady("RELEASE") || badSurface) {
                        releaseEgl();
                        if (surfaceTexture != null) {
                            surfaceTexture.release();
                            surfaceTexture = null;
                        }
                        if (surface != null) {
                            surface.release();
                            surface = null;
                        }
                        // After a release, parameters must be applied again before either render
                        // path draws.
                        paramsSet = false;
                        Log.i("GLTextureView", "RELEASE");
                    }
                    return true;
                // A runnable that arrives while the thread is not ready is dropped, not kept for
                // later.
                case 4:
                    if (checkReady("QUEUE_EVENT")) {
                        queuedEvents.add((Runnable) msg.obj);
                    }
                    return true;
                case 5:
                    // Calls the renderer's init and then pause; the GL environment itself is not
                    // released, and glInitialed stays set.
                    if (checkReady("DESTROY_SURFACE")) {
                        if (glRenderer != null) {
                            glRenderer.init();
                            glRenderer.pause();
                        }
                        Log.i("GLTextureView", "DESTROY_SURFACE");
                    }
                    return true;
                case 6:
                    // Not gated by checkReady, because its purpose is to rebuild the surface and
                    // clear badSurface. createGlSurface returns early when there is no
                    // SurfaceTexture or renderer.
                    createGlSurface();
                    Log.i("GLTextureView", "UPDATE_SURFACE");
                    return true;
                case 7:
                    if (checkReady("RENDER_ONE_FRAME")) {
                        if (paramsSet) {
                            if (infoUploadCallback != null) {
                                // Code 8 reports bracket the one-off frame; the value is 0 while a
                                // GL context is held and -1 otherwise.
                                infoUploadCallback.onInfoUpload(new UploadInfo(8, "GLTextureView RENDER_ONE_FRAME-before", hasGlContext ? 0 : -1));
                            }
                            renderOneFrameInternal();
                            if (infoUploadCallback != null) {
                                infoUploadCallback.onInfoUpload(new UploadInfo(8, "GLTextureView RENDER_ONE_FRAME-after", hasGlContext ? 0 : -1));
                            }
                            Log.i("GLTextureView", "RENDER_ONE_FRAME");
                        } else {
                            Log.e("GLTextureView", "RENDER_ONE_FRAME: mIsParamSeted is false");
                        }
                    }
                    return true;
                case 8:
                    if (checkReady("CLEAR_MEMORY")) {
                        clearMemoryInternal();
                        Log.i("GLTextureView", "CLEAR_MEMORY");
                    }
                    return true;
                case 9:
                    if (checkReady("SET_EFFECT_FILTER_PARAM")) {
                        // Marking paramsSet here is what allows the render paths to draw. If not
                        // paused, pending render messages are replaced by an immediate one, which
                        // starts the continuous loop.
                        effectFilterGroupManager.applyFilterList((EffectFilterList) msg.obj);
                        paramsSet = true;
                        if (!paused) {
                            Log.i("GLTextureView", "SET_EFFECT_FILTER_PARAM mPaused false ,auto render");
                            handler.removeMessages(1);
                            postEmpty(1);
                        }
                        Log.i("GLTextureView", "SET_EFFECT_FILTER_PARAM");
                    }
                    return true;
                case 10:
                    if (checkReady("SET_PEOPLE_IMAGE_PATH")) {
                        effectFilterGroupManager.setPeopleImagePath((String) msg.obj);
                        Log.i("GLTextureView", "SET_PEOPLE_IMAGE_PATH");
                    }
                    return true;
                case 11:
                    if (checkReady("SET_BLEND_RGB")) {
                        effectFilterGroupManager.setBlendRgb((float[]) msg.obj);
                        Log.i("GLTextureView", "SET_BLEND_RGB");
                    }
                    return true;
                case 12:
                    if (checkReady("SET_BRIGHTNESS_RANGE")) {
                        // The brightness value arrives boxed in a Float from setBrightnessRange.
                        effectFilterGroupManager.setBrightnessRange(((Float) msg.obj).floatValue());
                        Log.i("GLTextureView", "SET_BRIGHTNESS_RANGE");
                    }
                    return true;
                case 13:
                    if (checkReady("SET_ANIMATION_RANGE")) {
                        effectFilterGroupManager.setAlpha((Float) msg.obj);
                    }
                    return true;
                default:
                    return true;
            }
        }

        /**
         * Returns true only when all five conditions hold. For example, a surface reported with
         * width 0 fails here and is logged with the name of the refused operation.
         */
        public final boolean checkReady(String opt) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(opt, this, 276110563599902L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }
            boolean ready = true;
            if (!(!badSurface && glInitialed && surfaceTexture != null && surfaceWidth > 0 && surfaceHeight > 0)) {
                ready = false;
            }
            if (!ready) {
                Log.e("GLTextureView", "glThreadIsReady not ready opt=" + opt + " mBadSurface=" + badSurface + " mGLInitialed=" + glInitialed + " mSurfaceTexture=" + surfaceTexture + " mSurfaceWidth=" + surfaceWidth + " mSurfaceHeight=" + surfaceHeight + this);
            }
            return ready;
        }

        @Override
        public String getThreadName() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 276011779350559L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            return "GLTextureViewRenderThread";
        }

        /**
         * Earlier init messages are not removed, so repeated surface callbacks can queue several.
         * A repeat init does nothing unless the surface is marked bad, in which case it only
         * rebuilds the surface.
         */
        public void requestInit() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276020369285657L).isSupported) {
                return;
            }
            postEmpty(0);
        }

        /**
         * On first use it creates the EGL objects and the effect manager, and only then sets
         * glInitialed. If the renderer is not ready, it reports code 0 with -1 and leaves
         * glInitialed false, so gated messages keep being refused until a later init succeeds.
         */
        public final void initGlEnvInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276097678698011L).isSupported) {
                return;
            }
            if (!glInitialed) {
                createEglObjects();
                if (!makeCurrent()) {
                    if (infoUploadCallback != null) {
                        infoUploadCallback.onInfoUpload(new UploadInfo(0, "GLTextureView init-makeCurrent error", -1));
                    }
                    Log.w("GLTextureView", "initGlEnvInternal: makeCurrent false");
                    return;
                }
                effectFilterGroupManager = new EffectFilterGroupManager(infoUploadCallback);
                effectFilterGroupManager.start();
                if (infoUploadCallback != null) {
                    infoUploadCallback.onInfoUpload(new UploadInfo(0, "GLTextureView init", 0));
                }
                glInitialed = true;
                Log.i("GLTextureView", "initGlEnvInternal");
            } else if (badSurface) {
                Log.i("GLTextureView", "initGlEnvInternal: createGlSurface");
                GLTextureView.this.createGlSurface();
            }
        }

        /**
         * Builds the renderer from the three factories and lets setFilter choose glState. On NONE
         * it reports failure and stops before hasGlContext is set or a surface is created;
         * otherwise it marks the context present and creates the window surface.
         */
        public final void createEglObjects() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276106268632605L).isSupported) {
                return;
            }
            if (eglConfigChooser == null) {
                eglConfigChooser = new DefaultEglConfigChooser(false, 3);
            }
            if (eglContextFactory == null) {
                eglContextFactory = new DefaultEglContextFactory(3);
            }
            if (eglWindowSurfaceFactory == null) {
                eglWindowSurfaceFactory = new DefaultEglWindowSurfaceFactory();
            }
            GLTextureView gLTextureView = GLTextureView.this;
            gLTextureView.glRenderer = EglCoreFactory.create(gLTextureView.eglConfigChooser, eglContextFactory, eglWindowSurfaceFactory);
            glState = glRenderer.setFilter(glState);
            if (glState == GlState.NONE) {
                if (infoUploadCallback != null) {
                    infoUploadCallback.onInfoUpload(new UploadInfo(0, "GLTextureView init", -1));
                    return;
                }
                return;
            }
            hasGlContext = true;
            GLTextureView.this.createGlSurface();
        }

        /**
         * Returns the renderer's isReady result, or false when createEglObjects produced no
         * renderer.
         */
        public final boolean makeCurrent() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 276093383730714L);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
            }
            if (glRenderer != null) {
                return glRenderer.isReady();
            }
            Log.w("GLTextureView", "makeCurrent: false");
            return false;
        }

        /**
         * Removing pending render messages before posting keeps at most one render request queued,
         * so two quick start calls lead to a single render message.
         */
        public void requestRender() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276024664252954L).isSupported) {
                return;
            }
            handler.removeMessages(1);
            postEmpty(1);
        }

        /**
         * Same replace-then-post rule as requestRender, applied to one-frame requests.
         */
        public void requestRenderOneFrame() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276033254187548L).isSupported) {
                return;
            }
            handler.removeMessages(7);
            postEmpty(7);
        }

        /**
         * Pending resizes are not removed; each is applied in order, so the last one sent decides
         * the final size.
         */
        public void resize(int width, int height) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(width, height, this, 276046139089439L).isSupported) {
                return;
            }
            Handler handler2 = handler;
            handler2.sendMessage(handler2.obtainMessage(2, width, height));
        }

        /**
         * Pending render and one-frame requests are dropped, and the rebuild is sent without
         * delay, so it is handled before any render that is posted later with a delay.
         */
        public void requestUpdateSurface() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276050434057240L).isSupported) {
                return;
            }
            handler.removeMessages(1);
            handler.removeMessages(7);
            handler.sendEmptyMessage(6);
        }

        /**
         * Removes only continuous render requests; a queued one-frame request still runs.
         */
        public void pause() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276028959220251L).isSupported) {
                return;
            }
            handler.removeMessages(1);
        }

        /**
         * removeCallbacksAndMessages(null) discards everything queued, including pending settings,
         * init and frames, so RELEASE is the only message left.
         */
        public void requestRelease() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276041844122142L).isSupported) {
                return;
            }
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(3);
        }

        public void setEffectFilterParam(EffectFilterList effectFilterParam) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(effectFilterParam, this, 276054729024537L).isSupported) {
                return;
            }
            // This setter and those below first remove any unhandled message of the same code, so
            // only the most recent value reaches the effect manager.
            handler.removeMessages(9);
            Message msg = Message.obtain();
            msg.what = 9;
            msg.obj = effectFilterParam;
            handler.sendMessage(msg);
        }

        public void setPeopleImagePath(String path) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(path, this, 276059023991834L).isSupported) {
                return;
            }
            handler.removeMessages(10);
            Message msg = Message.obtain();
            msg.what = 10;
            msg.obj = path;
            handler.sendMessage(msg);
        }

        public void setBlendRgb(float[] rgb) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(rgb, this, 276063318959131L).isSupported) {
                return;
            }
            handler.removeMessages(11);
            Message msg = Message.obtain();
            msg.what = 11;
            msg.obj = rgb;
            handler.sendMessage(msg);
        }

        public void setBrightnessRange(float brightnessRange) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(brightnessRange, this, 276067613926428L).isSupported) {
                return;
            }
            handler.removeMessages(12);
            Message msg = Message.obtain();
            msg.what = 12;
            msg.obj = Float.valueOf(brightnessRange);
            handler.sendMessage(msg);
        }

        public void setAnimationRange(float alpha) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(alpha, this, 276071908893725L).isSupported) {
                return;
            }
            handler.removeMessages(13);
            Message msg = Message.obtain();
            msg.what = 13;
            msg.obj = Float.valueOf(alpha);
            handler.sendMessage(msg);
        }

        public void requestClearMemory() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276037549154845L).isSupported) {
                return;
            }
            handler.removeMessages(8);
            postEmpty(8);
        }

        /**
         * The effect manager is kept but emptied, and paramsSet is cleared so nothing draws until
         * new parameters arrive.
         */
        public final void clearMemoryInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276089088763417L).isSupported) {
                return;
            }
            effectFilterGroupManager.clear();
            paramsSet = false;
        }

        /**
         * Destroys the effect manager before the renderer and returns glState and glInitialed to
         * their initial values, so the next init rebuilds everything. hasGlContext is not changed
         * here.
         */
        public final void releaseEgl() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276101973665308L).isSupported) {
                return;
            }
            if (effectFilterGroupManager != null) {
                effectFilterGroupManager.destroy();
                effectFilterGroupManager = null;
            }
            if (glRenderer != null) {
                glRenderer.init();
                glRenderer.release();
                glRenderer = null;
            }
            glState = GlState.NONE;
            glInitialed = false;
            if (infoUploadCallback != null) {
                infoUploadCallback.onInfoUpload(new UploadInfo(1, "GLTextureView destroy", 0));
            }
        }

        /**
         * Draws one frame and, in renderMode 0, schedules the next. When paused or without
         * parameters it drops pending renders and returns, which ends the loop until start or a
         * parameter update posts a render again.
         */
        public final void renderInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276080498828319L).isSupported) {
                return;
            }
            if (paused || !paramsSet) {
                Log.d("GLTextureView", "renderInternal: mPaused=" + GLTextureView.this.paused + " mIsParamSeted=" + paramsSet);
                handler.removeMessages(1);
                return;
            }
            boolean uploadInfo = false;
            long timeBegin = System.currentTimeMillis();
            long deltaUploadInfo = timeBegin - mInfoLastMs;
            // 每秒最多上报一次渲染信息
            if (deltaUploadInfo > 1000) {
                mInfoLastMs = timeBegin;
                uploadInfo = true;
            }
            if (uploadInfo && infoUploadCallback != null) {
                infoUploadCallback.onInfoUpload(new UploadInfo(9, "GLTextureView renderInternal-before", hasGlContext ? 0 : -1));
            }
            renderOneFrameInternal();
            if (uploadInfo && infoUploadCallback != null) {
                infoUploadCallback.onInfoUpload(new UploadInfo(9, "GLTextureView renderInternal-after", hasGlContext ? 0 : -1));
            }
            if (GLTextureView.this.renderMode == 0) {
                // The next frame is timed from when this one began. With a 40 ms interval and a 15
                // ms draw the delay is 25 ms; a 55 ms draw gives -15, which is clamped to 0 so the
                // next frame is queued at once.
                long delayMs = GLTextureView.this.renderFrameIntervalMs - (System.currentTimeMillis() - timeBegin);
                Log.i("GLTextureView", "renderInternal: delayMs=" + delayMs);
                if (delayMs < 0) {
                    delayMs = 0;
                }
                handler.removeMessages(1);
                Handler handler2 = handler;
                handler2.sendMessageDelayed(handler2.obtainMessage(1), delayMs);
            }
        }

        /**
         * Shared by the continuous and one-off paths. It runs queued events, recovers a lost
         * context, clears the surface, lets the effect manager draw, advances ptsMs, and then
         * handles the renderer's state. Each GL check that fails abandons the frame before the
         * metric frame is ended.
         */
        public final void renderOneFrameInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276084793796120L).isSupported) {
                return;
            }
            // A failed window-surface creation blocks every frame, including its metrics and
            // queued events, until createGlSurface succeeds.
            if (glErrorCode != 0) {
                return;
            }
            MetricInfo metricInfo = getMetricInfo();
            if (metricInfo != null) {
                metricInfo.startFrame();
            }

            // The queued runnables run on the render thread before any drawing.
            if (!queuedEvents.isEmpty()) {
                for (Runnable runnable : queuedEvents) {
                    runnable.run();
                }
                queuedEvents.clear();
            }
            // After a context loss, the whole EGL environment is torn down and rebuilt. If the
            // rebuild leaves glInitialed false, the frame is skipped, and the next frame tries
            // again because hasGlContext is still false.
            if (!hasGlContext) {
                Log.i("GLTextureView", "renderOneFrameInternal: mHasGLContext is false");
                releaseEgl();
                initGlEnvInternal();
                if (!glInitialed) {
                    return;
                }
            }
            // Codes 601 to 605 identify the stage at which checkGlError found an error.
            if (checkGlError(601)) {
                return;
            }
            // Framebuffer 0 is the default one, so drawing goes to the window surface. The
            // viewport covers the whole surface, and it is cleared to fully transparent black.
            GLES20.glBindFramebuffer(36160, 0);
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16384);
            if (checkGlError(602)) {
                return;
            }
            effectFilterGroupManager.processData(new LongValue(ptsMs));
            if (checkGlError(603)) {
                return;
            }
            // Advanced after drawing, so the frame just drawn used the value before this step.
            // One-off frames advance it too.
            ptsMs += renderFrameIntervalMs;
            if (checkGlError(604)) {
                return;
            }
            // The renderer's state is compared with EGL14 codes: success continues, a lost or bad
            // context forces a rebuild, and any other code marks the surface bad.
            int swapResult = glRenderer.getState();
            if (checkGlError(605)) {
                return;
            }
            switch (swapResult) {
                case EGL14.EGL_SUCCESS:
                    break;
                case EGL14.EGL_BAD_CONTEXT:
                case EGL14.EGL_CONTEXT_LOST:
                    // With hasGlContext false, the next frame goes through the rebuild at the top
                    // of this method.
                    GLTextureView.this.setGLErrorNum(606);
                    hasGlContext = false;
                    if (infoUploadCallback != null) {
                        infoUploadCallback.onInfoUpload(new UploadInfo(4, "GLTextureView swap", swapResult));
                        break;
                    }
                    break;
                default:
                    // Marks the surface bad and queues UPDATE_SURFACE at once. In renderMode 0,
                    // renderInternal still queues the next render with a delay, so the surface is
                    // rebuilt before that frame runs.
                    GLTextureView.this.badSurface = true;
                    requestUpdateSurface();
                    if (infoUploadCallback != null) {
                        infoUploadCallback.onInfoUpload(new UploadInfo(4, "GLTextureView swap", swapResult));
                        break;
                    }
                    break;
            }
            if (swapResult != EGL14.EGL_SUCCESS) {
                Log.w("GLTextureView", "renderOneFrameInternal: swapResult=" + swapResult);
            }
            if (metricInfo != null) {
                metricInfo.endFrame();
            }
        }

        /**
         * Returns null until checkReady first passes. The metric object is built once with the
         * surface size at that moment, and later resizes do not change it; its updates are
         * forwarded to MetricInfoBridge.
         */
        public final MetricInfo getMetricInfo() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 276076203861022L);
                if (proxyResult.isSupported) {
                    return (MetricInfo) proxyResult.result;
                }
            }
            if (mMetricInfo == null && checkReady("metric")) {
                mMetricInfo = new MetricInfo("GLTextureViewAudioVisual", surfaceWidth, surfaceHeight);
                mMetricInfo.updator = new MetricInfo.MetricUpdator() {
                    @Override
                    public void onUpdate(MetricInfo metricInfo) {
                        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(metricInfo, this, 277137060799005L).isSupported) {
                            return;
                        }
                        MetricInfoBridge.notifyUpdate(metricInfo);
                    }
                };
            }
            return this.mMetricInfo;
        }
    }

    /**
     * Reports the error number with the current surface size; the remaining arguments are passed
     * as zeros.
     */
    private void setGLErrorNum(int errorNum) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(errorNum, this, 276892247659548L).isSupported) {
            return;
        }
        DebugLog.reportGLError(infoUploadCallback, errorNum, surfaceWidth, surfaceHeight, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Returns DebugLog.checkGLError's answer. True makes renderOneFrameInternal abandon the
     * current frame.
     */
    public final boolean checkGlError(int glErrorNum) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(glErrorNum, this, 276909427529240L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return DebugLog.checkGLError(infoUploadCallback, glErrorNum, surfaceWidth, surfaceHeight, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * A new Surface is wrapped around the current SurfaceTexture and replaces the previous one,
     * which is released first. With no SurfaceTexture or no renderer it returns early and leaves
     * badSurface set.
     * badSurface is cleared and onPrepared fires even when window-surface creation reports an
     * error; that error is kept in glErrorCode, which blocks drawing.
     */
    public final void createGlSurface() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276905132561439L).isSupported) {
            return;
        }
        Log.i("GLTextureView", "createGlSurface: mSurfaceTexture is null? " + (surfaceTexture == null) + " " + this);
        if (surfaceTexture == null || glRenderer == null) {
            return;
        }
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        // A return of 0 counts as success; any other value is kept and reported with UploadInfo
        // code 4.
        glErrorCode = glRenderer.indexOf(surface);
        if (glErrorCode != 0) {
            if (infoUploadCallback != null) {
                UploadInfo info = new UploadInfo(4, "GLTextureView createSurface", glErrorCode);
                infoUploadCallback.onInfoUpload(info);
            }
        }
        // onPrepared is called on the render thread, since every caller of this method runs there.
        if (stateChangeListener != null) {
            stateChangeListener.onPrepared();
        }
        badSurface = false;
        Log.i("GLTextureView", "createGlSurface: mBadSurface false");
    }

    /**
     * Called from onSurfaceTextureUpdated each time the SurfaceTexture receives a new frame.
     */
    public interface InvalidateListener {
        void onInvalidate();
    }
}
