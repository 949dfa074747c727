/*
 * Gradient button style: a rounded rectangle shaded left to right from the skin's gradient color
 * to its common widget color, with white text. Each method returns the SwordProxy result instead
 * when the proxy marks its call supported.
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

public final class BGC extends AbsButtonState {
    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 82789790831115L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        // The two getColor3 calls set the end colors. When skinning is off or the view is in edit
        // mode, they come from the skin_gradient_color and skin_common_widget resources.
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        this.getColor3(SkinColorKey.GRADIENT_COLOR),
                        this.getColor3(SkinColorKey.COMMON_WIDGET)
                });
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return drawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 82794085798412L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Fixed white, independent of the skin.
        return Color.WHITE;
    }
}
