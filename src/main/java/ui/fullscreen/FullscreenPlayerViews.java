/*
 * Keeps references to the fullscreen player's overlay views, looked up once from a root view, and
 * offers show, hide and update calls for them. Every method first offers the call to SwordProxy;
 * when SwordSwitches.switches1 is set and the proxy reports isSupported, the normal body is
 * skipped or the proxy's value is returned. A view whose id is not found stays null, and the
 * methods then do nothing for it. The long-press Lottie animation is prepared in the constructor,
 * restarted from zero by showLongPressTip and stopped and rewound by hideLongPressTip.
 */
package ui.fullscreen;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zaltatro.android.R;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.widget.KG11CommLoadingView;
import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.zaltatro.pulu.video.fullscreen.widget.VideoDoubleLikeAnimationLayer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class FullscreenPlayerViews {

    private final View topLayer;
    private final KG11CommLoadingView loadingView;
    private final View centerPlayView;
    private final VideoDoubleLikeAnimationLayer doubleLikeLayer;
    private final View longPressTipView;
    private final TextView seekProgressView;
    private final TextView cantPlayReasonView;
    private final LottieAnimationView longPressAnimView;

    /**
     * Package-private, so instances are created only from inside ui.fullscreen. loadingView is
     * cast while the other fields rely on findViewById's generic return.
     */
    FullscreenPlayerViews(View root) {
        topLayer = root.findViewById(R.id.layout_always_top_layer);
        loadingView = (KG11CommLoadingView) root.findViewById(com.zaltatro.common.R.id.v_base_loading);
        centerPlayView = root.findViewById(R.id.iv_center_play);
        doubleLikeLayer = root.findViewById(R.id.fl_double_like_layer);
        longPressTipView = root.findViewById(R.id.tv_long_press_speed_tip);
        longPressAnimView = root.findViewById(R.id.im_long_press_image_anim);
        seekProgressView = root.findViewById(R.id.tv_seek_progress_tip);
        cantPlayReasonView = root.findViewById(R.id.tv_cant_play_reason);
        // Runs after all fields are assigned because it reads longPressAnimView.
        setupForwardAnimation();
    }

    private void setupForwardAnimation() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28720446735886L).isSupported) {
            return;
        }
        if (longPressAnimView == null) return;
        try {
            longPressAnimView.setAnimation("pulu_forward_anim.json");
            // A repeat count of -1 makes Lottie loop without end. Errors from loading the asset
            // are swallowed so that a bad animation cannot stop construction.
            longPressAnimView.setRepeatCount(-1);
        } catch (Throwable ignored) {
        }
    }

    private void setVisibilitySafe(View view, int visibility) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, visibility, this, 28716151768589L).isSupported) {
            return;
        }
        // setVisibility is called only when the value really changes, which skips redundant calls;
        // a null view is ignored.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public void setTopLayerVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 28681792029709L).isSupported) {
            return;
        }
        // Hidden means GONE, not INVISIBLE, so the layer gives up its layout space.
        setVisibilitySafe(topLayer, visible ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28656022225423L).isSupported) {
            return;
        }
        setVisibilitySafe(loadingView, View.VISIBLE);
    }

    public void hideLoading() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28660317193224L).isSupported) {
            return;
        }
        setVisibilitySafe(loadingView, View.GONE);
    }

    public void showCenterPlay() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28664612160521L).isSupported) {
            return;
        }
        setVisibilitySafe(centerPlayView, View.VISIBLE);
    }

    public void hideCenterPlay() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28673202095115L).isSupported) {
            return;
        }
        setVisibilitySafe(centerPlayView, View.GONE);
    }

    public void showSeekProgress() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28694676932104L).isSupported) {
            return;
        }
        setVisibilitySafe(seekProgressView, View.VISIBLE);
    }

    public void hideSeekProgress() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28698971899401L).isSupported) {
            return;
        }
        setVisibilitySafe(seekProgressView, View.GONE);
    }

    public void setSeekProgressText(CharSequence text) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 28703266866698L).isSupported) {
            return;
        }
        if (seekProgressView != null) {
            // The text is updated even while the view is hidden, so it is already current when
            // showSeekProgress runs.
            seekProgressView.setText(text);
        }
    }

    public void showLongPressTip(DisplayMode mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mode, this, 28686086997006L).isSupported) {
            return;
        }
        if (longPressTipView == null) return;
        // The top margin is 96dp by default and 56dp in LANDSCAPE_FULLSCREEN or
        // LANDSCAPE_IMMERSIVE mode; dip2px turns it into pixels for the current display density.
        int topMarginPx = DisplayUtils.dip2px(longPressTipView.getContext(), 96.0F);
        if (mode == DisplayMode.LANDSCAPE_FULLSCREEN || mode == DisplayMode.LANDSCAPE_IMMERSIVE) {
            topMarginPx = DisplayUtils.dip2px(longPressTipView.getContext(), 56.0F);
        }
        ViewGroup.LayoutParams lp = longPressTipView.getLayoutParams();
        // The margin is applied only when the parent gives margin layout params; setLayoutParams
        // is called again so that the changed margin is laid out.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = topMarginPx;
            longPressTipView.setLayoutParams(lp);
        }
        // Set directly rather than through setVisibilitySafe; bringToFront then raises the tip
        // above its siblings in the same parent.
        longPressTipView.setVisibility(View.VISIBLE);
        longPressTipView.bringToFront();
        // Each show restarts the looping animation from frame zero.
        resetAnimationProgress();
    }

    private void resetAnimationProgress() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28724741703183L).isSupported) {
            return;
        }
        // A missing animation view is skipped, and errors from Lottie are swallowed.
        if (longPressAnimView == null) return;
        try {
            longPressAnimView.setProgress(0f);
            longPressAnimView.playAnimation();
        } catch (Throwable ignored) {
        }
    }

    public void hideLongPressTip() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28690381964303L).isSupported) {
            return;
        }
        // The looping animation is cancelled before the tip is hidden so that it does not keep
        // running while the tip is gone.
        stopLongPressAnimation();
        setVisibilitySafe(longPressTipView, View.GONE);
    }

    private void stopLongPressAnimation() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28729036670984L).isSupported) {
            return;
        }
        if (longPressAnimView == null) return;
        try {
            longPressAnimView.cancelAnimation();
            // Rewinding to zero after cancelling leaves the view on its first frame for the next
            // show.
            longPressAnimView.setProgress(0f);
        } catch (Throwable ignored) {
        }
    }

    public void playDoubleLikeAt(float rawX, float rawY) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(rawX, rawY, this, 28711856801292L).isSupported) {
            return;
        }
        if (doubleLikeLayer != null) {
            // Raw screen coordinates are passed on unchanged to the like layer.
            doubleLikeLayer.showLikeAt(rawX, rawY);
        }
    }

    public void clearDoubleLikeAnimation() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28707561833995L).isSupported) {
            return;
        }
        if (doubleLikeLayer != null) {
            doubleLikeLayer.cancelAll();
        }
    }

    public void setLoadingColors(int fixedSkinType, KG11CommLoadingView.FixedColorsGetter getter) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fixedSkinType, getter, this, 28651727258126L).isSupported) {
            return;
        }
        if (loadingView == null) return;
        // The skin type and the colour getter are always set together on the loading view.
        loadingView.setFixedSkinType(fixedSkinType);
        loadingView.setFixedColorGetter(getter);
    }

    public void setBottomMargin(int bottomMarginPx) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bottomMarginPx, this, 28677497062412L).isSupported) {
            return;
        }
        // Applies only when the seek tip sits in a FrameLayout; any other parent layout is left
        // untouched.
        if (seekProgressView == null
                || !(seekProgressView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams frameLayoutParams =
                (FrameLayout.LayoutParams) seekProgressView.getLayoutParams();
        // An unchanged margin returns early to avoid a needless layout pass.
        if (frameLayoutParams.bottomMargin == bottomMarginPx) return;
        frameLayoutParams.bottomMargin = bottomMarginPx;
        seekProgressView.setLayoutParams(frameLayoutParams);
    }

    public void setCantPlayReason(String reason) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(reason, this, 28668907127818L).isSupported) {
            return;
        }
        // An empty or null reason hides the view. Like the other methods, this one does nothing
        // when the view is null.
        if (cantPlayReasonView == null) return;
        // Text is set only for a non-empty reason, so a hidden view keeps its previous text.
        if (TextUtils.isEmpty(reason)) {
            cantPlayReasonView.setVisibility(View.GONE);
        } else {
            cantPlayReasonView.setVisibility(View.VISIBLE);
            cantPlayReasonView.setText(reason);
        }
    }

    public View getTopLayer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 28647432290829L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        return topLayer;
    }
}
