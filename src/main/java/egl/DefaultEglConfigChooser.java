package egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

import com.zaltatro.audiovisualizerlib.eglcore.EGLConfigChooser;

/** Picks an RGBA 8888 config for the given GLES version, with a 16-bit depth buffer if asked. */
public class DefaultEglConfigChooser implements EGLConfigChooser {
    /**
     * EGL14 defines no ES3 renderable bit, so the value from EGL_KHR_create_context is given here.
     */
    private static final int EGL_OPENGL_ES3_BIT_KHR = 0x40;
    private final boolean withDepth;
    private final int glVersion;

    public DefaultEglConfigChooser(boolean withDepth, int glVersion) {
        this.withDepth = withDepth;
        this.glVersion = glVersion;
    }

    @Override
    public EGLConfig chooseConfig(EGLDisplay display, boolean supportEs2) {
        // The ES3 bit is used only when glVersion is 3 or more and the caller does not require
        // ES2; otherwise the ES2 bit.
        int renderable = glVersion >= 3 && !supportEs2 ? EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, withDepth ? 16 : 0,
                EGL14.EGL_RENDERABLE_TYPE, renderable,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is asked for. null comes back when the call fails or nothing matches, so
        // callers must handle null.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return null;
        }
        return configs[0];
    }
}
