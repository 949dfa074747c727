/*
 * Re-skins a view's background by resolving the stored resource through getSkinResource and
 * setting it either as a solid color or as a drawable.
 */
package com.zaltatro.skinlib.attrs;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zaltatro.skinlib.attrs.base.ISkinType;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Applies the skin to the background attribute
 */
public class KGBackgroundAttr extends AndroidViewAttr {

    public static final String ATTR_NAME = "background";

    @Override
    public void apply(View view, @ISkinType int skinType) {
        // A supported proxy result ends apply before the background is changed.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, skinType, this, 267971600452639L).isSupported) {
            return;
        }

        /*
         * 背景属性支持两种取值，一种为颜色，一种为Drawable
         */
        if ("color".equals(attrValueTypeName)) {
            int color = getSkinResource(skinType).getColor(attrValueName, attrValueId);
            view.setBackgroundColor(color);
        } else if ("drawable".equals(attrValueTypeName)) {
            // This branch uses getDrawableBG rather than getDrawable. A value type other than
            // color or drawable leaves the background untouched.
            Drawable drawable = getSkinResource(skinType).getDrawableBG(attrValueName, attrValueId);
            view.setBackgroundDrawable(drawable);
        }
    }

}
