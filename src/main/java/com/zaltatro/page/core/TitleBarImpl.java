/*
 * Builds the title bar inside a given container. It inflates the host's title bar layout into the
 * container, listens for clicks on the back view, and wraps the same container in TitleImpl,
 * MenuImpl and CenterPanelImpl. Back clicks go to the OnBackClickListener given at construction.
 * With a null container nothing is inflated, no listener is kept, and the getters return null.
 */
package com.zaltatro.page.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.page.face.CenterPanel;
import com.zaltatro.page.face.Menu;
import com.zaltatro.page.face.Title;
import com.zaltatro.page.face.TitleBar;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import resources.R;

class TitleBarImpl implements TitleBar, View.OnClickListener {
    private final ViewGroup container;
    private Title title = null;
    private Menu menu = null;
    private CenterPanel centerPanel = null;
    private OnBackClickListener backClickListener = null;

    public TitleBarImpl(ViewGroup coperation, OnBackClickListener backListener) {
        this.container = coperation;
        if (coperation != null) {
            int titleLayoutId = FrameworkCallbacks.getInstance().getCallback().getTitleBarLayoutId();
            // Inflation must come first, because the back view lookup and the parts built below
            // search for ids inside the views it attaches to the container.
            LayoutInflater.from(coperation.getContext()).inflate(titleLayoutId, coperation, true);
            View vBack = coperation.findViewById(R.id.framework_title_back);
            vBack.setOnClickListener(this);

            this.backClickListener = backListener;
            title = new TitleImpl(coperation);
            menu = new MenuImpl(coperation);
            centerPanel = new CenterPanelImpl(coperation);
        }
    }

    @Override
    public Menu getMenu() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 266657340440605L);
            if (proxyResult.isSupported) return (Menu) proxyResult.result;
        }
        return menu;
    }

    @Override
    public Title getTitle() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 266661635407902L);
            if (proxyResult.isSupported) return (Title) proxyResult.result;
        }
        return title;
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; clicks from other views, and clicks when no listener is
        // set, are ignored.
        if (v.getId() == R.id.framework_title_back) {
            if (backClickListener != null)
                backClickListener.onToolbarBackClick();
            return;
        }
    }
}
