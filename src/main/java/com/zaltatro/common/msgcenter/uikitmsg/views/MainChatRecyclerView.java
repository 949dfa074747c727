/*
 * A KGRecyclerView whose only change is in removeDetachedView. There, an IllegalArgumentException
 * from the superclass is rethrown while logging is active, and otherwise it is reported through
 * KGLog and swallowed, so the call returns normally.
 */
package com.zaltatro.common.msgcenter.uikitmsg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MainChatRecyclerView extends KGRecyclerView {
    public MainChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainChatRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void removeDetachedView(View child, boolean animate) {
        // When SwordSwitches.switches2 is set and the proxy reports the call supported, the proxy
        // handles it and the superclass removal is skipped.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(child, animate, this, 148803437618197L).isSupported) {
            return;
        }
        try {
            super.removeDetachedView(child, animate);
        } catch (IllegalArgumentException e) {
            if (KGLog.loggingActive) {
                throw e;
            }
            KGLog.reportError(e);
        }
    }
}
