/*
 * Replaces the list selector of an AbsListView, such as a ListView or GridView, with the skin
 * drawable named by the stored fields.
 */
package com.zaltatro.skinlib.attrs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import com.zaltatro.skinlib.attrs.base.ISkinType;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Applies the skin to the selector attribute of list views
 */
public class KGListViewSelectorAttr extends AndroidViewAttr {

    public static final String ATTR_NAME = "listSelector";

    @Override
    public void apply(View view, @ISkinType int skinType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, skinType, this, 267984485355034L).isSupported) {
            return;
        }
        // The check is against AbsListView rather than ListView, so every list-style view gets the
        // selector. Other views and value types other than drawable are skipped.
        if (view instanceof AbsListView) {
            if ("drawable".equals(attrValueTypeName)) {
                Drawable drawable = getSkinResource(skinType).getDrawable(attrValueName, attrValueId);
                ((AbsListView) view).setSelector(drawable);
            }
        }
    }
}
