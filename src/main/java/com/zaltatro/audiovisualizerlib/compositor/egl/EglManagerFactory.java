/*
 * Builds an EglManager from the three given EGL factories and returns it as the interface type.
 */
package com.zaltatro.audiovisualizerlib.compositor.egl;

import com.zaltatro.audiovisualizerlib.eglcore.EGLConfigChooser;
import com.zaltatro.audiovisualizerlib.eglcore.EGLContextFactory;
import com.zaltatro.audiovisualizerlib.eglcore.EGLWindowSurfaceFactory;

public class EglManagerFactory
{
    /**
     * Each call returns a new manager that only stores these factories; EGL setup waits until
     * start.
     */
    public static EglManager create(EGLConfigChooser configChooser, EGLContextFactory contextFactory, EGLWindowSurfaceFactory surfaceFactory) {
        return new EglManagerImpl(configChooser, contextFactory, surfaceFactory);
    }
}
