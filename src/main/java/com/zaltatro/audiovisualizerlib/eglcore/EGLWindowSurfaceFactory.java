/*
 * Creates and destroys EGL surfaces for a display and config; the target for a new surface is
 * passed as an untyped Object.
 */
package com.zaltatro.audiovisualizerlib.eglcore;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public interface EGLWindowSurfaceFactory {
    EGLSurface createSurface(EGLDisplay display, EGLConfig config, Object obj);

    void destroySurface(EGLDisplay display, EGLSurface surface);
}
