/*
 * A skinnable icon-text widget whose setters record each call with an error-level KGLog entry
 * instead of writing the alpha or color fields. Each overridden method except updateSkin first
 * checks the Sword switch and proxy, passing its own constant id, and returns early when the proxy
 * reports the call as supported. Only drawableStateChanged forwards to
 * AbsSkinBaseTextWithDrawable, so press and enable state changes still reach the base class.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.IntRange;

import com.zaltatro.common.skinpro.widget.base.AbsSkinBaseTextWithDrawable;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

public class SkinCommonIconText extends AbsSkinBaseTextWithDrawable {

    private boolean canAlpha = true;

    private float pressedAlpha = 0.3F;
    private float normalAlpha = 1.0F;
    /**
     * Both constructors hand everything to the base class and add no setup of their own.
     */
    public SkinCommonIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCommonIconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanAlpha(boolean canAlpha) {
        // Skip the body when a Sword patch handles this call
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(canAlpha, this, 179903296271894L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "SkinCommonIconText#setCanAlpha");
    }

    public void setSkinColorType(SkinColorKey skinColorType) {
        // Same guard as setCanAlpha: a non-null switches2 together with a supported proxy result
        // skips the log line, and the id constant differs per method.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(skinColorType, this, 179886116402706L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "SkinCommonIconText#setSkinColorType");
    }

    @Override
    public void setPressedAlpha(float alpha) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(alpha, this, 179877526468112L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "SkinCommonIconText#setPressedAlpha");
    }

    @Override
    public void setNormalAlpha(float alpha) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(alpha, this, 179881821435409L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "SkinCommonIconText#setNormalAlpha");
    }

    @Override
    public void setmNormalColor(@IntRange(from = -2147483648L) int mNormalColor) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mNormalColor, this, 179890411370003L).isSupported) {
            return;
        }
        KGLog.e("cleancode", "SkinCommonIconText#setmNormalColor");
    }

    /**
     * The base class's state handling runs after the Sword guard unless a patch handles the
     * call.
     */
    @Override
    public void drawableStateChanged(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 179894706337300L).isSupported) {
            return;
        }
        // The base state handling runs before the log entry, so the entry is written only once
        // that handling has returned.
        super.drawableStateChanged();
        KGLog.e("cleancode", "SkinCommonIconText#drawableStateChanged");
    }

    @Override
    public void updateSkin() {
        // Unlike the other overrides there is no Sword guard here, so every call logs.
        KGLog.e("cleancode", "SkinCommonIconText#updateSkin");
    }
}
