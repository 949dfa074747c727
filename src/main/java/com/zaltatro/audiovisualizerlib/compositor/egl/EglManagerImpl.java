package com.zaltatro.audiovisualizerlib.compositor.egl;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;
import android.util.Log;

import com.zaltatro.audiovisualizerlib.eglcore.EGLConfigChooser;
import com.zaltatro.audiovisualizerlib.eglcore.EGLContextFactory;
import com.zaltatro.audiovisualizerlib.eglcore.EGLWindowSurfaceFactory;
import com.zaltatro.audiovisualizerlib.eglcore.GLRenderer;

import egl.EglContextHolder;
import egl.GlState;

/**
 * EGL 初始化实现，支持 EGL 1.4
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class EglManagerImpl implements EglManager, GLRenderer
{
    public static final String TAG = "b";

    /**
     * The Egl display
     */
    public EGLDisplay display;

    /**
     * The Egl surface
     */
    public EGLSurface surface;

    /**
     * The Egl context
     */
    public EGLContext context;

    /**
     * The Egl config
     */
    public EGLConfig config;

    /**
     * 配置管理器
     */
    public EGLConfigChooser configChooser = null;

    /**
     * context 管理器
     */
    public EGLContextFactory contextFactory = null;

    /**
     * surface 管理器
     */
    public EGLWindowSurfaceFactory surfaceFactory = null;

    public EglManagerImpl(EGLConfigChooser configChooser, EGLContextFactory contextFactory, EGLWindowSurfaceFactory surfaceFactory) {
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
    }

    @Override
    public EglContextHolder start(EglContextHolder buctx)
    {
        Log.w(TAG, "start() tid=" + Thread.currentThread().getId());
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

        if (display == EGL14.EGL_NO_DISPLAY) {
            checkError("eglGetDisplay failed");
        }

        int versions[] = new int[2];

        // versions receives the EGL major version at index 0 and the minor version at index 1.
        if (!EGL14.eglInitialize(display, versions, 0, versions, 1)) {
            display = null;
            checkError("eglInitialize failed");
        }

        // Failures in this method are only logged through checkError and execution continues, so
        // display or context may be null afterwards.
        config = configChooser.chooseConfig(display, false);
        // config 为空时不创建 context
        if (config != null) {
            // buctx must be non-null, because its context is handed to the context factory.
            context = contextFactory.createContext(display, config, buctx.getContext());
        }

        // context 创建失败时记录错误
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            context = null;
            checkError("createContext");
        }
        Log.w(TAG, "createContext " + context + " tid=" + Thread.currentThread().getId());

        // start never creates a surface. createSurface or createPbufferSurface must run before
        // makeCurrent or swapBuffers do anything.
        surface = null;

        // A new holder is returned and the caller's holder is left unchanged. Its context is null
        // if creation failed.
        buctx = new EglContextHolder();
        buctx.setContext(context);
        return buctx;
    }

    @Override
    public int swapBuffers()
    {
        // Return an EGL error if the swap failed
        if (surface == null) {
            // -1 lies outside the EGL error code range, so callers can tell "no surface" from a
            // failed swap.
            return -1;
        }
        if (!EGL14.eglSwapBuffers(display, surface)) {
            Log.w(TAG, String.format("swap: start get error"));
            return EGL14.eglGetError();
        }
        return EGL14.EGL_SUCCESS;

    }

    @Override
    public void makeCurrent()
    {
        // This does nothing at all unless display, surface and context all exist.
        if (display != null && surface != null && context != null) {
            EGL14.eglMakeCurrent(display, surface, surface, context);
        }
    }

    @Override
    public void finish()
    {
        Log.w(TAG, "finish() tid=" + Thread.currentThread().getId());
        // finish does not touch the surface. Call destroySurface first, because releaseSurface
        // needs the display that is nulled below.
        if (context != null) {
            contextFactory.destroyContext(display, context);
            context = null;
        }
        if (display != null) {
            // eglReleaseThread unbinds the calling thread's current context, so finish should run
            // on the rendering thread.
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
            display = null;
        }
    }

    /**
     * This only logs and never throws.
     */
    public final void checkError(String errmsg) {
        // Get the latest egl error and log it
        int errorCode = EGL14.eglGetError();
        logEglException(errmsg, errorCode);
    }

    /**
     * The result is the description plus " failed"; for example, "eglMakeCurrent" becomes
     * "eglMakeCurrent failed". errorCode is not part of the text.
     */
    public static String errorMessage(String description, int errorCode) {
        return description + " failed";
    }

    public static void logEglError(String tag, String description, int errorCode) {
        String errorMsg = errorMessage(description, errorCode);
        Log.w(tag, errorMsg);
    }

    public static void logEglException(String description, int errorCode) {
        String errorMsg = errorMessage(description, errorCode);
        Log.e(TAG, "throwEglException tid=" + Thread.currentThread().getId() + " " + errorMsg);
    }

    @Override
    public EGLSurface createSurface(Object win)
    {
        Log.w(TAG, "createSurface()  tid=" + Thread.currentThread().getId());

        if (display == null) {
            Log.e(TAG, "eglDisplay not initialized");
            return null;
        }

        if (config == null) {
            Log.e(TAG, "mEglConfig not initialized");
            return null;
        }

        /*
         * Release any previous surface before creating a new one.
         */
        releaseSurface();

        /*
         * Create an EGL surface we can render into.
         */

        surface = surfaceFactory.createSurface(display, config, win);

        if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
            // eglGetError returns and clears the pending error, so the code is read once here and
            // then lost.
            if (EGL14.eglGetError() == EGL14.EGL_BAD_NATIVE_WINDOW) {
                Log.e(TAG, "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
            }
            return null;
        }

        /*
         * Before we can issue GL commands, we need to make sure
         * the context is current and bound to a surface.
         */
        if (context != null) {
            // On failure the surface stays assigned to the field and is freed by the next
            // releaseSurface.
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                logEglError(TAG, "eglMakeCurrent", EGL14.eglGetError());
                return null;
            }
        }
        return surface;
    }

    @Override
    public boolean createPbufferSurface(int width, int height)
    {
        Log.w(TAG, "createSurface()  tid=" + Thread.currentThread().getId());

        if (display == null) {
            Log.e(TAG, "eglDisplay not initialized");
            return false;
        }

        if (config == null) {
            Log.e(TAG, "mEglConfig not initialized");
            return false;
        }

        /*
         * Release any previous surface before creating a new one.
         */
        releaseSurface();

        /*
         * Create an EGL surface we can render into.
         */
        int surfaceAttribs[] = {
                EGL14.EGL_WIDTH, width,
                EGL14.EGL_HEIGHT, height,
                EGL14.EGL_NONE
        };

        // This creates an offscreen surface of width by height pixels. The attribute list must end
        // with EGL_NONE.
        surface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttribs, 0);

        if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
            if (EGL14.eglGetError() == EGL14.EGL_BAD_NATIVE_WINDOW) {
                Log.e(TAG, "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
            }
            return false;
        }

        /*
         * Before we can issue GL commands, we need to make sure
         * the context is current and bound to a surface.
         */
        if (context != null) {
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                logEglError(TAG, "eglMakeCurrent", EGL14.eglGetError());
                return false;
            }
        }
        return true;
    }

    @Override
    public void destroySurface()
    {
        Log.w(TAG, "destroySurface()  tid=" + Thread.currentThread().getId());
        releaseSurface();
    }

    public final void releaseSurface() {
        if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
            // The context is unbound before the surface is destroyed so the surface is no longer
            // current. A surface equal to EGL_NO_SURFACE from a failed creation is skipped.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            surfaceFactory.destroySurface(display, surface);
            surface = null;
        }
    }

    // GLRenderer, the core that the render threads draw through: setFilter sets EGL up (NONE
    // when no context came), indexOf makes the window surface (0, or -1 on failure), isReady
    // makes it current, getState swaps buffers; init binds it again before pause drops the
    // surface and release ends EGL.

    @Override
    public void init() {
        makeCurrent();
    }

    @Override
    public int indexOf(Object window) {
        return createSurface(window) == null ? -1 : 0;
    }

    @Override
    public boolean isReady() {
        makeCurrent();
        return display != null && surface != null && context != null;
    }

    @Override
    public void pause() {
        destroySurface();
    }

    @Override
    public void release() {
        finish();
    }

    @Override
    public GlState setFilter(GlState state) {
        start(EglContextHolder.DEFAULT);
        return context == null ? GlState.NONE : GlState.READY;
    }

    @Override
    public int getState() {
        return swapBuffers();
    }
}
