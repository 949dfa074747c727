/*
 * Image view that shows an InteractDrawable built from an InteractVideoEntity and holds playback
 * settings: loop count, repeat start frame, whether to hide after stop, and a callback. Each
 * setter, and applyRepeatCount, first consults SwordProxy with a fixed ID when
 * SwordSwitches.switches3 is non-null, and skips its own body if the proxy reports isSupported.
 * The settings take effect at different times, so the order of calls matters.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.interact.core;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import interact.InteractDrawable;

public class InteractImageView extends ImageView 
{
  private IInteractImageViewCallback callback;
  private boolean clearsAfterStop;
  private int loops;
  private int repeatStartFrame;
  private ValueAnimator animator;

  /**
   * Converts a total loop count into ValueAnimator's repeat count, which counts the runs after the
   * first. For example, loops 3 gives 2, so three plays, while zero or negative gives 99999. A
   * null animator is ignored.
   */
  private void applyRepeatCount(ValueAnimator paramValueAnimator, int n) {
    if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(paramValueAnimator, n, this, 239178139271199L).isSupported) {
      return;
    }
    if (paramValueAnimator != null)
      paramValueAnimator.setRepeatCount(n > 0 ? n - 1 : 99999);
  }

  /**
   * Cancels the animator and drops its update listeners before clearing the drawable, so no
   * listener fires on a detached view.
   */
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (this.animator != null) {
      this.animator.cancel();
      this.animator.removeAllUpdateListeners();
    }
    setImageDrawable(null);
  }

  public void setCallback(IInteractImageViewCallback callback) {
    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 239191024173594L).isSupported) {
      return;
    }
    this.callback = callback;
  }

  public void setClearsAfterStop(boolean clearsAfterStop) {
    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(clearsAfterStop, this, 239182434239000L).isSupported) {
      return;
    }
    this.clearsAfterStop = clearsAfterStop;
  }

  /**
   * Stores the count and applies it at once to the current animator, if there is one.
   */
  public void setLoops(int loops) {
    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(loops, this, 239173844303902L).isSupported) {
      return;
    }
    this.loops = loops;
    applyRepeatCount(this.animator, loops);
  }

  public void setRepeatStartFrame(int repeatStartFrame) {
    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(repeatStartFrame, this, 239186729206297L).isSupported) {
      return;
    }
    this.repeatStartFrame = repeatStartFrame;
  }

  public void setVideoEntity(InteractVideoEntity videoEntity) 
  {
    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(videoEntity, this, 239139484565022L).isSupported) {
      return;
    }
    InteractDrawable d = new InteractDrawable(videoEntity);
    // clearsAfterStop is read only here, so setClearsAfterStop must come before this call to
    // affect this drawable.
    d.setHidden(this.clearsAfterStop);
    setImageDrawable(d);
  }

  protected InteractImageView() {
    super(null);
  }
}
