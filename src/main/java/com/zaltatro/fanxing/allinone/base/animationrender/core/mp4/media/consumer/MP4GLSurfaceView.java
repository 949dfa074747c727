/*
 * GLSurfaceView that applies a fixed EGL setup whenever a renderer is attached.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.consumer;

import android.opengl.GLSurfaceView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MP4GLSurfaceView	
  extends GLSurfaceView
{
  @Override
  public void setRenderer(Renderer renderer) {
    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(renderer, this, 239491671888920L).isSupported) {
      return;
    }
    setEGLContextClientVersion(2);
    setZOrderOnTop(true);
    setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    getHolder().setFormat(1);
    super.setRenderer(renderer);
    setRenderMode(0);
  }

  protected MP4GLSurfaceView() {
    super(null);
  }
}
