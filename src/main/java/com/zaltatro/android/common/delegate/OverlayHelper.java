/*
 * Adds a hidden overlay frame over a fragment's root view. The frame is a ViewDialogLayout holding
 * a full-size background View and a full-size FrameLayout container, each with a fixed id so other
 * code can find them. The overlayShown flag makes attachOverlay build the frame at most once per
 * helper.
 */
package com.zaltatro.android.common.delegate;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.base.uiframe.ViewDialogLayout;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.page.core.KGFrameworkFragment;

public class OverlayHelper {


    KGFrameworkFragment fragment;
    ViewGroup overlayContainer;
    boolean overlayShown = false;

    public OverlayHelper(KGFrameworkFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 添加overlay页面
     */
    public void attachOverlay() {
        if (overlayShown) {
            return;
        }
        // The fragment's view must already exist and be a ViewGroup, because the frame is added
        // straight to it.
        Context context = fragment.getContext();
        // Set before the views are built, so if building fails, the next call returns early and
        // does not try again.
        overlayShown = true;
        /*
         * frame {background, container}
         */
        overlayContainer = new ViewDialogLayout(context);
        ((ViewGroup) fragment.getView()).addView(overlayContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayContainer.setId(R.id.frag_overlay_frame);

        View background = new View(context);
        FrameLayout container = new FrameLayout(context);
        background.setId(R.id.frag_overlay_frame_background);
        container.setId(R.id.frag_overlay_frame_container);

        overlayContainer.addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams paramsContainer = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsContainer.gravity = Gravity.CENTER_VERTICAL;
        overlayContainer.addView(container, paramsContainer);
        // Hiding is posted to the main thread rather than done now, so the frame becomes GONE only
        // after the current main-thread work finishes.
        ThreadPoolManager.postToMainThread(new Runnable(){
            @Override
            public void run() {
                overlayContainer.setVisibility(View.GONE);
            }});
    }

}
