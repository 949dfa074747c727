/*
 * RecyclerView subclass that relays touches to an optional callback before normal dispatch. Each
 * constructor also registers a scroll listener that feeds list-exposure collection. The listener
 * snapshots layout counts on every scroll. When scrolling settles to idle, it hands the last
 * snapshot to DataCollector's fore collector, and every state change also goes to
 * DataShowDelegate. Each method may return early when SwordProxy reports the call as supported.
 */
package com.zaltatro.common.datacollect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import routing.DataShowDelegate;

public class KgDataRecylerView extends KGUIRecyclerView {
    /**
     * Null means touches go straight to the normal dispatch with no relay.
     */
    private DispatchTouchEventCallback touchCallback;

    public KgDataRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public KgDataRecylerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    public interface DispatchTouchEventCallback {
        void dispatchTouchEvent(MotionEvent e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches2 != null) {
            // A handled proxy result replaces dispatch entirely, so neither the callback nor super
            // runs.
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 106751412196374L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        if (touchCallback != null) {
            // The callback only observes the event; what it does cannot change the value returned
            // to the parent.
            touchCallback.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void initScrollListener(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 106747117229077L);
            if (result.isSupported) {
                return;
            }
        }
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Snapshot written in onScrolled and read when scrolling goes idle; all start at zero,
            // so an idle before any scroll reports zeros.
            int lastVisiblePosition, childCount, itemCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy2Arg(recyclerView, newState, this, 106738527294483L);
                    if (result.isSupported) {
                        return;
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle transition reports, so one fling yields a single report built from
                // its final onScrolled snapshot.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DataCollector.getForeCollector().onListScroll(recyclerView, lastVisiblePosition, childCount, itemCount);
                }
                // Runs for every state, including dragging and settling, not just idle.
                DataShowDelegate.getInstance().onScrollStateChanged(recyclerView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy3Arg(recyclerView, dx, dy, this, 106742822261780L);
                    if (result.isSupported) {
                        return;
                    }
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // childCount counts attached child views while itemCount is the adapter total, for
                // example 8 visible rows out of 120 items.
                childCount = layoutManager.getChildCount();
                itemCount = layoutManager.getItemCount();
                // With any other layout manager, lastVisiblePosition keeps its previous value,
                // which is zero if it was never set.
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

}
