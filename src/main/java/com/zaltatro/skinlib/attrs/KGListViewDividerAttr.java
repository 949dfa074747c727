/*
 * Replaces a ListView's divider with the skin drawable named by the stored attribute fields.
 */
package com.zaltatro.skinlib.attrs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.skinlib.attrs.base.ISkinType;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Applies the skin to the divider attribute of ListView
 */
public class KGListViewDividerAttr extends AndroidViewAttr {

    public static final String ATTR_NAME = "divider";

    @Override
    public void apply(View view, @ISkinType int skinType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, skinType, this, 267980190387737L).isSupported) {
            return;
        }
        // Only ListView and its subclasses are handled. Any other view, or a value type other than
        // drawable, leaves the view unchanged.
        if (view instanceof ListView) {
            if ("drawable".equals(attrValueTypeName)) {
                // The resource source depends on skinType, as chosen in getSkinResource.
                Drawable drawable = getSkinResource(skinType).getDrawable(attrValueName, attrValueId);
                ((ListView) view).setDivider(drawable);
            }
        }
    }
}
