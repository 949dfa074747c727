package com.zaltatro.shortvideo.media.effect.templateadapter;

import android.graphics.Bitmap;

/**
 * Receives each frame that a template effect has rendered, with its timestamp in milliseconds.
 */
public interface ITemplateListener {
    /**
     * Called with each rendered frame and its timestamp in milliseconds.
     */
    void onFrameArrive(Bitmap bitmap, long timestamp);
}
