/*
 * Adapts a lazily inflated MiddleHollowLayout, a mask with a hole, to OverlayFrameInterface. The
 * ViewStub is inflated on the first show(). Until then the listener, inner-view and fade calls do
 * nothing and isShowing is false, while the background color and multi-window offset are kept in
 * fields and applied later. showWithHole shows the layout and positions the hole. fadeOut runs 300
 * ms alpha animations on a given view and on the mask, then hides the mask with GONE when its fade
 * ends.
 */
package app.ui3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.common.base.OverlayFrameInterface;
import com.zaltatro.common.base.uiframe.MiddleHollowLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HollowOverlayView implements OverlayFrameInterface{
    /**
     * Both fields are public, and hollowLayout stays null until inflation succeeds.
     */
    public ViewStub viewStub;
    public MiddleHollowLayout hollowLayout;

    public HollowOverlayView(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * A value of 0 doubles as "not set": inflateLayout skips the color when it is 0.
     */
    private int backgroundColor;

    private int multiWindowHeightOffset;

    private void inflateLayout(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 265983030565400L).isSupported) {
            return;
        }
        try {
            // ViewStub.inflate replaces the stub in its parent and can succeed only once. Any
            // exception, including a failed cast, is printed and leaves hollowLayout null.
            hollowLayout = (MiddleHollowLayout) viewStub.inflate();
            if(backgroundColor != 0){
                hollowLayout.setMaskBackgroundColor(backgroundColor);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void fadeOut(View view){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 266017390304280L).isSupported) {
            return;
        }
        if(view == null){
            return;
        }

        if(hollowLayout == null){
            return;
        }
        // Clears any view Animation on both views before the property animators start.
        view.clearAnimation();
        hollowLayout.clearAnimation();
        long duration = 300;
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(duration).start();
        // Only the mask's fader gets the end listener, so hide() runs once when the mask's fade
        // ends; the passed view is faded but never hidden.
        ObjectAnimator fader = ObjectAnimator.ofFloat(hollowLayout, View.ALPHA, 1f, 0f);
        fader.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (SwordSwitches.switches3 != null
                        && SwordProxy.proxy1Arg(animation, this, 265978735597599L).isSupported) {
                    return;
                }
                hide();
            }
        });
        fader.setDuration(duration).start();
    }

    @Override
    public void setMaskClickListener(View.OnClickListener listener){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 266025980238874L).isSupported) {
            return;
        }
        // Calls made before show() has inflated the layout are dropped, not queued.
        if(hollowLayout == null){
            return;
        }
        hollowLayout.setMaskClickListener(listener);
    }

    @Override
    public void setInnerView(View view){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 266021685271577L).isSupported) {
            return;
        }
        if(hollowLayout == null){
            return;
        }
        hollowLayout.setInnerView(view);
    }

    @Override
    public boolean isShowing(){
        if (SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = SwordProxy.proxy0Arg(this, 266004505401885L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if(hollowLayout == null){
            return false;
        }
        // Only VISIBLE counts as showing; INVISIBLE and GONE both report false.
        return hollowLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showWithHole(int top, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(top, height, this, 266000210434588L).isSupported) {
            return;
        }
        // show() inflates the layout on first use. The stored offset is pushed on each call
        // because setMultiWindowHeightOffset only records it and never touches the layout.
        show();
        hollowLayout.setInMultiWindowModeHeightOffset(multiWindowHeightOffset);
        hollowLayout.setHoleRange(top, height);
    }

    @Override
    public void setMultiWindowHeightOffset(int multiWindowOffset){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(multiWindowOffset, this, 266030275206171L).isSupported) {
            return;
        }
        multiWindowHeightOffset = multiWindowOffset;
    }

    @Override
    public void fadeIn(View view){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 266013095336479L).isSupported) {
            return;
        }
        if(view == null){
            return;
        }

        if(hollowLayout == null){
            return;
        }

        view.clearAnimation();
        hollowLayout.clearAnimation();
        long duration = 300;
        // Both alphas animate from 0 to 1 over 300 ms, starting fully transparent whatever their
        // current alpha.
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(duration).start();
        ObjectAnimator.ofFloat(hollowLayout, View.ALPHA, 0f, 1f).setDuration(duration).start();
    }

    @Override
    public void hide() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 265995915467291L).isSupported) {
            return;
        }
        if(hollowLayout != null){
            // Setting GONE makes the mask take no layout space; the inflated layout is kept for
            // the next show().
            hollowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBackgroundColor(int color){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(color, this, 266008800369182L).isSupported) {
            return;
        }
        if(hollowLayout == null){
            // The color is saved for inflateLayout while nothing is inflated yet. Once inflated,
            // the color goes straight to the layout and this field is no longer updated.
            backgroundColor = color;
            return;
        }
        hollowLayout.setMaskBackgroundColor(color);
    }

    @Override
    public void show() {
        // Inflates only while hollowLayout is null, so later calls just make the existing layout
        // visible.
        if(hollowLayout == null){
            inflateLayout();
        }
        hollowLayout.setVisibility(View.VISIBLE);
    }
}
