/*
 * Fades a panel view out and in with two animations that are loaded on first use, cached on the
 * instance and reused on later calls. Hiding sets the view GONE only when the fade-out ends, then
 * posts a VideoFuncClickEvent with a null argument through SvEnvInnerManager's event bus. Showing
 * makes the view visible before its fade-in starts. cancelAnimations stops whichever cached
 * animations exist.
 */
package app.media.cover;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.sveditimpl.R;

import galdetia.VideoFuncClickEvent;
import logging.Logger;

public class ClipWindowHelper {
    /**
     * Loaded once and reused; its end listener is bound to the view passed on the call that first
     * loaded it.
     */
    private Animation hideAnimation;
    private Animation showAnimation;

    public void cancelAnimations() {
        if (this.hideAnimation != null) {
            this.hideAnimation.cancel();
        }
        if (this.showAnimation != null) {
            this.showAnimation.cancel();
        }
    }

    public void hidePanel(Context context, final View bindView) {
        // 0 is View.VISIBLE, so a panel that is invisible or gone is left alone and no event is
        // posted.
        if (bindView.getVisibility() != 0) {
            return;
        }
        if (this.hideAnimation == null) {
            this.hideAnimation = AnimationUtils.loadAnimation(context, R.anim.sv_multi_dialog_bg_out);
            this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Logger.debug("SvFunAnimatorDelegate", "hidePanelAnim->onAnimationStart: view=" + bindView);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding the view only at the end keeps it drawn for the whole fade-out.
                    bindView.setVisibility(View.GONE);
                    Logger.debug("SvFunAnimatorDelegate", "hidePanelAnim->onAnimationEnd: view=" + bindView);
                    SvEnvInnerManager.getInstance().eventBusPost(new VideoFuncClickEvent(null));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bindView.setAnimation(this.hideAnimation);
        }
        bindView.startAnimation(this.hideAnimation);
    }

    public void showPanel(Context context, View bindView) {
        if (this.showAnimation == null) {
            this.showAnimation = AnimationUtils.loadAnimation(context, R.anim.sv_multi_dialog_bg_in);
            bindView.setAnimation(this.showAnimation);
        }
        // The view is made visible before the fade-in starts, otherwise the animation would run on
        // a view that is not drawn.
        bindView.setVisibility(View.VISIBLE);
        bindView.startAnimation(this.showAnimation);
    }
}
