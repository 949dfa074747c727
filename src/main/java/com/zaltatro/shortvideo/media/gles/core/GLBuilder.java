package com.zaltatro.shortvideo.media.gles.core;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

/**
 * The pieces a GL thread's EGL helper is built from: how it picks its config, creates its context
 * and creates its window surfaces.
 */
public class GLBuilder {

    /**
     * start calls this after eglInitialize, passing the initialized display.
     */
    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGLDisplay display);
    }

    /**
     * createContext gets EGL_NO_CONTEXT as shareContext when nothing is shared; returning null or
     * EGL_NO_CONTEXT makes start throw.
     */
    public interface EGLContextFactory {
        EGLContext createContext(EGLDisplay display, EGLConfig config, EGLContext shareContext);

        void destroyContext(EGLDisplay display, EGLContext context);
    }

    /**
     * nativeWindow goes to eglCreateWindowSurface unchecked, so it must be a type that call
     * accepts.
     */
    public interface EGLWindowSurfaceFactory {
        EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow);

        void destroySurface(EGLDisplay display, EGLSurface surface);
    }

    /** RGBA8888, with a 16-bit depth buffer when asked, for OpenGL ES 2 or 3, recordable. */
    public static class SimpleEGLConfigChooser implements EGLConfigChooser {
        private final boolean withDepthBuffer;
        private final int contextClientVersion;

        public SimpleEGLConfigChooser(boolean withDepthBuffer, int contextClientVersion) {
            this.withDepthBuffer = withDepthBuffer;
            this.contextClientVersion = contextClientVersion;
        }

        @Override
        public EGLConfig chooseConfig(EGLDisplay display) {
            // Any version from 3 up asks for an ES3-capable config; anything lower asks for ES2.
            int renderableType = contextClientVersion >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
            // EGL_RECORDABLE_ANDROID asks for a config whose surfaces can feed a video encoder; a
            // depth size of 0 sets no minimum on depth.
            int[] attributes = {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0,
                    EGL14.EGL_RENDERABLE_TYPE, renderableType,
                    EGLExt.EGL_RECORDABLE_ANDROID, 1,
                    EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Only the first match is taken, so EGL's sort order decides which config is used; no
            // match throws.
            if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] <= 0) {
                throw new IllegalArgumentException("no EGL config for OpenGL ES " + contextClientVersion);
            }
            return configs[0];
        }
    }

    public static class DefaultContextFactory implements EGLContextFactory {
        private final int contextClientVersion;

        public DefaultContextFactory(int contextClientVersion) {
            this.contextClientVersion = contextClientVersion;
        }

        @Override
        public EGLContext createContext(EGLDisplay display, EGLConfig config, EGLContext shareContext) {
            // The version should match the one given to the config chooser, or the context may not
            // fit the config.
            int[] attributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, contextClientVersion, EGL14.EGL_NONE};
            return EGL14.eglCreateContext(display, config, shareContext, attributes, 0);
        }

        @Override
        public void destroyContext(EGLDisplay display, EGLContext context) {
            EGL14.eglDestroyContext(display, context);
        }
    }

    /** Window surfaces on a Surface, SurfaceTexture or SurfaceHolder. */
    public static class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {
        @Override
        public EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow) {
            // An attribute list of only EGL_NONE takes the config's defaults.
            return EGL14.eglCreateWindowSurface(display, config, nativeWindow, new int[]{EGL14.EGL_NONE}, 0);
        }

        @Override
        public void destroySurface(EGLDisplay display, EGLSurface surface) {
            EGL14.eglDestroySurface(display, surface);
        }
    }
}
