/*
 * Swaps a bottom tab's icon for a Lottie arrow animation when the Ting skin is active, playing
 * frame segments of one composition to move between the default K icon and an arrow, and switching
 * the tab label to match. updateSkin sets useTingSkin from whether skinMode is a TingSkinMode. It
 * then either hides the arrow or plays the arrow-in segment. initTingArrow has to create arrowView
 * before any arrow can appear. The selection, reselection and tap handlers all branch on
 * useTingSkin and arrowEnabled, and iconState records which icon is on show.
 */
package com.zaltatro.common.base.bar;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.statistics.easytrace.task.EasyTraceTask;

import de.greenrobot.event.EventBus;

import trace.TraceTaskDispatcher;

import org.jetbrains.annotations.Nullable;

import lottieskin.LottieLoader;
import lottieskin.LottieSkinMode;
import lottieskin.TingSkinMode;

import animator.LottieAnimatorListener;
import events.TingArrowEvent;

import skinconfig.SkinConfig;

public class TingBottomTabItemView extends BottomTabItemView {
    public boolean useTingSkin;
    public boolean arrowEnabled;
    public LottieAnimationView arrowView;
    protected boolean kIconShown;

    // 0: default K icon, 1: arrow shown, 2: arrow shown on selection
    public int iconState;

    /**
     * When the custom-skin check is false, this returns a TingSkinMode bound to this view and the
     * lottie map. updateSkin tests skinMode for that type when it sets useTingSkin.
     */
    @Override
    public SkinMode getSkinMode() {
        if (!SkinConfig.isCustomSkin()) {
            LottieSkinMode lottieSkinMode = new TingSkinMode(this);
            lottieSkinMode.setLottieMap(lottieMap);
            return lottieSkinMode;
        }
        return super.getSkinMode();
    }

    @Override
    public void setSelectedState(boolean selected, boolean need_anim) {
        // Without the Ting skin, the parent handles selection entirely and iconState is left
        // untouched.
        if (!useTingSkin) {
            super.setSelectedState(selected, need_anim);
            return;
        }
        LottieAnimationView lottieAnimationView = arrowView;
        if (lottieAnimationView != null) {
            lottieAnimationView.p();
        }
        // The arrow replaces the icon only when all three flags are true, and it plays frames 60
        // to 100. Any other combination restores the icon and the normal label.
        if (arrowEnabled && selected && need_anim) {
            ViewUtils.setVisibility(arrowView, View.VISIBLE);
            ViewUtils.setVisibility(iconView, View.GONE);
            ViewUtils.setVisibility(overlayView, View.INVISIBLE);
            KGLog.e("TingBottomTabItemView", "显示选中箭头");
            setDescribe("回顶部");
            arrowView.setMinAndMaxFrame(60, 100);
            refreshTingSkin();
            // Returning here skips playback and the parent's selection handling, so iconState
            // keeps its earlier value.
            if (!arrowView.isShown() && arrowEnabled) {
                KGLog.e("TingBottomTabItemView", "显示选中箭头->未播放");
                return;
            } else {
                arrowView.B();
                iconState = 2;
            }
        } else {
            ViewUtils.setVisibility(iconView, View.VISIBLE);
            ViewUtils.setVisibility(arrowView, View.GONE);
            setDescribe(getDescribeText());
            // resetIcon exists only on LottieSkinMode, so other modes keep whatever icon state
            // they had.
            if (skinMode instanceof LottieSkinMode) {
                ((LottieSkinMode) skinMode).resetIcon();
            }
            iconState = 0;
        }

        // The parent's selection handling runs after arrow and icon visibility have been settled.
        super.setSelectedState(selected, need_anim);
    }

    @Override
    public void onSelectAgain() {
        // Reselecting a selected tab with the arrow enabled replays whichever frame segment was
        // last set on arrowView. For example, after selection that is 60 to 100.
        if (arrowView != null && isSelected() && arrowEnabled) {
            KGLog.e("TingBottomTabItemView", "onSelectAgain playAnimation");
            setDescribe("回顶部");
            arrowView.p();
            arrowView.B();
            refreshTingSkin();
        } else {
            KGLog.e("TingBottomTabItemView", "onSelectAgain 父类");
            setDescribe(getDescribeText());
            super.onSelectAgain();
        }
    }

