/*
 * Supplies a tinted button style: each getBackground call builds a new rounded rectangle stroked
 * with the MSG_BOX value from getColor3 and filled with the PRIMARY_TEXT value passed with 0.2
 * through ColorUtil.getReplacedAlphaColor. getTextColor returns a fixed -1, and both methods
 * return SwordProxy's result instead when the proxy reports the call as supported.
 */
package com.zaltatro.common.widget.button;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import skin.ColorUtil;

public final class TintedButtonState extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82798380765709L);
            if (proxy.isSupported) {
                return (Drawable) proxy.result;
            }
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width), getColor3(SkinColorKey.MSG_BOX));
        bg.setColor(ColorUtil.getReplacedAlphaColor(getColor3(SkinColorKey.PRIMARY_TEXT), 0.2f));
        bg.setShape(GradientDrawable.RECTANGLE);
        // Stroke width and corner radius come from the same dimens as the outlined style, so both
        // styles share one outline shape and differ only in colors.
        bg.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return bg;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 82802675733006L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return -1;
    }
}
