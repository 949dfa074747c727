package com.zaltatro.shortvideo.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Recordable EGL window surface.
 * <p>
 * It's good practice to explicitly {@link #release()} the surface, preferably from a "finally"
 * block.
 */
public class WindowSurface extends EglSurfaceBase {
    private Surface mSurface;
    private boolean mReleaseSurface;

    /**
     * Associates an EGL surface with the native window surface.
     * <p>
     * Set releaseSurface to true if you want the Surface to be released when release() is
     * called.  This is convenient, but can interfere with framework classes that expect to
     * manage the Surface themselves (e.g. if you release a SurfaceView's Surface, the
     * surfaceDestroyed() callback won't fire).
     */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        // mSurface stays null for the SurfaceTexture constructor, which is what recreate checks.
        createWindowSurface(surface);
        mSurface = surface;
        mReleaseSurface = releaseSurface;
    }

    /**
     * Associates an EGL surface with the SurfaceTexture.
     */
    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
    }

    /**
     * Rebinds the same native Surface to a different EglCore; only works for Surface-backed
     * instances.
     */
    public void recreate(EglCore newEglCore){
        if(null == mSurface)
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        mEglCore = newEglCore;
        createWindowSurface(mSurface);
    }

    /**
     * Releases any resources associated with the EGL surface (and, if configured to do so,
     * with the Surface as well).
     * <p>
     * Does not require that the surface's EGL context be current.
     */
    public void release() {
        // The EGL surface is released before the Surface it wraps; mSurface is nulled so a second
        // release call does nothing to it.
        releaseEglSurface();
        if(null != mSurface){
            if(mReleaseSurface) {
                mSurface.release();
            }
            mSurface = null;
        }
    }
}
