/*
 * Chooses the loading layout for a pull-to-refresh view. The pull-from-end mode gets a new
 * PullToLoadingMoreProxy, and any other mode falls back to PullToUpperLoadingFactory. Each call
 * builds a new layout object instead of reusing one.
 */
package com.zaltatro.ktv.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;

import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Config;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.ILoadingLayout;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Mode;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.Orientation;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KG11LoadingViewFactory extends PullToUpperLoadingFactory {

    @Override
    public ILoadingLayout createLoadingLayout(Context context, Mode mode, Orientation scrollDirection,
            TypedArray attrs, Config config) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(context, mode, scrollDirection, attrs, config, this, 198401720691729L);
            if (result.isSupported) {
                return (ILoadingLayout) result.result;
            }
        }
        // Only PULL_FROM_END is special-cased, and attrs and config are ignored on that path. Any
        // other Mode value goes to the superclass with every argument unchanged.
        if (mode == Mode.PULL_FROM_END) {
            return new PullToLoadingMoreProxy(context);
        } else {
            return super.createLoadingLayout(context, mode, scrollDirection, attrs, config);
        }
    }
}
