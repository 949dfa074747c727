/*
 * Supplies one drawer item for KGUIMultiDrawerView: a View with a 10dp red stroke border, built on
 * the first getView call and cached after that. Clicking the view looks up the item stored at
 * index in the drawer's sub list. It reads the PositionRecorder tag that the drawer sets during
 * measuring. If that item is open, it collapses the drawer from that index; if closed, it expands
 * the drawer up to it. The lifecycle callbacks do nothing beyond the proxy check.
 */
package com.zaltatro.common.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

class KGUIMultiDrawerView$6 implements KGUIMultiDrawerHandlable {
    /**
     * Cached item view; null until the first getView call, then returned by every later call.
     */
    private View view;
    /**
     * Position of this item in the drawer's sub list; the click handler uses it both to look up
     * the entry and as the target of collapseTo or expandTo.
     */
    int index;
    /**
     * Owning drawer; must be non-null before the first getView, because the view is created from
     * its context.
     */
    KGUIMultiDrawerView drawerView;

    @Override
    public void onPrepare(KGUIMultiDrawerView parent, boolean open) {
        // When the switch object is set and the proxy reports the call as supported, the method
        // returns at once; otherwise it falls through to the body, which here is empty.
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy2Arg(parent, open, _this, 80878530355726L).isSupported) {
                return;
            }
        }
    }

    @Override
    public void attach(KGUIMultiDrawerView parent, int index) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy2Arg(parent, index, _this, 80857055519241L).isSupported) {
                return;
            }
        }
    }

    @Override
    public void onExpanded(KGUIMultiDrawerView parent, boolean collapseView) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy2Arg(parent, collapseView, _this, 80887120290824L).isSupported) {
                return;
            }
        }
    }

    @Override
    public void onCollapsing(KGUIMultiDrawerView parent, boolean collapseView) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy2Arg(parent, collapseView, _this, 80882825323023L).isSupported) {
                return;
            }
        }
    }

    @Override
    public void onMeasured() {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy0Arg(_this, 80861350486538L).isSupported) {
                return;
            }
        }
    }

    @Override
    public void setShrunk(boolean shrunk) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy1Arg(shrunk, _this, 80869940421132L).isSupported) {
                return;
            }
        }
    }

    @Override
    public void onCollapsed(KGUIMultiDrawerView parent, boolean collapseView) {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            if (SwordProxy.proxy2Arg(parent, collapseView, _this, 80891415258121L).isSupported) {
                return;
            }
        }
    }

    @Override
    public View getView() {
        if (SwordSwitches.switches1 != null) {
            Object _this = this;
            // A supported proxy result is returned in place of the view, bypassing the cache
            // below.
            SwordProxyResult result = SwordProxy.proxy0Arg(_this, 80874235388429L);
            if (result.isSupported) {
                return ((View) result.result);
            }
        }
        if (view != null) {
            return view;
        }
        view = new View(drawerView.getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(SystemUtils.dpToPx(10.0f), Color.RED);
        view.setBackgroundDrawable(drawable);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is fetched again from the drawer's list rather than using this object,
                // so the tag checked belongs to whatever view now sits at that slot.
                KGUIMultiDrawerHandlable sub = KGUIMultiDrawerView.getSubList(drawerView).get(index);
                Object tag = sub.getView().getTag();
                // The tag is absent until the drawer's onMeasure has run, so clicks before the
                // first measure do nothing.
                if (tag != null && tag instanceof KGUIMultiDrawerView.PositionRecorder) {
                    KGUIMultiDrawerView.PositionRecorder recorder = (KGUIMultiDrawerView.PositionRecorder) tag;
                    // open changes only when an expand or collapse animation ends, so a click
                    // during an animation sees the old state; the drawer ignores the call while it
                    // is animating.
                    if (recorder.open) {
                        drawerView.collapseTo(index);
                    } else {
                        drawerView.expandTo(index);
                    }
                }
            }
        });
        return view;
    }
}
