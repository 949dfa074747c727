/*
 * Drives rendering through GLES20 on a dedicated message thread: the public setters turn calls
 * into messages, and handleMessage does the matching work on that thread. The expected order is
 * setSurface to build the EGL pipeline and start renderer, then resize to give it a size, then
 * resume to start a self-rescheduling DRAW_LOOP that draws one frame per frameIntervalMs. A
 * parameter message of one kind replaces any still-pending one of that kind, so only the latest
 * value is applied. destroy releases the pipeline, wakes threads waiting on the shared lock object
 * and ends the thread.
 */
package app.render4;

import android.opengl.GLES20;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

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

import egl.DefaultEglConfigChooser;
import egl.DefaultEglContextFactory;
import egl.DefaultEglWindowSurfaceFactory;
import egl.EglCoreFactory;
import egl.GlState;

import util.animation.LongValue;

/**
 * 渲染引擎线路
 *
 */
public class RenderControlThread extends LooperThreadController {

    /**
     * The superclass constructor has already started the thread when the lock is stored. FINALIZE
     * synchronizes on this object, so it must be non-null before destroy runs.
     */
    public RenderControlThread(Object lock) {
        this.lock = lock;
    }

    /**
     * Set by the first INITIALIZE message, and nothing here clears it. It gates drawing,
     * finalizing and metric creation.
     */
    public boolean initialized = false;

    /**
     * Set by RESIZE_WINDOW. DRAW_LOOP draws and reschedules only after it is true.
     */
    public boolean resized = false;

    public Object lock = null;

    public EGLConfigChooser inputSource = null;

    public EGLContextFactory drawStage = null;

    public EGLWindowSurfaceFactory outputStage = null;

    public GLRenderer pipeline = null;

    /**
     * Passed into pipeline.setFilter and replaced by its return value on each initialization.
     * FINALIZE resets it to INITIAL.
     */
    public GlState renderState = GlState.INITIAL;

    public EffectFilterGroupManager renderer = new EffectFilterGroupManager(null);

    /**
     * The frame time handed to renderer. It advances by frameIntervalMs per drawn frame rather
     * than by wall time, so with the default, frames get 0, 20, 40 and so on.
     */
    public long timeMs = 0;

    /**
     * The target gap between frames in milliseconds. The default of 20 aims at 50 frames per
     * second.
     */
    public long frameIntervalMs = 20;

    public boolean paused = false;

    public MetricInfo metricInfo = null;

    public int width = 0;

    public int height = 0;

