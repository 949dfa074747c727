/*
 * Tints an ImageView's src drawable with the skin color, adjusted by the alpha and tint mode in
 * extraAttrEntity. Where the filter goes depends on whether the view also has a background. With a
 * background, the filter is set on the mutated src drawable; without one, it is set on the
 * ImageView.
 */
package com.zaltatro.skinlib.attrs;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.skinlib.attrs.base.ISkinType;
import com.zaltatro.skinlib.utils.KGSkinColorUtil;
import com.zaltatro.skinlib.utils.KGSkinLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Tints the src drawable of ImageView with the skin color
 */
public class KGSkinSrcColorGroupAttr extends AndroidViewAttr {

    public static final String ATTR_NAME = "skin_color_src";

    @Override
    public void apply(View view, @ISkinType int skinType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, skinType, this, 268005960191519L).isSupported) {
            return;
        }
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            Drawable drawable = iv.getDrawable();
            // An ImageView with no src has nothing to tint, so apply returns before any color
            // lookup.
            if (drawable == null)
                return;

            int color = getSkinResource(skinType).getColor(attrValueName, attrValueId);
            PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;
            if (extraAttrEntity != null) {
                float alpha = extraAttrEntity.getAlpha();
                // An alpha of -1 skips the replacement, leaving the skin color's alpha as it is.
                if (alpha != -1) {
                    color = KGSkinColorUtil.getReplacedAlphaColor(color, alpha);
                }
                tintMode = extraAttrEntity.getTintMode();
            }
            // With a background present, the filter goes on a mutated copy of the src drawable.
            // Otherwise it is set through ImageView.setColorFilter, which applies to the image
            // content and not to the background.
            if (iv.getBackground() != null) {
                drawable.mutate().setColorFilter(color, tintMode);
                // The drawable bounds are logged only when KGSkinLog.DEBUG is set.
                if (KGSkinLog.DEBUG) {
                    KGSkinLog.d(ATTR_NAME, "  drawable: w:  " + drawable.getBounds().width() + "  h: "
                            + drawable.getBounds().height());
                }
            } else {
                iv.setColorFilter(color, tintMode);
            }
        }
    }

}
