/*
 * Callback passing the Android SurfaceTexture whose texture image was just updated.
 */
package com.zaltatro.svplayer.media.player.listener;

import android.graphics.SurfaceTexture;

/**
 * 通知上层  surfaceTexture调用了updatetexImage()
 */
public interface OnSurfaceTextureUpdatedListener {
    void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture);
}