    /**
     * Removing a queued DRAW_LOOP before posting keeps a single self-rescheduling chain. Without
     * the removal, each resume would add another chain and multiply the frame rate.
     */
    public void resume() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277308859493405L).isSupported) {
            return;
        }
        paused = false;
        removeMessages(MessageId.DRAW_LOOP);
        postEmpty(MessageId.DRAW_LOOP);
    }

    @Override
    public String getThreadName() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 277295974591514L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "EngineCtrlThread";
    }

    /**
     * This and setFrameTime assign fields directly on the caller's thread, instead of queueing a
     * message like the setters below.
     */
    public void setFrameInterval(final long frameInterval) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frameInterval, this, 277351809166879L).isSupported) {
            return;
        }
        this.frameIntervalMs = frameInterval;
    }

    public void setFrameTime(final long frameTimeMs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frameTimeMs, this, 277317449427999L).isSupported) {
            return;
        }
        this.timeMs = frameTimeMs;
    }

    /**
     * Any still-queued SET_RENDER_PARAM is dropped first, so if two lists are set before the
     * thread runs, only the second is applied.
     */
    public void setRenderParam(EffectFilterList params) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(params, this, 277330334330394L).isSupported) {
            return;
        }
        removeMessages(MessageId.SET_RENDER_PARAM);
        postMessage(MessageId.SET_RENDER_PARAM, params);
    }

    public void setFloatParam(float param) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(param, this, 277347514199582L).isSupported) {
            return;
        }
        removeMessages(MessageId.SET_FLOAT_PARAM);
        // The value is wrapped in a one-element array, which the handler reads back as param[0].
        postMessage(MessageId.SET_FLOAT_PARAM, new float[]{param});
    }

    public void setFloatArrayParam(float[] param) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(param, this, 277338924264988L).isSupported) {
            return;
        }
        removeMessages(MessageId.SET_FLOAT_ARRAY_PARAM);
        // The array itself is queued, so any changes the caller makes to it before the message
        // runs are what renderer receives.
        postMessage(MessageId.SET_FLOAT_ARRAY_PARAM, param);
    }

    public void setStringParam(String param) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(param, this, 277334629297691L).isSupported) {
            return;
        }
        removeMessages(MessageId.SET_STRING_PARAM);
        postMessage(MessageId.SET_STRING_PARAM, param);
    }

    public void setSurface(Surface surface) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(surface, this, 277304564526108L).isSupported) {
            return;
        }
        // Once initialized is true, the handler ignores further INITIALIZE messages, so only the
        // first surface to reach the thread is used.
        removeMessages(MessageId.INITIALIZE);
        postMessage(MessageId.INITIALIZE, new SurfaceParams(surface));

    }

    public void resize(int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(width, height, this, 277326039363097L).isSupported) {
            return;
        }
        removeMessages(MessageId.RESIZE_WINDOW);
        postMessage(MessageId.RESIZE_WINDOW, new SizeParams(width, height));
    }

    /**
     * Pending frames are removed. A frame already being drawn may still queue one more, which the
     * paused check in DRAW_LOOP then stops.
     */
    public void pause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277313154460702L).isSupported) {
            return;
        }
        paused = true;
        removeMessages(MessageId.DRAW_LOOP);
    }

    public void setRatio(float ratio) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ratio, this, 277343219232285L).isSupported) {
            return;
        }
    }

    /**
     * Teardown is queued rather than run here, so it happens on the render thread after any
     * messages posted earlier.
     */
    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277321744395800L).isSupported) {
            return;
        }
        removeMessages(MessageId.FINALIZE);
        postEmpty(MessageId.FINALIZE);
    }

    /**
     * Returning true for every code, including unknown ones, tells Handler the message is handled,
     * so its own handleMessage is never called.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(msg, this, 277300269558811L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        switch (msg.what) {

            case MessageId.INITIALIZE: {
                if (false == initialized) {
                    SurfaceParams params = (SurfaceParams) msg.obj;
                    initRenderer(params);
                    initialized = true;
                    Log.i("RenderCtrlThread", "INIT");
                }
            }
            break;
            case MessageId.FINALIZE: {
                // Without initialization there is no pipeline to release. The lock is still
                // notified and the thread still stopped, so waiting threads are woken either way.
                if (true == initialized) {
                    if (null != pipeline) {
                        pipeline.init();
                        pipeline.pause();
                        pipeline.release();
                    }
                    renderState = GlState.INITIAL;
                }
                // The lock is notified before stop2, so threads waiting on it wake even though
                // stop2 then drops all remaining messages.
                synchronized (lock) {
                    lock.notifyAll();
                }
                Log.i("RenderCtrlThread", "DESTROY");
                stop2();
            }
            break;

            case MessageId.DRAW_LOOP: {
                // If any of these checks fails, the frame is skipped and no next frame is queued,
                // so resume must be called again after initialization and resizing. A resume
                // posted from the same thread after setSurface and resize runs after them, because
                // undelayed messages run in posting order.
                if (true == initialized) {
                    if (false == paused) {
                        if (true == resized) {
                            long s = System.currentTimeMillis();

                            // The surface is cleared to fully transparent black before renderer
                            // draws.
                            GLES20.glClearColor(0, 0, 0, 0);
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                            MetricInfo info = getMetricInfo();
                            if (null != info) {
                                info.startFrame();
                            }
                            renderer.processData(new LongValue(this.timeMs));
                            // timeMs is advanced after drawing, so this frame used the previous
                            // value.
                            this.timeMs += this.frameIntervalMs;
                            pipeline.getState();
                            if (null != info) {
                                info.endFrame();
                            }

                            // schedule the next frame for the rest of the frame interval
                            long e = System.currentTimeMillis();
                            long duration = e - s;
                            // With a 20 ms interval, a 7 ms frame gives a 13 ms delay. A 25 ms
                            // frame gives -5, which is clamped to 0 so the next frame is queued at
                            // once.
                            long delay = this.frameIntervalMs - duration;
                            if (delay < 0) {
                                delay = 0;
                            }


                            handler.sendMessageDelayed(handler.obtainMessage(MessageId.DRAW_LOOP), delay);
                        }
                    }
                }
            }
            break;
            case MessageId.RESIZE_WINDOW: {
                SizeParams size = (SizeParams) msg.obj;
                applySize(size);
                // This does not start drawing by itself; only a later DRAW_LOOP uses the new size.
                resized = true;
                Log.i("RenderCtrlThread", "RESIZE_WINDOW");
            }
            break;
            case MessageId.SET_RENDER_PARAM: {
                EffectFilterList renderParam = (EffectFilterList) msg.obj;
                renderer.applyFilterList(renderParam);
                Log.i("RenderCtrlThread", "SET_RENDER_PARAM");
            }
            break;
            case MessageId.SET_FLOAT_PARAM: {
                float[] param = (float[]) msg.obj;
                renderer.setAlpha(param[0]);
            }
            break;
            case MessageId.SET_FLOAT_ARRAY_PARAM: {
                float[] param = (float[]) msg.obj;
                renderer.setBlendRgb(param);
            }
            break;
            case MessageId.SET_STRING_PARAM: {
                String param = (String) msg.obj;
                renderer.setPeopleImagePath(param);
            }
            break;

        }
        return true;
    }

    /**
     * Factories are created only when still null, so any assigned beforehand are kept. The
     * pipeline is built from them and given the surface, and renderer is started last.
     */
    public final void initRenderer(final SurfaceParams params) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(params, this, 277360399101977L).isSupported) {
            return;
        }
        if (null == inputSource) {
            inputSource = new DefaultEglConfigChooser(false, 2);
        }

        if (null == drawStage) {
            drawStage = new DefaultEglContextFactory(2);
        }

        if (null == outputStage) {
            outputStage = new DefaultEglWindowSurfaceFactory();
        }

        pipeline = EglCoreFactory.create(inputSource, drawStage, outputStage);
        renderState = pipeline.setFilter(renderState);
        pipeline.indexOf(params.surface);
        pipeline.isReady();


        renderer.start();
    }

    /**
     * Stores the size for getMetricInfo and forwards it to renderer.
     */
    public final void applySize(final SizeParams size) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(size, this, 277364694069274L).isSupported) {
            return;
        }
        this.width = size.width;
        this.height = size.height;
        renderer.setSize(this.width, this.height);
    }

    /**
     * The metric object is created lazily, only once the thread is initialized with a positive
     * width and height. Before that this returns null, which is why DRAW_LOOP checks for null.
     * Once made, it is kept even if the size changes later, and each of its updates is forwarded
     * to MetricInfoBridge.
     */
    public final MetricInfo getMetricInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 277356104134680L);
            if (result.isSupported) {
                return (MetricInfo) result.result;
            }
        }
        if (null == metricInfo) {
            if (true == initialized && width > 0 && height > 0) {
                metricInfo = new MetricInfo("GLSurfaceViewAudioVisual", width, height);
                metricInfo.updator = new MetricInfo.MetricUpdator() {
                    @Override
                    public void onUpdate(MetricInfo metric) {
                        if (SwordSwitches.switches3 != null
                                && SwordProxy.proxy1Arg(metric, this, 275092656335897L).isSupported) {
                            return;
                        }
                        MetricInfoBridge.notifyUpdate(metric);
                    }
                };

            }
        }

        return metricInfo;
    }

    /**
     * Message what codes. Each must be unique, because the setters remove pending messages by
     * code.
     */
    private static class MessageId {
        private static final int INITIALIZE = 0x00;

        private static final int FINALIZE = 0x01;

        private static final int DRAW_LOOP = 0x02;

        private static final int RESIZE_WINDOW = 0x03;

        private static final int SET_RENDER_PARAM = 0x05;

        private static final int SET_FLOAT_PARAM = 0x06;

        private static final int SET_STRING_PARAM = 0x07;

        private static final int SET_FLOAT_ARRAY_PARAM = 0x08;
    }

    /**
     * Carries the surface as the Message object for INITIALIZE.
     */
    public static class SurfaceParams {
        public SurfaceParams(Surface surface) {
            this.surface = surface;
        }

        public Surface surface;
    }

    /**
     * Carries the width and height for RESIZE_WINDOW.
     */
    public static class SizeParams {
        public SizeParams(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int width;

        public int height;
    }
}
