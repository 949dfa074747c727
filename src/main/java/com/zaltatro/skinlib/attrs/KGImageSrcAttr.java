/*
 * Replaces an ImageView's src with the skin drawable named by the stored attribute fields.
 */
package com.zaltatro.skinlib.attrs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.skinlib.attrs.base.ISkinType;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Applies the skin to the src attribute of ImageView
 */
public class KGImageSrcAttr extends AndroidViewAttr {

    public static final String ATTR_NAME = "src";

    @Override
    public void apply(View view, @ISkinType int skinType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, skinType, this, 267975895420440L).isSupported) {
            return;
        }
        // Views that are not ImageViews, and value types other than drawable, are ignored, so
        // apply does nothing for them.
        if (view instanceof ImageView) {
            if ("drawable".equals(attrValueTypeName)) {
                // The lookup runs only after both checks pass, so no resource is fetched for an
                // ignored view.
                Drawable drawable = getSkinResource(skinType).getDrawable(attrValueName, attrValueId);
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }

}
