/*
 * Pairs creation and disposal of EGL contexts on a display; createContext takes a config plus a
 * further EGLContext argument.
 */
package com.zaltatro.audiovisualizerlib.eglcore;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

public interface EGLContextFactory {
    EGLContext createContext(EGLDisplay display, EGLConfig config, EGLContext eglcontext);

    void destroyContext(EGLDisplay display, EGLContext context);
}
