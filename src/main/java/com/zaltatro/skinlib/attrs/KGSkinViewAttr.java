/*
 * Hands skinning to the view itself by calling its updateSkin, for views that update their own
 * custom skin elements.
 */
package com.zaltatro.skinlib.attrs;

import android.view.View;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.skinlib.attrs.base.ISkinAttr;
import com.zaltatro.skinlib.attrs.base.ISkinType;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Lets views implementing com.zaltatro.common.skinpro.widget.ISkinViewUpdate update their custom skin elements
 */
public class KGSkinViewAttr implements ISkinAttr {

    @Override
    public void apply(View view, @ISkinType int skinType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, skinType, this, 268010255159320L).isSupported) {
            return;
        }
        // Precondition: the view must implement ISkinViewUpdate, because the cast is unchecked. A
        // null view is skipped.
        if (view != null) {
            ((ISkinViewUpdate) view).updateSkin();
        }
    }

}
