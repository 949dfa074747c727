/*
 * Draws a two-state slide switch: the layout's background is the track, and its first child is the
 * thumb, which is moved to the right or left edge by changing its FrameLayout gravity.
 * refreshState builds and caches the track drawables from the skin colors. It then applies the
 * checked or unchecked look, either at once or at the end of the open or off animation loaded by
 * setNewStyle or setNewStyleV20. setChecked only stores the state, so callers follow it with
 * refresh, and updateSkin drops the cached drawables so the next refresh rebuilds them. When
 * FlagUtil is enabled and useNewSwitch is set, a KGUISwitch child replaces this whole drawing
 * path.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.animation.listeners.EmptyAnimationListener;
import app.util12.FlagUtil;
import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.uilib.widget.button.switchbtn.KGUISwitch;
import skin.SkinManager;
import app.ui.config.SkinColorKey;
import vd.SkinStateChecker;

import java.util.ArrayList;

public class KGSlideMenuSkinLayout extends FrameLayout implements ISkinViewUpdate {
    private boolean checked = false;
    private View thumbView = null;
    private Animation openAnimation;
    private Animation offAnimation;
    private Drawable normalDrawable;
    private Drawable checkedDrawable;
    private boolean specialPagePalette = false;
    private boolean specialPaletteForLyricMenu = false;
    public boolean skinEnable = true;
    /**
     * Only read on the specialPagePalette path: when true and the skin allows alpha backgrounds,
     * the plain unchecked track is used instead of the tinted one.
     */
    private boolean useAlphaBg = true;//使用透明度背景
    private boolean newStyle;
    private boolean useNewSwitch = false;/** 是否使用新的开关 */
    private boolean hasAnimation = true;
    /**
     * Starts true, so the first refreshState that reaches the styling step applies the look
     * without animation; that branch clears it, and later refreshes may animate.
     */
    private boolean initialized = true;
    private boolean disableClick = false;
    /**
     * -1 means unset; any other value replaces the skin tint on the checked track when that track
     * is next built.
     */
    private int customCheckedColor = -1;
    /**
     * -1 means unset; a value in 0..255 is applied only on the tinted specialPagePalette track,
     * where it replaces the color filter with plain alpha.
     */
    private int customNormalAlpha = -1;

    /**
     * Created only when initSwitch sees both the flag and useNewSwitch; otherwise it stays null
     * and setChecked does not touch it.
     */
    KGUISwitch switchView;

    public KGSlideMenuSkinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwitch();
    }

    public KGSlideMenuSkinLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSwitch();
    }

    /**
     * Runs from the constructors, so the switch is added before any children the inflater adds
     * from XML. It is set non-clickable, and touches stop at this layout through
     * onInterceptTouchEvent.
     */
    private void initSwitch() {
        if (FlagUtil.isEnabled() && useNewSwitch) {
            switchView = new KGUISwitch(getContext());
            addView(switchView);
            switchView.setClickable(false);
            switchView.setShowText(false);
        }
    }

    /**
     * Hook called each time refreshState builds a new unchecked track, after its filter or alpha
     * is set; it is not called for a drawable given through setNormalDb.
     */
    protected void onDrawableReady(Drawable drawable) {

    }

    protected int getCheckedBg() {
        return R.drawable.kg_listen_slide_menu_switch_checked_bg;
    }

    protected int getSwitchUncheckBg() {
        return R.drawable.kg_listen_slide_menu_switch_uncheck_bg;
    }

    protected int getUncheckLightBg() {
        return R.drawable.kg_listen_lyric_menu_switch_uncheck_light_bg;
    }

    protected int getUncheckedBgNew() {
        return R.drawable.kg_listen_slide_menu_switch_unchecked_bg_new;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isNewStyle() {
        return newStyle;
    }

    /**
     * 刷新结束后的回调，子类可重写
     */
    protected void onStateRefreshed(boolean animated) {

    }

    /**
     * Same as refreshState(true), so the change may animate if the other conditions in
     * refreshState hold.
     */
    public void refresh() {
        refreshState(true);
    }

    public void refreshState(final boolean animated) {
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("zkzhou", "begin refresh");
        }
        // In new-switch mode every child except the KGUISwitch is removed and the method returns,
        // so the drawables, the animations and onStateRefreshed are not used.
        if (FlagUtil.isEnabled() && useNewSwitch) {
            ArrayList<View> removeViewList = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (!(childAt instanceof KGUISwitch)) {
                    removeViewList.add(childAt);
                }
            }
            for (View view : removeViewList) {
                removeView(view);
            }
            return;
        }
        // The thumb is taken from the first child on the first call and kept; a refresh with no
        // child or no layout params does nothing and leaves initialized unchanged.
        if (this.thumbView == null) {
            this.thumbView = getChildAt(0);
        }
        if (this.thumbView == null || this.thumbView.getLayoutParams() == null) {
            return;
        }
        // The same params object is edited and set again inside the apply methods, including from
        // the animation listeners.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.thumbView.getLayoutParams();

        // The unchecked track is built only when none is cached. Example: specialPagePalette true,
        // alpha backgrounds off, customNormalAlpha 128: the new drawable first gets the tinted
        // filter, which is then cleared and replaced by alpha 128 out of 255.
        if (this.normalDrawable == null) {
            if (this.specialPagePalette) {
                if (SkinStateChecker.isAlphaBgEnabled() && this.useAlphaBg) {
                    this.normalDrawable = getResources().getDrawable(getSwitchUncheckBg());
                } else {
                    this.normalDrawable = getResources().getDrawable(getUncheckedBgNew());
                    this.normalDrawable.setColorFilter(SkinManager.getInstance().getAlphaColorFilter(SkinManager.getInstance().getColor(SkinColorKey.SWITCH_BTN), 0.16f));
                    if (this.customNormalAlpha != -1 && this.customNormalAlpha >= 0 && this.customNormalAlpha <= 255) {
                        this.normalDrawable.clearColorFilter();
                        this.normalDrawable.setAlpha(this.customNormalAlpha);
                    }
                }
            } else if (this.specialPaletteForLyricMenu) {
                this.normalDrawable = getResources().getDrawable(getUncheckLightBg());
                SkinManager.getInstance();
                this.normalDrawable.setColorFilter(SkinManager.getColorFilter(SkinManager.getInstance().getColor(SkinColorKey.SWITCH_BTN)));
            } else {
                this.normalDrawable = getResources().getDrawable(getSwitchUncheckBg());
            }
            this.onDrawableReady(this.normalDrawable);
        }

        // The checked track is tinted with the skin's common widget color, or with the fixed
        // resource color when skinEnable is false; a customCheckedColor other than -1 then
        // overrides that filter.
        if (this.checkedDrawable == null) {
            this.checkedDrawable = getResources().getDrawable(getCheckedBg());
            SkinManager.getInstance();
            this.checkedDrawable.setColorFilter(SkinManager.getColorFilter(skinEnable ? SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET) : this.getResources().getColor(R.color.skin_common_widget)));

            if (this.customCheckedColor != -1) {
                this.checkedDrawable.setColorFilter(SkinManager.getColorFilter(this.customCheckedColor));
            }
        }

        // Stopping the thumb's animation and cancelling both animations before a new one is chosen
        // keeps only one transition in progress.
        this.thumbView.clearAnimation();

        if (offAnimation != null) {
            offAnimation.cancel();
        }
        if (openAnimation != null) {
            openAnimation.cancel();
        }

        // Animates only after the first styling, in new style, when the thumb is not already at
        // the target edge, and when both animated and hasAnimation are true. Example: the thumb is
        // at CENTER_VERTICAL|LEFT and checked is true, so the open animation plays and the thumb
        // moves right when it ends; if the thumb is already right, the style is applied at once.
        if (checked) {
            if (!initialized && isNewStyle() && params.gravity != Gravity.CENTER_VERTICAL + Gravity.RIGHT && animated && hasAnimation) {
                // During the animation both this layout and the thumb are disabled and
                // unclickable. When it ends they are re-enabled and the style is applied, and
                // disableClick is applied again so the re-enabling does not undo it.
                openAnimation.setAnimationListener(new EmptyAnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setEnabled(true);
                        thumbView.setEnabled(true);
                        setClickable(true);
                        thumbView.setClickable(true);
                        applyCheckedStyle(KGSlideMenuSkinLayout.this.checkedDrawable, KGSlideMenuSkinLayout.this.thumbView, params);
                        if (disableClick) {
                            setClickable(false);
                            thumbView.setClickable(false);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        setEnabled(false);
                        thumbView.setEnabled(false);
                        setClickable(false);
                        thumbView.setClickable(false);
                    }
                });
                thumbView.startAnimation(openAnimation);
            } else {
                // Immediate path; this is also the only place where initialized becomes false.
                this.applyCheckedStyle(checkedDrawable, thumbView, params);
                initialized = false;
            }
        } else {
            // Mirrors the checked case, with the off animation and the left edge as the target.
            if (!initialized && isNewStyle() && params.gravity != Gravity.CENTER_VERTICAL + Gravity.LEFT && animated && hasAnimation) {
                offAnimation.setAnimationListener(new EmptyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setEnabled(true);
                        thumbView.setEnabled(true);
                        setClickable(true);
                        thumbView.setClickable(true);
                        if (disableClick) {
                            setClickable(false);
                            thumbView.setClickable(false);
                        }
                        applyUncheckedStyle(KGSlideMenuSkinLayout.this.normalDrawable, KGSlideMenuSkinLayout.this.thumbView, params);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        setEnabled(false);
                        thumbView.setEnabled(false);
                        setClickable(false);
                        thumbView.setClickable(false);
                    }
                });

                thumbView.startAnimation(offAnimation);
            } else {
                this.applyUncheckedStyle(normalDrawable, thumbView, params);
                initialized = false;
            }
        }

        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("zkzhou", "end refresh");
        }
        // Called right after the style is applied or an animation starts, so a subclass may run
        // before the thumb reaches its edge.
        this.onStateRefreshed(checked);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * The gravity constants are disjoint bits, so the sum equals CENTER_VERTICAL | RIGHT and
     * matches the check in refreshState. Setting the params again makes the layout place the thumb
     * again; the content description is updated for accessibility.
     */
    private void applyCheckedStyle(Drawable checkedDrawable, View thumbView, FrameLayout.LayoutParams params) {
        this.setBackgroundDrawable(checkedDrawable);
        params.gravity = Gravity.CENTER_VERTICAL + Gravity.RIGHT;
        // With newStyle, an ImageView thumb gets the same thumb image in both states.
        if (thumbView instanceof ImageView && newStyle) {
            ImageView imageView = (ImageView) thumbView;
            imageView.setImageResource(R.drawable.kg_listen_slide_switch_thumb);
        }
        setContentDescription(getContext().getString(R.string.accessibility_check));
        thumbView.setLayoutParams(params);
        return;
    }

    /**
     * Same as applyCheckedStyle, but with the left edge, the unchecked track and the unchecked
     * description.
     */
    private void applyUncheckedStyle(Drawable normalDrawable, View thumbView, FrameLayout.LayoutParams params) {
        this.setBackgroundDrawable(normalDrawable);
        params.gravity = Gravity.CENTER_VERTICAL + Gravity.LEFT;
        if (thumbView instanceof ImageView && newStyle) {
            ImageView imageView = (ImageView) thumbView;
            imageView.setImageResource(R.drawable.kg_listen_slide_switch_thumb);
        }
        setContentDescription(getContext().getString(R.string.accessibility_uncheck));
        thumbView.setLayoutParams(params);
        return;
    }

    /**
     * Only stores the state for the classic path, and the track and thumb change on the next
     * refresh; in new-switch mode the KGUISwitch is updated at once.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (FlagUtil.isEnabled() && useNewSwitch) {
            switchView.setChecked(checked);
            switchView.setShowText(false);
        }
    }

    /**
     * A drawable set here is used as is, without the skin tint, until updateSkin clears it.
     */
    public void setCheckedDb(Drawable checkedDB) {
        this.checkedDrawable = checkedDB;
    }

    /**
     * Takes effect only when the checked track is next built, for example after updateSkin.
     */
    public void setCustomCheckedColor(int customCheckedColor) {
        this.customCheckedColor = customCheckedColor;
    }

    public void setCustomNormalAlpha(int customNormalAlpha) {
        this.customNormalAlpha = customNormalAlpha;
    }

    public void setDisableClick(boolean disableClick) {
        this.disableClick = disableClick;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    /**
     * Only these style setters create the animations that the animated path plays. Fill-after is
     * off because the end position comes from the gravity change, not from the animation's last
     * frame.
     */
    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
        openAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_setting_btn_open);
        offAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_setting_btn_off);
        openAnimation.setFillAfter(false);
        offAnimation.setFillAfter(false);
    }

    /**
     * Same as setNewStyle, with the v20 animation resources.
     */
    public void setNewStyleV20(boolean newStyle) {
        this.newStyle = newStyle;
        openAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.kg_anim_setting_btn_open_v20);
        offAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.kg_anim_setting_btn_off_v20);
        openAnimation.setFillAfter(false);
        offAnimation.setFillAfter(false);
    }

    /**
     * Used as is; refreshState neither tints it nor passes it to onDrawableReady.
     */
    public void setNormalDb(Drawable normalDB) {
        this.normalDrawable = normalDB;
    }

    public void setSkinEnable(boolean skinEnable) {
        this.skinEnable = skinEnable;
    }

    public void setSpecialPagePaletteEnable(boolean enable) {
        this.specialPagePalette = enable;
    }

    public void setSpecialPagePaletteForLyricMenuEnable(boolean enable) {
        this.specialPaletteForLyricMenu = enable;
    }

    public void setUseAlphaBg(boolean useAlphaBg) {
        this.useAlphaBg = useAlphaBg;
    }

    /**
     * Clearing both cached tracks makes refresh rebuild them with the current skin colors, and
     * also drops any drawables given through setNormalDb or setCheckedDb.
     */
    @Override
    public void updateSkin() {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithStack("zkzhou", "updateSkin");
        }
        this.normalDrawable = null;
        this.checkedDrawable = null;
        refresh();
    }
}
