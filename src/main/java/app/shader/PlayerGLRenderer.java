/*
 * Draws a circle-wave visualizer onto an Android Surface with EGL and GLES, all on one dedicated
 * handler thread. The constructor starts GLRenderThread and waits up to one second while message 1
 * builds the EGL context, texture renderer, frame buffer object and CircleWaveEffects. GL work
 * must stay on that thread, so public calls post messages (4 for a surface, 11 for sync time)
 * instead of touching GL. While playing, message 2 renders the effect into an offscreen texture,
 * draws it to the surface and reposts itself every 20 ms. When SwordSwitches.switches3 is set,
 * each method first passes its call to SwordProxy and returns early, with the proxy's result, if
 * that reports it supported.
 */
package app.shader;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.audiovisualizerlib.compositor.core.gl.egl.EglAttribs;
import com.zaltatro.audiovisualizerlib.compositor.core.gl.egl.EglCore;
import com.zaltatro.audiovisualizerlib.compositor.core.gl.egl.EglCoreFactory;
import com.zaltatro.audiovisualizerlib.compositor.kgeffects.CircleWaveEffects;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import egl.EglContextHolder;
import lyric.FrameBufferObject;
import lyric.GLTexture;
import lyric.TextureRenderer;
import glbase.GLHandlerThread;
import tuple.Pair2;

public class PlayerGLRenderer {
    /**
     * Width and height from the last updateSurface. renderFrame(true) and drawFrameBuffer read it,
     * so message 4 must arrive before they run.
     */
    public Pair2<Integer> surfaceSize;
    public EglCore eglManager = null;
    /**
     * Null means an offscreen pbuffer is current; renderTick draws nothing while it is null.
     */
    public Surface outputSurface = null;
    public final String tag = PlayerGLRenderer.class.getSimpleName();
    public CircleWaveEffects waveEffects = null;
    public EglAttribs.ContextAttribs contextAttribs = null;
    public EglAttribs.WindowAttribs windowAttribs = null;
    public EglAttribs.PbufferAttribs pbufferAttribs = null;
    /**
     * Passed to createContext and replaced with what that returns.
     */
    public EglContextHolder renderState = EglContextHolder.DEFAULT;
    public TextureRenderer scene = null;
    public GLRenderThread renderThread;

    /**
     * Blocks the caller until initGl notifies or one second passes. After a timeout, fields that
     * initGl sets may still be null when the constructor returns.
     */
    public PlayerGLRenderer() {
        GLRenderThread gLRenderThread = new GLRenderThread("PlayerGLThread");
        this.renderThread = gLRenderThread;
        gLRenderThread.start();
        this.renderThread.waitForInit();
    }

