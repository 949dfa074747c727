/*
 * Outlined button look with fixed colors: a transparent rounded rectangle with a thin white stroke
 * at reduced alpha, and white text. No skin key is read, so switching skins does not change it.
 * Each getter returns the SwordProxy result when switches1 is set and the call is supported.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class PWT extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82772610961423L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The thin stroke dimension is used rather than the regular one. In "#33FFFFFF", alpha
        // 0x33 is 51 of 255, about 20% opaque white.
        gradientDrawable.setStroke(getResources2().getDimensionPixelSize(R.dimen.common_button_stroke_width_thin), Color.parseColor("#33FFFFFF"));
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 82776905929224L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // -1 is 0xFFFFFFFF, opaque white.
        return -1;
    }
}
