/*
 * Light filled button style. The background is a rounded rectangle filled with the primary text
 * color at 0.04 through getReplacedAlphaColor, with no stroke. The text uses the secondary text
 * color at 1.0. Each method returns the SwordProxy result instead when the proxy marks its call
 * supported.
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

/* 淡色填充 */
public class ANG extends AbsButtonState {

    /**
     * 主标体文字4%
     */
    @Override
    public Drawable getBackground() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83116208350223L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(getResources2().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        d.setColor(ColorUtil.getReplacedAlphaColor(this.getColor3(SkinColorKey.PRIMARY_TEXT), 0.04f));
        return d;
    }

    /**
     * 正文文字色
     */
    @Override
    public int getTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83120503318024L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // SECONDARY_TEXT has no resource case in getColor3, so when skinning is off or the view is
        // in edit mode, this color starts from 0.
        return ColorUtil.getReplacedAlphaColor(this.getColor3(SkinColorKey.SECONDARY_TEXT), 1.0f);
    }
}
