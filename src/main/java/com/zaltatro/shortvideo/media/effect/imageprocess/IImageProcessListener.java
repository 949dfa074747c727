package com.zaltatro.shortvideo.media.effect.imageprocess;

/**
 * Hears when the image process thread's GL environment is ready (after init) and when it is gone
 * (after destroy).
 */
public interface IImageProcessListener {
    void onGLThreadPrepared();

    void onGLThreadDestroy();
}
