/*
 * Sets a TextView's hint text color from the skin, either as a single color or as a
 * ColorStateList, depending on the stored value type.
 */
package com.zaltatro.skinlib.attrs;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.skinlib.attrs.base.ISkinType;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Applies the skin to the hint text color attribute
 */
public class KGTextColorHintAttr extends AndroidViewAttr {

    public static final String ATTR_NAME = "textColorHint";

    @Override
    public void apply(View view, @ISkinType int skinType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, skinType, this, 268018845093914L).isSupported) {
            return;
        }
        // Only TextView and its subclasses, such as EditText, are handled. Other views are left
        // unchanged.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            /*
             * 提示文字颜色支持两种取值，一种为颜色，一种为ColorStateList
             */
            if ("color".equals(attrValueTypeName)) {
                // A plain color gives the hint the same color in every view state.
                int color = getSkinResource(skinType).getColor(attrValueName, attrValueId);
                tv.setHintTextColor(color);
            } else if ("drawable".equals(attrValueTypeName)) {
                // The drawable value type is read as a ColorStateList, so the hint color can
                // differ by state, for example between focused and unfocused.
                ColorStateList colorStateList = getSkinResource(skinType).getColorStateList(attrValueName, attrValueId);
                tv.setHintTextColor(colorStateList);
            }
        }
    }

}
