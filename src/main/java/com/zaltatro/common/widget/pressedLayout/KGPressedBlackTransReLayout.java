/*
 * A RelativeLayout whose background is the skin_list_selector drawable fetched from SkinManager
 * and passed through SkinManager.transformDrawable. The background is set at the end of each
 * constructor and again from updateSkin, each time replacing it with a newly fetched drawable.
 * setEnable stores the inherited enabled flag, and the inherited applyPressedState body only
 * reaches SwordProxy.
 */
package com.zaltatro.common.widget.pressedLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import skin.SkinManager;

public class KGPressedBlackTransReLayout extends AbsPressedReLayout implements ISkinViewUpdate {

    @SuppressLint("NewApi")
    public KGPressedBlackTransReLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the RelativeLayout constructor so the view is fully built before its
        // background is replaced.
        applySkinBackground();
    }

    public KGPressedBlackTransReLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySkinBackground();
    }

    private void applySkinBackground() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 82124070890504L).isSupported) {
            return;
        }
        int left = this.getPaddingLeft();
        int right = this.getPaddingRight();
        int top = this.getPaddingTop();
        int bottom = this.getPaddingBottom();
        Drawable background = SkinManager.getInstance().getDrawable("skin_list_selector", R.drawable.skin_list_selector);
        background = SkinManager.getInstance().transformDrawable(background);
        // Any state-dependent look of this background comes from the framework updating drawable
        // state in drawableStateChanged.
        setBackgroundDrawable(background);
    }

    @Override
    public void setEnable(boolean enable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(enable, this, 82128365857801L).isSupported) {
            return;
        }
        // Stores the flag the base class checks before calling applyPressedState.
        this.enabled = enable;
    }

    @Override
    public void updateSkin() {
        // Repeats the constructor's background setup, fetching and transforming a fresh drawable
        // rather than reusing the old one.
        applySkinBackground();
    }
}
