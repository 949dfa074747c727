/*
 * Filled button look: a rectangle with 4dp corners painted in the skin's HEADLINE_TEXT color, with
 * white labels on it. Each getter first defers to SwordProxy when switches1 is set and the proxy
 * call reports support.
 */
package com.zaltatro.common.widget.button;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

public final class PBR extends AbsButtonState {

    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83073258676749L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A text color key is used as the fill here, so the fill tracks headline text across
        // skins.
        gradientDrawable.setColor(getColor3(SkinColorKey.HEADLINE_TEXT));
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(SystemUtils.dpToPx(4.0f));
        return gradientDrawable;
    }

    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83077553644046L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // -1 is 0xFFFFFFFF, opaque white, and it does not follow the skin.
        return -1;
    }
}