    /**
     * Only queues message 4, so updateSurface runs later on the GL thread.
     */
    public void postSurface(Surface outputSurface, int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(outputSurface, width, height, this, 276136333404188L).isSupported) {
            return;
        }
        if (this.renderThread != null) {
            this.renderThread.sendSurface(outputSurface, width, height);
        }
    }

    /**
     * Lets callers post the message codes that handleMessage understands straight to the GL
     * thread.
     */
    public Handler getHandler() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 276127743469594L);
            if (result.isSupported) {
                return (Handler) result.result;
            }
        }
        if (this.renderThread != null) {
            return this.renderThread.handler;
        }
        return null;
    }

    /**
     * Assumes the render thread exists; the time is queued as message 11 rather than applied here.
     */
    public void setSyncTime(long time) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(Long.valueOf(time), this, 276153513273880L).isSupported) {
            return;
        }
        this.renderThread.setSyncTimeMessage(time);
    }


    /**
     * Runs on the GL thread through message 4. A null surface switches to an offscreen pbuffer of
     * the given size, or 10x10 when either side is not positive; for example, (null, 0, 720) gives
     * 10x10. A non-null surface gets a new window surface only when it differs from the current
     * one, so resending the same surface just updates surfaceSize. Either way releaseFrame then
     * makes the context current on the new surface.
     */
    public final void updateSurface(Surface surface, int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(surface, width, height, this, 276174988110365L).isSupported) {
            return;
        }
        if (surface == null) {
            this.eglManager.releaseSurface();
            if (width > 0 && height > 0) {
                this.eglManager.createOffscreenSurface(width, height);
            } else {
                this.eglManager.createOffscreenSurface(10, 10);
            }
        } else if (this.outputSurface == null || !this.outputSurface.equals(surface)) {
            this.eglManager.releaseSurface();
            this.eglManager.createWindowSurface(surface);
        }
        this.outputSurface = surface;
        this.surfaceSize = new Pair2<>(Integer.valueOf(width), Integer.valueOf(height));
        releaseFrame();
        Log.i(this.tag, "renderUpdateSurface outputSurface=" + this.outputSurface);
    }

    public CircleWaveEffects getWaveEffectsInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 276132038436891L);
            if (result.isSupported) {
                return (CircleWaveEffects) result.result;
            }
        }
        return this.waveEffects;
    }


    /**
     * Makes the EGL context current on the present surface; does nothing before eglSetup2 has
     * created eglManager.
     */
    public final void releaseFrame() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276170693143068L).isSupported) {
            return;
        }
        if (this.eglManager != null) {
            this.eglManager.makeCurrent();
        }
    }

    /**
     * Attribute objects are built only when not already set, so values assigned before initGl are
     * kept. With no output surface yet, a 1x1 offscreen surface lets the context become current
     * until message 4 supplies a window.
     */
    public final void eglSetup2() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276166398175771L).isSupported) {
            return;
        }
        if (this.contextAttribs == null) {
            this.contextAttribs = new EglAttribs.DefaultContextAttribs(true, 3);
        }
        if (this.windowAttribs == null) {
            this.windowAttribs = new EglAttribs.DefaultWindowAttribs(3);
        }
        if (this.pbufferAttribs == null) {
            this.pbufferAttribs = new EglAttribs.DefaultPbufferAttribs();
        }

        this.eglManager = EglCoreFactory.create(this.contextAttribs, this.windowAttribs, this.pbufferAttribs);
        this.renderState = this.eglManager.createContext(this.renderState);
        if (this.outputSurface == null) {
            this.eglManager.createOffscreenSurface(1, 1);
        } else {
            this.eglManager.createWindowSurface(this.outputSurface);
        }
        Log.i(this.tag, "chh eglSetup() called manager:" + this);
    }

    /**
     * Owns the GL context; every GL call in the outer class is reached from handleMessage on this
     * thread.
     */
    public class GLRenderThread extends GLHandlerThread {
        private static final int MSG_UPDATE_SYNC_TIME = 11;
        public Handler handler;
        /**
         * waitForInit waits on initLock until initGl notifies it; releaseGl notifies releaseLock
         * when teardown ends.
         */
        public Object initLock;
        public boolean released;
        public final Object releaseLock = new Object();
        public GLTexture frameBuffer = null;
        public FrameBufferObject renderer = null;

        public GLRenderThread(String name) {
            super(name);
            this.initLock = new Object();
            this.released = false;
            new Handler(Looper.getMainLooper());
        }

        /**
         * removeMessages(1) leaves a single pending init request. The wait ends on initGl's notify
         * or after 1000 ms. An interrupt is only logged, and catching InterruptedException clears
         * the thread's interrupt status.
         */
        public void waitForInit() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276441276086811L).isSupported) {
                return;
            }
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessage(1);
            synchronized (this.initLock) {
                Log.i(PlayerGLRenderer.this.tag, "init gl thread begin");
                try {
                    this.initLock.wait(1000L);
                    Log.i(PlayerGLRenderer.this.tag, "st_npe init gl thread end");
                } catch (InterruptedException e) {
                    Log.i(PlayerGLRenderer.this.tag, "st_npe gl thread end exception:" + e.getMessage());
                }
            }
        }

        @Override
        public synchronized void start() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276406916347931L).isSupported) {
                return;
            }
            super.start();
            this.handler = createHandler();
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(msg, this, 276402621380634L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            if (super.handleMessage(msg)) {
                return true;
            }
            switch (msg.what) {
                case 1:
                    initGl();
                    break;
                case 2:
                    renderTick(false);
                    // Reposting makes one message 2 a loop of about 50 ticks a second (1000 / 20
                    // ms) until pause, stop or release removes it.
                    this.handler.sendEmptyMessageDelayed(2, 20L);
                    break;
                case 3:
                    releaseGl();
                    break;
                case 4:
                    PlayerGLRenderer.this.updateSurface((Surface) msg.obj, msg.arg1, msg.arg2);
                    break;
                case 5:
                    createFrameTexture(msg.arg1, msg.arg2);
                    break;
                case 7:
                    renderFrame(true);
                    break;
                case 8:
                    resumePlayback();
                    break;
                case 9:
                    pausePlayback();
                    break;
                case 10:
                    stopPlayback();
                    break;
                case 13:
                    renderTick(true);
                    break;
            }
            return true;
        }


        /**
         * The EGL context must be current before TextureRenderer and FrameBufferObject create GL
         * objects, so eglSetup2 and releaseFrame come first. The notify comes last, so waitForInit
         * returns only after every field is built.
         */
        public final void initGl() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276449866021405L).isSupported) {
                return;
            }
            PlayerGLRenderer.this.eglSetup2();
            PlayerGLRenderer.this.releaseFrame();
            PlayerGLRenderer.this.scene = new TextureRenderer();
            PlayerGLRenderer.this.scene.init(null);
            this.renderer = new FrameBufferObject();
            PlayerGLRenderer.this.waveEffects = new CircleWaveEffects();
            synchronized (this.initLock) {
                this.initLock.notify();
            }
        }

        /**
         * Non-positive sizes are ignored and the current texture stays. Otherwise, for example,
         * message 5 with 1080 and 1080 attaches a new 1080x1080 texture to the FBO as the target
         * for later ticks.
         */
        public final void createFrameTexture(int width, int height) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(width, height, this, 276492815694879L).isSupported) {
                return;
            }
            if (width > 0 && height > 0) {
                GLTexture newFb = new GLTexture(3553, width, height);
                this.frameBuffer = newFb;
                this.renderer.attachTexture(newFb, true);
            }
        }

        /**
         * Starts the tick loop only when the effect exists.
         */
        public final void resumePlayback() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276475635825691L).isSupported) {
                return;
            }
            if (PlayerGLRenderer.this.waveEffects != null) {
                PlayerGLRenderer.this.waveEffects.play();
                this.handler.sendEmptyMessage(2);
            }
        }

        public final void pausePlayback() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276479930792988L).isSupported) {
                return;
            }
            if (PlayerGLRenderer.this.waveEffects != null) {
                PlayerGLRenderer.this.waveEffects.pause();
            }
            this.handler.removeMessages(2);
        }

        /**
         * Releases and detaches the frame texture, so renderTick skips drawing until message 5
         * creates a new one.
         */
        public final void stopPlayback() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276484225760285L).isSupported) {
                return;
            }
            if (PlayerGLRenderer.this.waveEffects != null) {
                PlayerGLRenderer.this.waveEffects.stop();
            }
            if (this.frameBuffer != null) {
                this.frameBuffer.release();
            }
            this.frameBuffer = null;
            this.renderer.attachTexture(null, true);
            this.handler.removeMessages(2);
        }

        /**
         * Undoes initGl and nulls the effect and surface, so a queued tick finds nothing to draw.
         * It dereferences scene, renderer and eglManager without checks, so initGl must have
         * completed.
         */
        public final void releaseGl() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276488520727582L).isSupported) {
                return;
            }
            PlayerGLRenderer.this.scene.release();
            PlayerGLRenderer.this.scene = null;
            this.renderer.release();
            this.renderer = null;
            if (PlayerGLRenderer.this.waveEffects != null) {
                PlayerGLRenderer.this.waveEffects.release();
            }
            PlayerGLRenderer.this.waveEffects = null;
            PlayerGLRenderer.this.eglManager.releaseSurface();
            PlayerGLRenderer.this.eglManager.release();
            PlayerGLRenderer.this.outputSurface = null;
            synchronized (this.releaseLock) {
                this.releaseLock.notify();
            }
            this.handler.removeMessages(2);
        }


        /**
         * Draws only when a surface, the effect and a frame texture all exist. One timestamp is
         * passed to both update and render so they agree on the time. Nothing is cleared or
         * swapped when update returns false, and clear is handed on to render.
         */
        public final void renderTick(boolean clear) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(Boolean.valueOf(clear), this, 276454160988702L).isSupported) {
                return;
            }
            if (PlayerGLRenderer.this.outputSurface != null && PlayerGLRenderer.this.waveEffects != null && this.frameBuffer != null) {
                long localTick = System.currentTimeMillis();
                if (PlayerGLRenderer.this.waveEffects.update(localTick)) {
                    clearFrame();
                    if (PlayerGLRenderer.this.waveEffects.render(this.frameBuffer.getTextureId(), this.frameBuffer.getWidth(), this.frameBuffer.getHeight(), localTick, clear)) {
                        drawFrameBuffer(this.frameBuffer);
                    }
                }
            }
        }

        /**
         * Clears the offscreen FBO to transparent black (alpha 0) before each effect render; the
         * window framebuffer is left alone.
         */
        public final void clearFrame() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276471340858394L).isSupported) {
                return;
            }
            this.renderer.bind(36160);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16384);
            this.renderer.unbind();
        }


        /**
         * With clear, it binds framebuffer 0 (the window surface), sets the viewport to
         * surfaceSize and clears to opaque black, which is how message 7 blanks the screen. Either
         * way glFinish waits for GL before the swap.
         */
        public final boolean renderFrame(boolean clear) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(Boolean.valueOf(clear), this, 276462750923800L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            if (clear) {
                GLES20.glBindFramebuffer(36160, 0);
                GLES20.glViewport(0, 0, ((Integer) PlayerGLRenderer.this.surfaceSize.first).intValue(), ((Integer) PlayerGLRenderer.this.surfaceSize.second).intValue());
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(16384);
            }
            GLES20.glFinish();
            return swapBuffers();
        }

        /**
         * Draws the texture over the whole surface through scene, waits with glFinish and swaps. A
         * null texture returns true without drawing.
         */
        public final boolean drawFrameBuffer(GLTexture fb) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(fb, this, 276458455955999L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            if (fb != null) {
                PlayerGLRenderer.this.scene.draw(fb, PlayerGLRenderer.this.surfaceSize, 0, true);
                GLES20.glFinish();
                return swapBuffers();
            }
            return true;
        }

        /**
         * A swap code other than 12288 is only logged, and true is returned regardless.
         */
        public final boolean swapBuffers() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 276467045891097L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            int code = PlayerGLRenderer.this.eglManager.swapBuffers();
            if (code != 12288) {
                Log.e(PlayerGLRenderer.this.tag, "renderFrameInternal swap error:" + code);
            }
            return true;
        }

        /**
         * Once released is set, the time is dropped with a log; otherwise it is boxed into a
         * message with what 11.
         */
        public void setSyncTimeMessage(long syncTime) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(Long.valueOf(syncTime), this, 276428391184920L).isSupported) {
                return;
            }
            if (this.released) {
                Log.i(PlayerGLRenderer.this.tag, "editplayerglmanager setSyncTime is released!");
                return;
            }
            Message message = Message.obtain();
            message.what = MSG_UPDATE_SYNC_TIME;
            message.obj = Long.valueOf(syncTime);
            this.handler.sendMessage(message);
        }

        /**
         * Width goes in arg1, height in arg2 and the surface in obj, the layout that case 4 in
         * handleMessage unpacks.
         */
        public void sendSurface(Surface surface, int width, int height) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(surface, width, height, this, 276445571054108L).isSupported) {
                return;
            }
            Message message = Message.obtain();
            message.what = 4;
            message.arg1 = width;
            message.arg2 = height;
            message.obj = surface;
            this.handler.sendMessage(message);
        }
    }
}
