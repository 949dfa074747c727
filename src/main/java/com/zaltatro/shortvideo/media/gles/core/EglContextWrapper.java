package com.zaltatro.shortvideo.media.gles.core;

import android.opengl.EGL14;
import android.opengl.EGLContext;

/**
 * An EGL context as the GL threads share it; EGL_NO_CONTEXT_WRAPPER stands for "none yet".
 */
public class EglContextWrapper {
    /**
     * Wraps EGL14.EGL_NO_CONTEXT, so passing it to start creates a context that shares with
     * nothing.
     */
    public static final EglContextWrapper EGL_NO_CONTEXT_WRAPPER = new EglContextWrapper(EGL14.EGL_NO_CONTEXT);

    private final EGLContext eglContext;

    public EglContextWrapper(EGLContext eglContext) {
        this.eglContext = eglContext;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }
}
