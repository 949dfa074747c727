/*
 * Base activity that wraps its content in a swipe-back layout through SwipeBackHelper. onCreate
 * creates the helper and its layout, onPostCreate attaches it, and getSwipeBackLayout hands the
 * layout to subclasses. Touches are offered first to an EdgeSwipeController, and view lookups fall
 * back to the helper. Most methods first offer the call to SwordProxy when SwordSwitches.switches1
 * is non-null, and skip their own body when it reports the call supported.
 */
package com.zaltatro.android.app.swipeback;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.common.swipeback.SwipeBackActivityBase;
import com.zaltatro.common.swipeback.SwipeBackLayout;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.loading.LoadingApmHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui2.EdgeSwipeController;
import app.ui2.SwipeBackHelper;
import app.ui2.TranslucentHelper;

public class SwipeBackActivity extends DelegateActivity implements SwipeBackActivityBase {
    private SwipeBackHelper swipeHelper;
    private EdgeSwipeController touchHandler;

    private Integer getStatusBarHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 73319387802126L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return SystemUtils.getStatusBarHeight(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 73315092834829L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        if (this.touchHandler == null) {
            // The controller is created on the first touch and is given method references for the
            // status bar height and the layout. When it intercepts, the event is consumed and is
            // not passed to the window's views.
            this.touchHandler = new EdgeSwipeController(SwipeBackActivity.this::getStatusBarHeight, SwipeBackActivity.this::getSwipeBackLayout);
        }
        if (this.touchHandler.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id, this, 73297912965641L);
            if (result.isSupported) {
                return (T) ((View) result.result);
            }
        }
        T v = (T) super.findViewById(id);
        // Views not found in the normal hierarchy are looked up through the helper, which exists
        // only after onCreate.
        if (v == null && this.swipeHelper != null) {
            return (T) this.swipeHelper.findView(id);
        }
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 73302207932938L);
            if (result.isSupported) {
                return (SwipeBackLayout) result.result;
            }
        }
        // Depends on onCreate having created swipeHelper.
        return this.swipeHelper.getSwipeBackLayout();
    }

    public void releaseSwipe() {
        // Marks the loading-measure start, makes the window translucent, then scrolls the layout
        // to its finished position.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 73310797867532L).isSupported) {
            LoadingApmHelper.markGlobalStart();
            TranslucentHelper.makeTranslucent(this);
            getSwipeBackLayout().scrollToFinish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(savedInstanceState, this, 73289323030543L).isSupported) {
            super.onCreate(savedInstanceState);
            this.swipeHelper = new SwipeBackHelper(this);
            this.swipeHelper.initSwipeBackLayout();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(savedInstanceState, this, 73293617998344L).isSupported) {
            super.onPostCreate(savedInstanceState);
            // Attachment happens here, after onCreate, including any subclass setup done in it,
            // has run.
            this.swipeHelper.attachToActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
