/*
 * Stands in as an ILoadingLayout whose real view, a KG11RefreshingLoadingView, is obtained later.
 * getContentView always hands the container a plain placeholder View built from AppState's
 * context. State, label, padding, typeface, visibility and skin calls are forwarded only once a
 * real view is held. The real view comes from the Callback on onPull and refreshing, or is set
 * directly through setPullToUpperLoadingView. Calls arriving before that are dropped.
 * getContentSize reports the real view's size once known and defaultHeight before. Most methods
 * begin with the SwordSwitches/SwordProxy check and return early when the proxy reports support.
 */
package com.zaltatro.ktv.android.common.widget;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.ILoadingLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

/**
 * 向上加载的布局代理，实际视图通过 Callback 获取
 */
public class PullToUpperLoadingViewProxy implements ILoadingLayout, ISkinViewUpdate {
    /**
     * Size reported before a real view is held; the factory overwrites it through setDefaultHeight
     * right after construction.
     */
    private int defaultHeight = (int) KG11RefreshingLoadingView.OFFSET_MAX;
    /**
     * Built during field initialisation, so AppState.getContext() must already return a usable
     * context whenever this class is instantiated.
     */
    private View viewPlaceHolder = new View(AppState.getContext());          // 在刷新布局未返回之前，先占个位置
    /**
     * Null until the callback supplies it or setPullToUpperLoadingView sets it; while it is null
     * the forwarding methods do nothing.
     */
    private KG11RefreshingLoadingView kg11RefreshingLoadingView;
    /**
     * Consulted only by onPull and refreshing, and only while the real view is still null.
     */
    private Callback callback;

    @Override
    public int getContentSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198466145202192L);;
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Once the real view is held, its own content size wins over defaultHeight; for example, a
        // default of OFFSET_MAX is replaced by whatever the view reports.
        if (kg11RefreshingLoadingView != null) {
            return kg11RefreshingLoadingView.getContentSize();
        }
        return defaultHeight;
    }

    @Override
    public View getContentView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198496209973271L);;
            if (result.isSupported) {
                return (View) result.result;
            }
        }

        // Always the placeholder, even after the real view is known; the real view is never
        // returned to the container from here.
        return viewPlaceHolder;
    }

    @Override
    public void onPull(float scrollOffset) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(scrollOffset, this, 198461850234391L).isSupported) {
            return;
        }

        // Lazy fetch: the first pull asks the callback. If that still yields null, this offset is
        // lost and the next pull asks again.
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.onPull(scrollOffset);
        } else {

            if (callback != null) {
                kg11RefreshingLoadingView = callback.getPullToUpperLoadingView();
            }

            if (kg11RefreshingLoadingView != null) {
                kg11RefreshingLoadingView.onPull(scrollOffset);
            }
        }
    }

    @Override
    public void onScrollOffset(int scroll) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(scroll, this, 198491915005974L).isSupported) {
            return;
        }
        // No lazy fetch here, so scroll offsets that arrive before the first onPull or refreshing
        // are dropped.
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.onScrollOffset(scroll);
        }
    }

    @Override
    public void pullToRefresh() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198470440169489L).isSupported) {
            return;
        }
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.pullToRefresh();
        }
    }

    @Override
    public void refreshing() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198474735136786L).isSupported) {
            return;
        }
        // Same lazy fetch as onPull, so a refresh started without any prior pull still reaches the
        // real view.
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.refreshing();
        } else {
            if (callback != null) {
                kg11RefreshingLoadingView = callback.getPullToUpperLoadingView();
            }
            if (kg11RefreshingLoadingView != null) {
                kg11RefreshingLoadingView.refreshing();
            }
        }
    }

    @Override
    public void releaseToRefresh() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198479030104083L).isSupported) {
            return;
        }
        // Forwarded only if a pull or refresh has already fetched the view; otherwise the state
        // change is lost.
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.releaseToRefresh();
        }
    }

    @Override
    public void reset() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198483325071380L).isSupported) {
            return;
        }

        // Reset does not clear the held view, so later cycles keep using the same one without
        // asking the callback again.
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.reset();
        }
    }

    public void setCallback(Callback callback) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(callback, this, 198500504941072L).isSupported) {
            return;
        }
        this.callback = callback;
    }

    public void setDefaultHeight(int defaultHeight) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(defaultHeight, this, 198427490495511L).isSupported) {
            return;
        }
        this.defaultHeight = defaultHeight;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(label, this, 198436080430609L).isSupported) {
            return;
        }
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(drawable, this, 198440375397906L).isSupported) {
            return;
        }
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setPaddingTop(int paddingTop) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paddingTop, this, 198487620038677L).isSupported) {
            return;
        }
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.setPaddingTop(paddingTop);
        }
    }

    @Override
    public void setPullLabel(CharSequence label) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(label, this, 198444670365203L).isSupported) {
            return;
        }
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.setPullLabel(label);
        }
    }

    /**
     * Sets or replaces the real view directly, bypassing the callback; passing null makes the next
     * onPull or refreshing consult the callback again.
     */
    public void setPullToUpperLoadingView(KG11RefreshingLoadingView refreshingLoadingView) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(refreshingLoadingView, this, 198431785463312L).isSupported) {
            return;
        }

        kg11RefreshingLoadingView = refreshingLoadingView;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(label, this, 198448965332500L).isSupported) {
            return;
        }
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.setRefreshingLabel(label);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(label, this, 198453260299797L).isSupported) {
            return;
        }
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.setReleaseLabel(label);
        }
    }

    /**
     * Has no proxy check, and changes only the real view; the placeholder returned by
     * getContentView keeps its own visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.setVisibility(visibility);
        }
    }

    public void setTextTypeface(Typeface tf) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tf, this, 198457555267094L).isSupported) {
            return;
        }
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.setTextTypeface(tf);
        }
    }

    /**
     * Without a real view the skin change is dropped; a view fetched later is not refreshed here.
     */
    @Override
    public void updateSkin() {
        if (kg11RefreshingLoadingView != null) {
            kg11RefreshingLoadingView.updateSkin();
        }
    }

    /**
     * Supplies the real view on demand and may return null, in which case the proxy keeps retrying
     * on later onPull and refreshing calls.
     */
    public interface Callback {
        public KG11RefreshingLoadingView getPullToUpperLoadingView();
    }

}
