/*
 * Outlined button look: a transparent rounded rectangle whose stroke uses the text color, so the
 * border and the label match. getTextColor reads a fixed color resource rather than a skin key.
 * Each getter first calls SwordProxy when SwordSwitches.switches1 is set, and returns the proxy's
 * result only if it reports isSupported.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class GAME extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83017424101384L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The stroke color comes from getTextColor(), including a proxied result, so a change to
        // the text color also changes the border.
        gradientDrawable.setStroke(getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width), getTextColor());
        // Shape 0 is GradientDrawable.RECTANGLE, which the corner radius below rounds.
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83021719068681L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return getResources2().getColor(R.color.color_8846FF);
    }
}
