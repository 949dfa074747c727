package egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import com.zaltatro.audiovisualizerlib.eglcore.EGLContextFactory;

/** Makes a GLES context of the given client version, sharing the given context (if any). */
public class DefaultEglContextFactory implements EGLContextFactory {
    private final int glVersion;

    public DefaultEglContextFactory(int glVersion) {
        this.glVersion = glVersion;
    }

    @Override
    public EGLContext createContext(EGLDisplay display, EGLConfig config, EGLContext shared) {
        // The client version must suit the config's renderable type. E.g. 3 needs a config chosen
        // with the ES3 bit.
        int[] attribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, glVersion, EGL14.EGL_NONE};
        // A null shared context becomes EGL_NO_CONTEXT, so the new context shares with none. On
        // failure EGL returns EGL_NO_CONTEXT.
        return EGL14.eglCreateContext(display, config, shared == null ? EGL14.EGL_NO_CONTEXT : shared, attribs, 0);
    }

    @Override
    public void destroyContext(EGLDisplay display, EGLContext context) {
        EGL14.eglDestroyContext(display, context);
    }
}
