package com.zaltatro.shortvideo.media.player;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An OpenGL ES 2 context of its own that draws into a Surface (a window surface), for a decoder
 * thread that renders decoded frames itself. All calls belong on the thread that called eglSetup.
 */
public class EGLBase {
    private final Surface mSurface;
    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mEglSurface = EGL14.EGL_NO_SURFACE;

    public EGLBase(Surface surface) {
        mSurface = surface;
    }

    /**
     * Creates the context and window surface but binds neither; call makeCurrent next on this
     * thread.
     */
    public void eglSetup() {
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // version receives major then minor; failure to start EGL throws.
        if (mDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(mDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        // RGBA8888 for ES2, with no depth buffer and no recordable flag.
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only the first match is taken; none throws.
        if (!EGL14.eglChooseConfig(mDisplay, attribList, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            throw new RuntimeException("unable to find an RGBA8888 EGLConfig");
        }
        mContext = EGL14.eglCreateContext(mDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // An attribute list of only EGL_NONE takes defaults; mSurface must still be a valid
        // Surface here.
        mEglSurface = EGL14.eglCreateWindowSurface(mDisplay, configs[0], mSurface, new int[]{EGL14.EGL_NONE}, 0);
        if (mContext == null || mEglSurface == null) {
            throw new RuntimeException("EGL context or surface creation failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    /**
     * Throws instead of returning false, so no drawing goes ahead unbound.
     */
    public void makeCurrent() {
        if (!EGL14.eglMakeCurrent(mDisplay, mEglSurface, mEglSurface, mContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    /**
     * Returns false on a failed swap rather than throwing.
     */
    public boolean eglSwapBuffers() {
        return EGL14.eglSwapBuffers(mDisplay, mEglSurface);
    }

    /**
     * Queried from EGL on every call, not cached.
     */
    public int getSurfaceWidth() {
        int[] value = new int[1];
        EGL14.eglQuerySurface(mDisplay, mEglSurface, EGL14.EGL_WIDTH, value, 0);
        return value[0];
    }

    public int getSurfaceHeight() {
        int[] value = new int[1];
        EGL14.eglQuerySurface(mDisplay, mEglSurface, EGL14.EGL_HEIGHT, value, 0);
        return value[0];
    }

    public void release() {
        // Unbinds before destroying, then eglReleaseThread drops this thread's EGL state before
        // the display is terminated. A second call, or one before eglSetup, only resets the
        // fields. mSurface itself is not released here.
        if (mDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mDisplay, mEglSurface);
            EGL14.eglDestroyContext(mDisplay, mContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mDisplay);
        }
        mDisplay = EGL14.EGL_NO_DISPLAY;
        mContext = EGL14.EGL_NO_CONTEXT;
        mEglSurface = EGL14.EGL_NO_SURFACE;
    }
}
