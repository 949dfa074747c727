/*
 * A swipe page that handles a disallow-intercept request itself and then also passes one on to its
 * parent.
 */
package com.zaltatro.common.swipeTab;

import android.content.Context;
import android.util.AttributeSet;

public class MutilSwipeViewPage extends SwipeViewPage {

    public MutilSwipeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(disallowIntercept, this, 146823457665552L).isSupported) return;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // The parent gets the inherited parentDisallowIntercept flag, not the disallowIntercept
        // argument.
        getParent().requestDisallowInterceptTouchEvent(parentDisallowIntercept);
    }

}
