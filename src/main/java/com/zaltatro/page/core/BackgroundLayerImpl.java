/*
 * Sets up the page background. On construction it finds the title and content containers in the
 * framework layout, lets the content container extend under the status bar and applies the host's
 * TitleBackgroundMode to it. It then reapplies that mode to the same container on every skin
 * change.
 */
package com.zaltatro.page.core;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.page.face.BackgroundLayer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import statusbar.StatusBarHelper;

@SuppressLint("NewApi")
class BackgroundLayerImpl implements BackgroundLayer {
    private final ViewGroup rootLayout;

    private final ViewGroup contentContainer;
    private final ViewGroup titleContainer;
    /**
     * Field initializers run before the constructor body, so the host Callback must already be
     * registered. A null mode only skips the mode steps in applyBackground and onSkinAllChanged.
     */
    private TitleBackgroundMode titleMode = FrameworkCallbacks.getInstance().getCallback().getTitleBackgroundMode();

    public BackgroundLayerImpl(ViewGroup frameworkLayout) {
        if (frameworkLayout == null) throw new IllegalStateException("framework layout cannot be null");
        this.rootLayout = frameworkLayout;
        this.titleContainer = frameworkLayout.findViewById(FrameworkCallbacks.getInstance().getCallback().getTitleContainerId());
        this.contentContainer = frameworkLayout.findViewById(FrameworkCallbacks.getInstance().getCallback().getContentContainerId());

        // Runs last because it needs contentContainer. frameworkLayout must contain that id, or
        // getContext() in applyBackground throws.
        applyBackground();
    }

    private void applyBackground() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266098994683931L).isSupported) return;
        //默认为沉浸式模式，contentContainer直接上顶
        StatusBarHelper.layoutUnderStatusBar(contentContainer, contentContainer.getContext(), rootLayout);

        if (titleMode != null)
            titleMode.applyTo(contentContainer);
    }

    @Override
    public void onSkinAllChanged() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266129059455514L).isSupported) return;
        if (titleMode != null)
            titleMode.onSkinChanged(contentContainer);
    }
}
