/*
 * Hosts a KG11PullToRefreshRecyclerView inside the generic KG11PullToRefreshFrame by supplying the
 * concrete child through createKG11PullToRefreshBase. The constructors only pass their arguments
 * through to the frame.
 */
package com.zaltatro.ktv.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KG11PullToRefreshRecyclerViewFrame extends KG11PullToRefreshFrame<KG11PullToRefreshRecyclerView>{
    public KG11PullToRefreshRecyclerViewFrame(@NonNull Context context) {
        super(context);
    }

    public KG11PullToRefreshRecyclerViewFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KG11PullToRefreshRecyclerViewFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public KG11PullToRefreshRecyclerView createKG11PullToRefreshBase() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198053828335632L);
            if (result.isSupported) {
                return (KG11PullToRefreshRecyclerView) result.result;
            }
        }
        // Built from the frame's own context with the single-argument constructor, so it gets no
        // attributes, mode or config.
        return new KG11PullToRefreshRecyclerView(getContext());
    }
}
