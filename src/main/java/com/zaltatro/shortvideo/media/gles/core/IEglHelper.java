package com.zaltatro.shortvideo.media.gles.core;

import android.opengl.EGLSurface;

/**
 * The EGL state of one GL thread: its display, context and current surface.
 */
public interface IEglHelper {
    /** Creates the context, sharing the given one; @return the new context */
    EglContextWrapper start(EglContextWrapper shareContext);

    /** Creates a window surface on the native window and makes it the current one. */
    EGLSurface createSurface(Object nativeWindow);

    /** Creates a pbuffer surface of the size and makes it the current one. */
    EGLSurface createOffscreenSurface(int width, int height);

    /**
     * Binds the context to the surface last created or made current; false when there is none.
     */
    boolean makeCurrent();

    /**
     * The given surface becomes the one that swap and destroySurface() act on; null or
     * EGL_NO_SURFACE returns false and changes nothing.
     */
    boolean makeCurrent(EGLSurface surface);

    /** Binds the context with no surface. */
    boolean makeNoSurface();

    /** @return EGL14.EGL_SUCCESS, or the EGL error of the swap */
    int swap();

    /** The presentation time, in nanoseconds, of the current surface's next frame. */
    void setPresentationTime(long nsecs);

    /**
     * Destroys the tracked surface and leaves no context bound.
     */
    void destroySurface();

    void destroySurface(EGLSurface surface);

    /** Destroys the context and releases the display. */
    void finish();
}
