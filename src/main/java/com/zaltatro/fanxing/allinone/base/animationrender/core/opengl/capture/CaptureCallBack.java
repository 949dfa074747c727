package com.zaltatro.fanxing.allinone.base.animationrender.core.opengl.capture;

import android.graphics.Bitmap;

/**
 * Receives the frame that a GL capture (app.render.ScreenCapture) read back as a bitmap.
 */
public interface CaptureCallBack {

    void onCapture(Bitmap bitmap);
}
