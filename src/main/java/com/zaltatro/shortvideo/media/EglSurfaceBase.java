package com.zaltatro.shortvideo.media;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * An EGL surface of an EglCore: the window surfaces (WindowSurface) create theirs on a Surface or
 * SurfaceTexture and release it here.
 */
public class EglSurfaceBase {
    protected EglCore mEglCore;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;

    protected EglSurfaceBase(EglCore eglCore) {
        mEglCore = eglCore;
    }

    public void createWindowSurface(Object surface) {
        mEGLSurface = mEglCore.createWindowSurface(surface);
    }

    public void releaseEglSurface() {
        mEglCore.releaseSurface(mEGLSurface);
        mEGLSurface = EGL14.EGL_NO_SURFACE;
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEGLSurface);
    }

    /** Shows what was drawn (or, on an encoder's input surface, sends the frame to the encoder). */
    public boolean swapBuffers() {
        return mEglCore.swapBuffers(mEGLSurface);
    }

    /** The presentation time of the next frame swapped, in nanoseconds. */
    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(mEGLSurface, nsecs);
    }
}
