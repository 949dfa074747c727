/*
 * Builds an OverlayHelper for the same fragment and exposes its attach step; repeat showOverlay
 * calls do nothing.
 */
package com.zaltatro.android.common.delegate;

/**
 * 若需要使用一次性加载弹窗，请使用本代理
 */
public class OverlayDelegate extends AbstractDelegate {

    OverlayHelper overlayHelper;

    public OverlayDelegate(DelegateFragment fragment) {
        super(fragment);
        this.overlayHelper = new OverlayHelper(fragment);
    }

    /**
     * 添加overlay页面
     */
    public void showOverlay() {
        overlayHelper.attachOverlay();
    }

}
