package com.zaltatro.skinlib.attrs.base;

import android.view.View;

/**
 * One skinnable attribute of a view; apply sets it on the view from the skin of the given type.
 */
public interface ISkinAttr {
    /**
     * skinType takes only the values of the ISkinType annotation.
     */
    void apply(View view, @ISkinType int skinType);
}
