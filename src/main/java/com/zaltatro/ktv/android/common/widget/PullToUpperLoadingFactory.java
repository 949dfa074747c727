/*
 * Creates the ILoadingLayout for loading when scrolling upward. Each createLoadingLayout call
 * builds a new PullToUpperLoadingViewProxy and copies in the current default height. It also gives
 * the proxy an adapter callback that reads this factory's callback field at the moment of each
 * call. A callback passed to setCallback after layouts were created therefore still reaches them.
 * A new header height, by contrast, only affects layouts created afterwards.
 */
package com.zaltatro.ktv.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;

import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Config;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.ILoadingLayout;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Orientation;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.LoadingLayoutFactory;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 向上滚动的加载更多
 */
public class PullToUpperLoadingFactory extends LoadingLayoutFactory {
    /**
     * Source of the real refreshing view; while null, the adapter below hands proxies null and
     * they keep showing their placeholder.
     */
    private PullToUpperLoadingViewProxy.Callback callback = null;

    /**
     * Starts at KG11RefreshingLoadingView.OFFSET_MAX truncated to int, and is copied by value into
     * each proxy at creation.
     */
    private int headerDefaultHeight = (int) KG11RefreshingLoadingView.OFFSET_MAX;

    @Override
    public ILoadingLayout createLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs, Config config) {
        if (SwordSwitches.switches2 != null) {
            // The mode, direction, attrs and config arguments reach only this proxy hook; the
            // default path below ignores them.
            SwordProxyResult result = SwordProxy.proxy5Arg(context, mode, scrollDirection, attrs, config, this, 198831217427477L);;
            if (result.isSupported) {
                return (ILoadingLayout) result.result;
            }
        }
        PullToUpperLoadingViewProxy proxy = new PullToUpperLoadingViewProxy();
        proxy.setDefaultHeight(headerDefaultHeight);
        // The adapter defers to the factory's field rather than capturing the callback now, so the
        // lookup happens lazily when the proxy first needs its view.
        proxy.setCallback(new PullToUpperLoadingViewProxy.Callback() {
            @Override
            public KG11RefreshingLoadingView getPullToUpperLoadingView() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 198234216964626L);;
                    if (result.isSupported) {
                        return (KG11RefreshingLoadingView) result.result;
                    }
                }
                if (callback != null) {
                    return callback.getPullToUpperLoadingView();
                }
                // No callback set yet: the proxy treats null as "not available" and asks again on
                // a later onPull or refreshing.
                return null;
            }
        });
        return proxy;
    }

    public void setCallback(PullToUpperLoadingViewProxy.Callback callback) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(callback, this, 198835512394774L).isSupported) {
            return;
        }
        this.callback = callback;
    }

    public void setHeaderDefaultHeight(int headerDefaultHeight) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(headerDefaultHeight, this, 198826922460180L).isSupported) {
            return;
        }

        // Does not touch proxies already created, since each holds its own copy of the height.
        this.headerDefaultHeight = headerDefaultHeight;
    }
}
