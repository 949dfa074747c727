/*
 * Page container for a web page whose layout holds a skeleton FrameLayout, and child views added
 * to this container go into that layout. onFragmentSwitch does not call the superclass. Instead it
 * fetches and tags the loading view, binds the fragment, copies its layer-change and fake
 * navigation bar values, marks the fragment as bound and clears the background. Unless the proxy
 * supplies values, the animation mode is the one without the playing bar and animation is enabled.
 * The constructor does not read its Bundle.
 */
package com.zaltatro.common.base.uiframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.zaltatro.common.R;
import com.zaltatro.common.widget.KG11MessageLoadingView;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

@SuppressLint({"ViewConstructor"})
public class FragmentViewKuxWeb extends FragmentViewNormalAnimationFirst {
    private KG11MessageLoadingView loadingView;

    @Override
    public void addView(View view) {
        FrameLayout rootLayout;
        // If the skeleton layout is not in the inflated layout, the view is dropped and not added
        // anywhere.
        if ((SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(view, this, 115946937314323L).isSupported) || (rootLayout = findViewById(R.id.kux_skeleton_layout)) == null) {
            return;
        }
        rootLayout.addView(view);
    }

    @Override
    public void onFragmentSwitch(KGFrameworkFragment layer, boolean show) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(layer, show, this, 115959822216214L).isSupported) {
            return;
        }
        // The loading view is looked up on each switch rather than in the constructor, and it must
        // exist in kux_acc_layout or the next line throws.
        this.loadingView = (KG11MessageLoadingView) findViewById(R.id.loading);
        this.loadingView.setTag(805306114, Integer.valueOf(687832879));
        // The superclass onFragmentSwitch is never called here, so the fragment binding fields are
        // assigned directly instead.
        this.fragment = layer;
        this.layerChange = layer.onLayerChange();
        this.hasFakeNavigationBar = layer.hasFakeNavigationBar();
        this.fragmentBound = true;
        // Clearing the background leaves only the layout's own content drawn behind the page.
        setBackground(null);
    }

    @Override
    public int getAnimationMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 115964117183511L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return FragmentViewBase.ANIM_MODE_WITHOUT_PLAYING_BAR;
    }

    @Override
    public @LayoutRes
    int getLayout() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 115942642347026L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return R.layout.kux_acc_layout;
    }

    @Override
    public boolean shouldAnimate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 115951232281620L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }

    FragmentViewKuxWeb(@NonNull Context context, @NonNull AnimationAccelerate accelerate, Bundle fragArgs) {
        super(context, accelerate);
        // Stays null until the first onFragmentSwitch looks the view up.
        this.loadingView = null;
    }
}
