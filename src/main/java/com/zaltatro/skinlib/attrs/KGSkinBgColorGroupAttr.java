/*
 * Tints a view's existing background with a skin color rather than replacing it. When
 * extraAttrEntity is present, its alpha and tint mode are applied.
 */
package com.zaltatro.skinlib.attrs;

import android.graphics.PorterDuff;
import android.view.View;

import com.zaltatro.skinlib.attrs.base.ISkinType;
import com.zaltatro.skinlib.utils.KGSkinColorUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Tints the background with the skin color
 */
public class KGSkinBgColorGroupAttr extends AndroidViewAttr {
    public static final String ATTR_NAME = "skin_color_background";

    @Override
    public void apply(View view, @ISkinType int skinType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, skinType, this, 267997370256925L).isSupported) {
            return;
        }
        // A view without a background has nothing to tint, so no color is fetched for it.
        if (view.getBackground() != null) {
            int color = getSkinResource(skinType).getColor(attrValueName, attrValueId);
            PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;
            if (extraAttrEntity != null) {
                float alpha = extraAttrEntity.getAlpha();
                // An alpha of -1 skips the replacement and keeps the skin color's own alpha. Any
                // other value is passed to getReplacedAlphaColor.
                if (alpha != -1) {
                    color = KGSkinColorUtil.getReplacedAlphaColor(color, alpha);
                }
                tintMode = extraAttrEntity.getTintMode();
            }
            // mutate gives this background its own drawable state, so the filter does not spread
            // to other views that share the same resource.
            view.getBackground().mutate().setColorFilter(color, tintMode);
        }
    }
}