    /**
     * The first flag picks the direction. True plays frames 1 to 60 into the arrow and sets
     * iconState to 1. False plays frames 100 to 160 back to the K icon and restores the static
     * icon when that run ends. In the shown code the only caller is updateSkin, which passes true
     * and false.
     */
    private void playIconAnimation(boolean showTingArrow, boolean showTingArrowA) {
        if (arrowView == null || iconView == null) {
            return;
        }
        arrowView.p();
        ViewUtils.setVisibility(arrowView, View.VISIBLE);
        ViewUtils.setVisibility(iconView, View.GONE);
        ViewUtils.setVisibility(overlayView, View.INVISIBLE);
        if (showTingArrow) {
            KGLog.e("TingBottomTabItemView", "显示箭头");
            arrowView.setMinAndMaxFrame(1, 60);
            setDescribe("回顶部");
            refreshTingSkin();
            if (!arrowView.isShown() && showTingArrow) {
                KGLog.e("TingBottomTabItemView", "显示箭头->未播放");
                return;
            } else {
                if (!showTingArrowA) {
                    // The show event is traced only when the second flag is false.
                    TraceTaskDispatcher.dispatch(new EasyTraceTask(com.zaltatro.framework.statistics.easytrace.TraceEvents.TING_TAB_ARROW_SHOW));
                }
                iconState = 1;
                arrowView.B();
            }
        } else {
            KGLog.e("TingBottomTabItemView", "显示K");
            // kIconShown is set here and never cleared in this class.
            kIconShown = true;
            arrowView.setMinAndMaxFrame(100, 160);
            refreshTingSkin();
            arrowView.B();
            iconState = 0;
            arrowView.m(new LottieAnimatorListener() {
                @Override
                public void onAnimationCancel(@Nullable Animator animation) {
                    arrowView.E(this);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    updateSkin();
                    ViewUtils.setVisibility(arrowView, View.GONE);
                    ViewUtils.setVisibility(iconView, View.VISIBLE);
                    ViewUtils.setVisibility(overlayView, View.INVISIBLE);
                    // Setting progress to 1 leaves the restored icon resting on its last frame
                    // instead of replaying.
                    iconView.setMinFrame(0);
                    iconView.setProgress(1f);
                    arrowView.E(this);
                    KGLog.e("TingBottomTabItemView", "恢复成默认的K图标");
                    iconState = 0;
                }
            });
            setDescribe(getDescribeText());
        }
    }

    @Override
    public void initTingArrow() {
        super.initTingArrow();
        // The parent's setup always runs, but the arrow view is built only under the Ting skin.
        if (!useTingSkin) {
            return;
        }
        if (arrowView == null) {
            // If the icon has no ViewGroup parent, arrowView stays null. updateSkin then hides
            // nothing, and playIconAnimation returns early.
            if (iconView != null && iconView.getParent() instanceof ViewGroup) {
                arrowView = new LottieAnimationView(getContext());

                // the arrow animation sits in the icon's place with the same layout
                ((ViewGroup) iconView.getParent()).addView(arrowView, iconView.getLayoutParams());
                // The composition loads asynchronously from the JSON asset. Skin colours are
                // reapplied in the callback once the frames exist.
                arrowView.n(this::onCompositionLoaded);
                LottieLoader loader = new LottieLoader(arrowView, null);
                loader.load("svgfile/bottom_tab_item_ting_to_arrow.json");
                // An unselected tab keeps the arrow hidden until a selection or skin update shows
                // it.
                if (!isSelected()) {
                    arrowView.setVisibility(View.GONE);
                }
            }
        }
        if (isSelected() && arrowEnabled) {
            setDescribe("回顶部");
        }
    }


    protected TingBottomTabItemView() {
        super(null, null, 0, 0, null, null, null, null);
    }

    private void onCompositionLoaded(LottieComposition composition) {
        // Only the arrow skin is refreshed here, and updateSkin is not called. An arrow on a
        // selected tab therefore plays on the next updateSkin or selection.
        refreshTingSkin();
        if (KGLog.DEBUG) {
            KGLog.e("TingBottomTabItemView", "onCompositionLoaded" + composition.toString());
        }
    }

    @Override
    public void updateSkin() {
        // useTingSkin is worked out after the parent has refreshed its skin, so it reflects the
        // current skinMode.
        super.updateSkin();
        if (skinMode instanceof TingSkinMode) {
            useTingSkin = true;
        } else {
            useTingSkin = false;
        }

        // The arrow stays hidden until the composition has loaded, even under the Ting skin. In
        // that case the label falls back to "首页", for example when the skin changes before the
        // JSON finishes loading.
        if (!useTingSkin || arrowView == null || arrowView.getComposition() == null) {
            ViewUtils.setVisibility(arrowView, View.GONE);
            if (describeView != null) {
                setDescribe("首页");
            }
        } else {
            if (isSelected() && arrowEnabled) {
                playIconAnimation(true, false);
            }
        }
    }

    /**
     * The visible text takes the argument, while both accessibility descriptions always take
     * getDescribeText. describeView must be non-null here.
     */
    private void setDescribe(String describe) {
        describeView.setText(describe);
        describeView.setContentDescription(getDescribeText());
        setContentDescription(getDescribeText());
    }

    private void refreshTingSkin() {
        // The arrow skin is refreshed only when the flag and the actual mode type agree.
        if (useTingSkin) {
            SkinMode mode = this.skinMode;
            if (mode instanceof TingSkinMode) {
                ((TingSkinMode) mode).refreshArrowSkin();
            }
        }
    }

    /**
     * When the tap is claimed, it posts TingArrowEvent on the default EventBus and returns true.
     * Otherwise it does nothing and returns false.
     */
    public boolean handleTingTap() {
        if (useTingSkin && arrowEnabled) {
            EventBus.getDefault().post(new TingArrowEvent());
            return true;
        }
        return false;
    }
}
