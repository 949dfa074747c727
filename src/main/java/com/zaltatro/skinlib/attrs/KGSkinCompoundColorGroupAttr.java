/*
 * Tints each non-null compound drawable of a TextView with the skin color. The drawables are the
 * left, top, right and bottom slots. When extraAttrEntity is set, its alpha and tint mode are
 * used.
 */
package com.zaltatro.skinlib.attrs;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.skinlib.attrs.base.ISkinType;
import com.zaltatro.skinlib.utils.KGSkinColorUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Tints the compound drawables of TextView with the skin color
 */
public class KGSkinCompoundColorGroupAttr extends AndroidViewAttr {
    public static final String ATTR_NAME = "skin_color_compound_src";

    @Override
    public void apply(View view, @ISkinType int skinType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, skinType, this, 268001665224222L).isSupported) {
            return;
        }
        if (view instanceof TextView) {
            Drawable[] drawables = ((TextView) view).getCompoundDrawables();
            Drawable drawable;
            // The loop walks the four slots returned by getCompoundDrawables and skips null slots.
            // For example, a TextView with only a left icon gets one drawable tinted.
            for (int drawIndex = 0, length = drawables.length; drawIndex < length; drawIndex++) {
                drawable = drawables[drawIndex];
                if (drawable != null) {
                    // The color is resolved inside the loop, so the lookup runs once for each
                    // non-null drawable, up to four times.
                    int color = getSkinResource(skinType).getColor(attrValueName, attrValueId);
                    // SRC_ATOP is the tint mode whenever extraAttrEntity is null.
                    PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;
                    if (extraAttrEntity != null) {
                        float alpha = extraAttrEntity.getAlpha();
                        if (alpha != -1) {
                            color = KGSkinColorUtil.getReplacedAlphaColor(color, alpha);
                        }
                        tintMode = extraAttrEntity.getTintMode();
                    }
                    // mutate gives this drawable its own state, so the color filter does not reach
                    // other users of the same resource.
                    drawable.mutate().setColorFilter(color, tintMode);
                }
            }
        }
    }
}
