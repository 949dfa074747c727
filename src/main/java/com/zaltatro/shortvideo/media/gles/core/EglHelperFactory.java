package com.zaltatro.shortvideo.media.gles.core;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

/**
 * Builds a GL thread's EGL helper (EGL14) from its config chooser and factories.
 */
public class EglHelperFactory {

    /**
     * The helper holds no EGL state until start is called on the GL thread that will use it.
     */
    public static IEglHelper create(GLBuilder.EGLConfigChooser configChooser, GLBuilder.EGLContextFactory contextFactory,
                                    GLBuilder.EGLWindowSurfaceFactory surfaceFactory) {
        return new EglHelper(configChooser, contextFactory, surfaceFactory);
    }

    private static class EglHelper implements IEglHelper {
        private final GLBuilder.EGLConfigChooser configChooser;
        private final GLBuilder.EGLContextFactory contextFactory;
        private final GLBuilder.EGLWindowSurfaceFactory surfaceFactory;
        private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        private EGLConfig config;
        private EGLContext context = EGL14.EGL_NO_CONTEXT;
        private EGLSurface surface = EGL14.EGL_NO_SURFACE;

        EglHelper(GLBuilder.EGLConfigChooser configChooser, GLBuilder.EGLContextFactory contextFactory,
                  GLBuilder.EGLWindowSurfaceFactory surfaceFactory) {
            this.configChooser = configChooser;
            this.contextFactory = contextFactory;
            this.surfaceFactory = surfaceFactory;
        }

        @Override
        public EglContextWrapper start(EglContextWrapper shareContext) {
            // version[0] receives the major number and version[1] the minor; a missing display or
            // failed initialize throws with the EGL error code.
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
                throw new IllegalStateException("eglInitialize failed: " + EGL14.eglGetError());
            }
            config = configChooser.chooseConfig(display);
            // A null share wrapper gives an unshared context, the same as EGL_NO_CONTEXT_WRAPPER.
            EGLContext share = shareContext == null ? EGL14.EGL_NO_CONTEXT : shareContext.getEglContext();
            context = contextFactory.createContext(display, config, share);
            // A factory may report failure as null or as EGL_NO_CONTEXT; both throw.
            if (context == null || context == EGL14.EGL_NO_CONTEXT) {
                throw new IllegalStateException("eglCreateContext failed: " + EGL14.eglGetError());
            }
            return new EglContextWrapper(context);
        }

        @Override
        public EGLSurface createSurface(Object nativeWindow) {
            // The new surface replaces the tracked one without destroying it, so the caller still
            // owns the previous surface.
            surface = surfaceFactory.createWindowSurface(display, config, nativeWindow);
            makeCurrent(surface);
            return surface;
        }

        @Override
        public EGLSurface createOffscreenSurface(int width, int height) {
            // Key/value pairs ending in EGL_NONE, e.g. 720x1280 gives {EGL_WIDTH, 720, EGL_HEIGHT,
            // 1280, EGL_NONE}.
            int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
            surface = EGL14.eglCreatePbufferSurface(display, config, attributes, 0);
            makeCurrent(surface);
            return surface;
        }

        @Override
        public boolean makeCurrent() {
            return makeCurrent(surface);
        }

        @Override
        public boolean makeCurrent(EGLSurface eglSurface) {
            // A null or missing surface changes neither the tracked surface nor the binding, and
            // reports false.
            if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
                return false;
            }
            // Tracked so swap, setPresentationTime and destroySurface() act on the surface last
            // made current.
            surface = eglSurface;
            return EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
        }

        @Override
        public boolean makeNoSurface() {
            // Keeps the context bound with no draw or read surface; the tracked surface stays for
            // a later makeCurrent().
            return EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, context);
        }

        @Override
        public int swap() {
            // The error is read only after a failed swap, so a success never reports a stale
            // error.
            return EGL14.eglSwapBuffers(display, surface) ? EGL14.EGL_SUCCESS : EGL14.eglGetError();
        }

        @Override
        public void setPresentationTime(long nsecs) {
            // The time stamps the tracked surface's next swap, so set it after making that surface
            // current and before swap.
            EGLExt.eglPresentationTimeANDROID(display, surface, nsecs);
        }

        @Override
        public void destroySurface() {
            destroySurface(surface);
        }

        @Override
        public void destroySurface(EGLSurface eglSurface) {
            // Before start or after finish there is no display, and nothing is destroyed.
            if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE || display == EGL14.EGL_NO_DISPLAY) {
                return;
            }
            // Everything is unbound first, the context too, so drawing afterwards needs
            // makeCurrent again.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            surfaceFactory.destroySurface(display, eglSurface);
            // The tracked surface is cleared only when it is the one destroyed.
            if (eglSurface == surface) {
                surface = EGL14.EGL_NO_SURFACE;
            }
        }

        @Override
        public void finish() {
            if (display == EGL14.EGL_NO_DISPLAY) {
                return;
            }
            // The context is unbound before it is destroyed. Resetting display afterwards makes a
            // second finish, or a later destroySurface, return at once.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (context != EGL14.EGL_NO_CONTEXT) {
                contextFactory.destroyContext(display, context);
                context = EGL14.EGL_NO_CONTEXT;
            }
            EGL14.eglTerminate(display);
            display = EGL14.EGL_NO_DISPLAY;
        }
    }
}
