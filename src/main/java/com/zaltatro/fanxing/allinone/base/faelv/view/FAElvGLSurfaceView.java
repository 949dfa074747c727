/*
 * Hosts an FAElvEngine in a GLSurfaceView and drives it from the inner FAElvRenderer on the GL
 * thread. The constructor sets up the EGL context and surface format, creates the engine and
 * renderer, and installs the renderer. The public setters hand configuration, callbacks and
 * providers to the engine, and only setConfig is queued onto the GL thread. Per frame the renderer
 * throttles to roughly 60 fps and then calls engine.render. It also passes new surface sizes to
 * the engine and notifies the event listener on surface creation.
 */
package com.zaltatro.fanxing.allinone.base.faelv.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.zaltatro.fanxing.allinone.base.faelv.FAElvEngine;
import com.zaltatro.fanxing.allinone.base.faelv.animate.IFAElvPAGProvider;
import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpCallback;
import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpRequestModel;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FAElvGLSurfaceView extends GLSurfaceView {

    private FAElvEngine engine;
    private FAElvRenderer renderer;
    private List<Rect> clipRects;

    public FAElvGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The EGL client version and config chooser must be set before setRenderer below;
        // GLSurfaceView throws IllegalStateException if they come after it.
        setEGLContextClientVersion(2);
        setZOrderOnTop(true);
        // Red, green, blue and alpha at 8 bits, 16-bit depth, no stencil; with the RGBA_8888
        // holder format and Z-order on top, transparent pixels show what lies beneath.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);

        engine = new FAElvEngine();
        renderer = new FAElvRenderer();
        // setRenderer starts the GL thread, so engine must already exist, because the renderer's
        // callbacks use it from that thread.
        setRenderer(renderer);
        clipRects = new CopyOnWriteArrayList<>();
    }

    public void setConfig(final String config) {
        // Like every method in this file except the constructor, this returns without doing
        // anything when SwordSwitches.switches3 is set and SwordProxy reports the call supported.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(config, this, 245440201682457L).isSupported) {
            return;
        }
        // queueEvent defers the call to the GL thread, so the configuration reaches the engine in
        // order with render calls, not from the caller's thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                engine.setJsonConfig(config);
            }
        });
    }

    public void setVisible(boolean visible) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(visible, this, 245483151355931L).isSupported) {
            return;
        }
        if (engine != null) {
            engine.setVisible(visible);
        }
    }

    public void setRenderCallback(FAElvEngine.FAElvRenderCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 245461676518942L).isSupported) {
            return;
        }
        // Unlike setConfig, this and the other setters call the engine directly on the caller's
        // thread.
        engine.setRenderCallback(callback);
    }

    public void setMonitorCallback(FAElvEngine.FAElvMonitorCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 245465971486239L).isSupported) {
            return;
        }
        engine.setMonitorCallback(callback);
    }

    public void setPAGProvider(IFAElvPAGProvider provider) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(provider, this, 245487446323228L).isSupported) {
            return;
        }
        if (engine != null) {
            engine.setPAGProvider(provider);
        }
    }

    public void setHttpRequestProvider(final FAElvEngine.FAElvRequestProvider requestProvider) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(requestProvider, this, 245474561421337L).isSupported) {
            return;
        }
        // Installs a wrapper rather than the given provider, so even when requestProvider is null
        // the engine gets a non-null provider whose request calls just return.
        engine.setRequestProvider(new FAElvEngine.FAElvRequestProvider() {
            @Override
            public void request(long requestId, FAElvHttpRequestModel model, FAElvHttpCallback callback) {
                if (SwordSwitches.switches3 != null
                        && SwordProxy.proxy3Arg(requestId, model, callback, this, 245397252008479L).isSupported) {
                    return;
                }
                if (requestProvider == null) {
                    return;
                }
                requestProvider.request(requestId, model, new FAElvHttpCallback() {
                });
            }
        });
    }

    private FAElvEventListener eventListener = null;

    public void setEventListener(FAElvEventListener listener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 245457381551645L).isSupported) {
            return;
        }
        this.eventListener = listener;
    }

    public interface FAElvEventListener {
        void onEvent();
    }

    public class FAElvRenderer implements GLSurfaceView.Renderer {

        private void notifyEventListener(){
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 245414431878171L).isSupported) {
                return;
            }
            if(eventListener != null){
                eventListener.onEvent();
            }
        }

        /**
         * -1 means no frame has been timed yet, so the first frame is not delayed.
         */
        private long lastFrameTimeMs = -1L;

        // 限制帧率约为60fps
        private void limitFrameRate() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 245418726845468L).isSupported) {
                return;
            }
            // Integer division makes this 16 ms, about 62.5 frames per second.
            long span = 1000 / 60;
            long now = SystemClock.elapsedRealtime();
            long diff = lastFrameTimeMs != -1L ? (now - lastFrameTimeMs) : span;

            // Stored before sleeping, so the next gap is measured from this call and includes this
            // sleep and the frame's render time.
            lastFrameTimeMs = now;

            // Example: a last call at 1000 ms and this one at 1010 ms give diff 10 and a 6 ms
            // sleep, while a diff of 20 exceeds 16 and gives none.
            long sleepDiff = diff > span ? 0 : span - diff;
            if (sleepDiff > 0) {
                try {
                    Thread.sleep(sleepDiff);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(gl10, this, 245401546976280L).isSupported) {
                return;
            }
            limitFrameRate();
            engine.render();
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(gl10, width, height, this, 245405841943577L).isSupported) {
                return;
            }
            engine.setScreenSize(width, height);
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(gl10, eglConfig, this, 245410136910874L).isSupported) {
                return;
            }
            // GLSurfaceView calls this again whenever the EGL context is lost and recreated, so
            // the listener may fire more than once.
            notifyEventListener();
        }
    }
}
