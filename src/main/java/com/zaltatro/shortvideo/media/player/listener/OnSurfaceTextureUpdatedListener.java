package com.zaltatro.shortvideo.media.player.listener;

import android.graphics.SurfaceTexture;

/**
 * Fired each time the player view's surface texture receives a new frame.
 */
public interface OnSurfaceTextureUpdatedListener {
    /**
     * surfaceTexture is the view's texture that just received a frame.
     */
    void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture);
}
