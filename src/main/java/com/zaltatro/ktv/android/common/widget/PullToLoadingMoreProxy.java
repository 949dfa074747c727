/*
 * Supplies the footer for a pull-to-load-more list by inflating a layout that holds a
 * KG11CommLoadingView and reporting a fixed 50 dp content size. The pull-to-refresh container
 * drives it through the ILoadingLayout state callbacks. pullToRefresh, releaseToRefresh and reset
 * all set the loading view's progress to 1, and only refreshing starts its loading. Scroll
 * offsets, labels, drawables, padding, visibility and typeface are accepted but change nothing
 * here. Every method except the constructor, setVisibility and updateSkin first checks
 * SwordSwitches.switches2; if the SwordProxy result reports support, the method returns early, and
 * getters return the proxy's result instead.
 */
package com.zaltatro.ktv.android.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.KG11CommLoadingView;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.ILoadingLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 上拉加载更多
 * <p>
 * 增加加载更多的效果
 */
public class PullToLoadingMoreProxy implements ILoadingLayout, ISkinViewUpdate {
    /**
     * Root view inflated once in the constructor and handed out unchanged by getContentView.
     */
    private FrameLayout vLoadingLayout;
    /**
     * Looked up by R.id.v_loading inside the inflated root; findViewById yields null if the layout
     * lacks that id, which is why the state methods check it.
     */
    private KG11CommLoadingView vLoading;

    public PullToLoadingMoreProxy(Context context) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied
        // at this point.
        vLoadingLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.kg11_view_loading_cmm, null);
        vLoading = vLoadingLayout.findViewById(R.id.v_loading);
    }

    @Override
    public int getContentSize() {
        // When the switch is set and the proxy reports support, its integer result replaces the
        // fixed height below.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198268576703506L);;
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Fixed footer size: 50 dp passed through SystemUtils.dip2px, independent of the inflated
        // layout's measured height.
        return SystemUtils.dip2px(50f);
    }

    @Override
    public View getContentView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 198298641475089L);;
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        return vLoadingLayout;
    }

    @Override
    public void onPull(float scrollOffset) {
        // The pull distance is not used to animate this footer; past the proxy check the call has
        // no effect.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(scrollOffset, this, 198264281736209L).isSupported) {
            return;
        }

    }

    @Override
    public void onScrollOffset(int scroll) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(scroll, this, 198294346507792L).isSupported) {
            return;
        }

    }

    @Override
    public void pullToRefresh() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198272871670803L).isSupported) {
            return;
        }
        if (vLoading == null) {
            return;
        }
        // Progress is set to the full value 1 whatever the pull distance, so the indicator does
        // not grow with the pull.
        vLoading.setProgress(1f);
    }

    @Override
    public void refreshing() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198277166638100L).isSupported) {
            return;
        }
        if (vLoading == null) {
            return;
        }
        // The only state that makes the loading view run; the other states leave it at full
        // progress.
        vLoading.startLoading();
    }

    @Override
    public void releaseToRefresh() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198281461605397L).isSupported) {
            return;
        }
        if (vLoading == null) {
            return;
        }
        // Same full progress as pullToRefresh, so releasing does not change the indicator until
        // refreshing begins.
        vLoading.setProgress(1f);
    }

    @Override
    public void reset() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198285756572694L).isSupported) {
            return;
        }

        if (vLoading == null) {
            return;
        }

        // Reset returns the indicator to full progress rather than 0, matching the pull states.
        vLoading.setProgress(1f);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(label, this, 198238511931923L).isSupported) {
            return;
        }

    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(drawable, this, 198242806899220L).isSupported) {
            return;
        }

    }

    @Override
    public void setPaddingTop(int paddingTop) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paddingTop, this, 198290051539991L).isSupported) {
            return;
        }

    }

    @Override
    public void setPullLabel(CharSequence label) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(label, this, 198247101866517L).isSupported) {
            return;
        }

    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(label, this, 198251396833814L).isSupported) {
            return;
        }

    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(label, this, 198255691801111L).isSupported) {
            return;
        }

    }

    /**
     * No proxy check here, and the requested visibility is not applied to vLoadingLayout.
     */
    @Override
    public void setVisibility(int visibility) {

    }

    public void setTextTypeface(Typeface tf) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tf, this, 198259986768912L).isSupported) {
            return;
        }

    }

    @Override
    public void updateSkin() {
        // Passes skin changes on to the loading view so its colours follow the current skin.
        vLoading.updateSkin();
    }
}
