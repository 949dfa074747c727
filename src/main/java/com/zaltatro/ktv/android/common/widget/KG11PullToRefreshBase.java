/*
 * Vertical pull-to-refresh base that supplies KG11LoadingViewFactory for its loading layouts. Each
 * call to getPtrLoadingLayoutFactory builds a fresh factory, lets subclasses adjust it through
 * onCreateFactory, and then gives it a callback. That callback forwards to whatever proxyCallback
 * holds at the moment it runs, so setProxyCallback works whether it is called before or after the
 * factory exists.
 */
package com.zaltatro.ktv.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Config;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIVerticalPullToRefreshBase;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.LoadingLayoutFactory;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class KG11PullToRefreshBase<T extends View> extends KGUIVerticalPullToRefreshBase<T> {

    /**
     * Null until setProxyCallback is called, and while it is null the factory callback returns no
     * loading view.
     */
    private PullToUpperLoadingViewProxy.Callback proxyCallback = null;

    public KG11PullToRefreshBase(Context context) {
        super(context);
    }

    public KG11PullToRefreshBase(Context context, Mode mode) {
        super(context, mode);
    }

    public KG11PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KG11PullToRefreshBase(Context context, Mode mode, Config config) {
        super(context, mode, config);
    }

    @Override
    public LoadingLayoutFactory getPtrLoadingLayoutFactory() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198509094875666L);
            if (result.isSupported) {
                return (LoadingLayoutFactory) result.result;
            }
        }
        KG11LoadingViewFactory factory = new KG11LoadingViewFactory();
        // Runs on the new factory before the forwarding callback is attached.
        onCreateFactory(factory);
        factory.setCallback(new PullToUpperLoadingViewProxy.Callback() {
            @Override
            public KG11RefreshingLoadingView getPullToUpperLoadingView() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 198311526376980L);
                    if (result.isSupported) {
                        return (KG11RefreshingLoadingView) result.result;
                    }
                }
                // Reads the field on each call instead of capturing it, so a later
                // setProxyCallback is picked up.
                return proxyCallback != null ? proxyCallback.getPullToUpperLoadingView() : null;
            }
        });
        return factory;
    }

    /**
     * Hook for subclasses; this body does nothing beyond the SwordProxy check.
     */
    public void onCreateFactory(KG11LoadingViewFactory factory) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(factory, this, 198513389842963L).isSupported) {
            return;
        }
    }

    public void setProxyCallback(PullToUpperLoadingViewProxy.Callback callback) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(callback, this, 198517684810260L).isSupported) {
            return;
        }
        // KG11PullToRefreshBinder.bind sets this to a callback that returns its loading view.
        this.proxyCallback = callback;
    }
}
