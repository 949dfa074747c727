package egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import com.zaltatro.audiovisualizerlib.eglcore.EGLWindowSurfaceFactory;

/** Makes the window surface on a Surface, SurfaceTexture or SurfaceHolder. */
public class DefaultEglWindowSurfaceFactory implements EGLWindowSurfaceFactory {
    @Override
    public EGLSurface createSurface(EGLDisplay display, EGLConfig config, Object window) {
        // The attribute list holds only the terminator, so every surface attribute keeps its EGL
        // default. On failure this returns EGL_NO_SURFACE.
        return EGL14.eglCreateWindowSurface(display, config, window, new int[]{EGL14.EGL_NONE}, 0);
    }

    @Override
    public void destroySurface(EGLDisplay display, EGLSurface surface) {
        EGL14.eglDestroySurface(display, surface);
    }
}
