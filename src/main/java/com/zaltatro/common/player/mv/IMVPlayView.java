/*
 * Contract for a view that reports whether playback is running and exposes its drawing surface,
 * letting callers register SurfaceHolder callbacks on it.
 */
package com.zaltatro.common.player.mv;

import android.view.SurfaceHolder;

public interface IMVPlayView {
    boolean isPlaying();

    void addSurfaceCallback(SurfaceHolder.Callback callback);

    SurfaceHolder getSurfaceHolder();
}
