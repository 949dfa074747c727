/*
 * Supplies an outlined button style: each getBackground call builds a new transparent rounded
 * rectangle whose stroke color is the MSG_BOX value from getColor3 passed with 0.6 through
 * ColorUtil.getReplacedAlphaColor, while getTextColor returns a fixed -1. When
 * SwordSwitches.switches1 is set and SwordProxy reports the call as supported, both methods return
 * the proxy's result instead.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import skin.ColorUtil;

public final class OutlineButtonState extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 83107618415629L);
            if (proxy.isSupported) {
                return (Drawable) proxy.result;
            }
        }
        // A fresh drawable per call means getColor3 and getResources2 are consulted again each
        // time, and callers never share one mutable instance.
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width), ColorUtil.getReplacedAlphaColor(getColor3(SkinColorKey.MSG_BOX), 0.6f));
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(Color.TRANSPARENT);
        bg.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return bg;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 83111913382926L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return -1;
    }
}
