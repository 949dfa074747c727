/*
 * Gives a view press feedback by animating its scale. reset checks the view's pressed state and
 * runs either scaleUp toward pressScale or scaleDown back to 1, each lasting duration. The
 * animating flag is shared by both animations' listeners and by reset. Because of this, a release
 * during the scale-up is handled by the scale-up's end listener, which then shrinks the view.
 * Without the attribute, pressScale stays 1.0 and neither animation changes the size.
 */
package delegate;

import android.animation.Animator;
import android.content.res.TypedArray;
import android.view.View;

import app.resources.ResourceIds;
import com.zaltatro.uilib.anno.DelegateAnno;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import delegatecore.BaseDelegate;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class PressScaleDelegate<T extends View> extends BaseDelegate<T> {

    public PressScaleDelegate() {
    }

    /**
     * Length of each scale animation in milliseconds.
     */
    private long duration = 100;

    private void scaleUp() {
        // When the switches field is set and the proxy reports the call as supported, the body is
        // skipped. The listeners and the other methods use the same guard.
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 269496313865754L).isSupported) {
                return;
            }
        }
        view.animate().scaleX(pressScale).scaleY(pressScale).setDuration(duration).setListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (SwordSwitches.switches3 != null) {
                            if (SwordProxy.proxy1Arg(animation, this, 269453364192280L).isSupported) {
                                return;
                            }
                        }
                        // Marks an animation as running, so reset does not start a competing
                        // scale-down.
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (SwordSwitches.switches3 != null) {
                            if (SwordProxy.proxy1Arg(animation, this, 269457659159577L).isSupported) {
                                return;
                            }
                        }
                        animating = false;
                        // A tap shorter than the animation is finished here. For example, if the
                        // view is released 40 ms into the 100 ms scale-up, it still grows fully
                        // and then shrinks.
                        if (!view.isPressed()) {
                            scaleDown();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (SwordSwitches.switches3 != null) {
                            if (SwordProxy.proxy1Arg(animation, this, 269461954126874L).isSupported) {
                                return;
                            }
                        }
                        animating = false;
                        if (!view.isPressed()) {
                            // 取消的时候，还原缩放.
                            scaleDown();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        if (SwordSwitches.switches3 != null) {
                            if (SwordProxy.proxy1Arg(animation, this, 269466249094171L).isSupported) {
                                return;
                            }
                        }
                    }
                }).start();
    }

    /**
     * True from a scale animation's start until its end or cancel; reset reads it.
     */
    private boolean animating;

    /**
     * Static check for the press scale attribute on a TypedArray, usable without an instance.
     */
    public static boolean hasScaleAttr(TypedArray a) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(a, null, 269470544061468L);
            if (proxyResult.isSupported) return (boolean) proxyResult.result;
        }
        return a.hasValue(ResourceIds.pressScaleIndex);
    }

    private void scaleDown() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 269492018898457L).isSupported) {
                return;
            }
        }
        view.animate().scaleX(1).scaleY(1).setDuration(duration).setListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (SwordSwitches.switches3 != null) {
                            if (SwordProxy.proxy1Arg(animation, this, 269436184322588L).isSupported) {
                                return;
                            }
                        }
                        // The scale-down sets the same flag, so a release while the view is
                        // shrinking does not restart the scale-down.
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (SwordSwitches.switches3 != null) {
                            if (SwordProxy.proxy1Arg(animation, this, 269440479289885L).isSupported) {
                                return;
                            }
                        }
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (SwordSwitches.switches3 != null) {
                            if (SwordProxy.proxy1Arg(animation, this, 269444774257182L).isSupported) {
                                return;
                            }
                        }
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        if (SwordSwitches.switches3 != null) {
                            if (SwordProxy.proxy1Arg(animation, this, 269449069224479L).isSupported) {
                                return;
                            }
                        }
                    }
                }
        ).start();
    }

    @Override
    public void reset() {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 269479133996062L).isSupported) {
                return;
            }
        }
        super.reset();
        // Being pressed always starts a scale-up, even in the middle of an animation. When not
        // pressed, a scale-down starts only if no animation is running, because a running scale-up
        // checks the press state itself when it ends.
        if (view.isPressed()) {
            scaleUp();
        } else if (!animating) {//touch up
            scaleDown();
        }
    }

    private float pressScale = 1.0f;

    @Override
    public void parseAttributes(T view, TypedArray a) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(view, a, this, 269474839028765L).isSupported) {
                return;
            }
        }
        super.parseAttributes(view, a);
        // Defaults to 1.0 when the attribute is absent, which leaves the view's size unchanged
        // during both animations.
        pressScale = a.getFloat(ResourceIds.pressScaleIndex, 1.0f);
    }
}
