package egl;

import com.zaltatro.audiovisualizerlib.compositor.egl.EglManagerImpl;
import com.zaltatro.audiovisualizerlib.eglcore.EGLConfigChooser;
import com.zaltatro.audiovisualizerlib.eglcore.EGLContextFactory;
import com.zaltatro.audiovisualizerlib.eglcore.EGLWindowSurfaceFactory;
import com.zaltatro.audiovisualizerlib.eglcore.GLRenderer;

/** Makes the EGL core that a render thread draws through, from its three factories. */
public class EglCoreFactory {
    public static GLRenderer create(EGLConfigChooser configChooser, EGLContextFactory contextFactory,
                                    EGLWindowSurfaceFactory surfaceFactory) {
        // Each call returns a new core. The return type is GLRenderer, so callers depend only on
        // that interface.
        return new EglManagerImpl(configChooser, contextFactory, surfaceFactory);
    }
}
