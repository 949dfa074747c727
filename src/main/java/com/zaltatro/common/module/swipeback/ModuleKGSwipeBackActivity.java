/*
 * Adds an optional swipe-to-close gesture with custom open and exit animations on top of
 * ModuleSwipeBackActivity. In onCreate, the canSwipe intent extra, true when absent, decides
 * whether the gesture is enabled. initTitleBar and finish check the same flag to decide whether to
 * install the back-icon handler and the swipe animations. The title-bar back button then closes
 * the page through scrollToFinish rather than finishing it directly.
 */
package com.zaltatro.common.module.swipeback;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.common.module.deletate.ModuleTitleDelegate;
import com.zaltatro.common.swipeback.SwipeBackLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModuleKGSwipeBackActivity extends ModuleSwipeBackActivity {
    protected SwipeBackLayout swipeBackLayout;
    protected boolean canSwipe;

    /**
     * Depends on canSwipe, so it must run after onCreate has read the extra; before that the field
     * is still false and nothing is installed.
     */
    public void initTitleBar() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114555367889431L).isSupported) {
            return;
        }
        if(canSwipe) {
            getTitleDelegate().setBackIcon(R.drawable.comm_titlebar_back_selector);
            getTitleDelegate().setBackClickCallback(backClickCallback);
        }
    }

    private ModuleTitleDelegate.OnBackClickCallback backClickCallback = new ModuleTitleDelegate.OnBackClickCallback() {
        @Override
        public void onBackClick(View backBtn) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(backBtn, this, 114546777954837L).isSupported) {
                return;
            }
            scrollToFinish();
        }
    };

    @Override
    public void finish() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114559662857232L).isSupported) {
            return;
        }
        // The transition is overridden after super.finish so the swipe animations replace the
        // default exit animation.
        super.finish();
        if(canSwipe) {
            overridePendingTransition(R.anim.comm_activity_open_swipe,
                    R.anim.comm_activity_exit_swipe);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 114551072922134L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        canSwipe = getIntent().getBooleanExtra("canSwipe", true);
        if(canSwipe) {
            overridePendingTransition(R.anim.comm_activity_open_swipe,
                    R.anim.comm_activity_exit_swipe);
        }
        swipeBackLayout = getSwipeBackLayout();
        // track the left edge
        swipeBackLayout.setEdgeTrackingEnabled(1);
        swipeBackLayout.setAllAreaCanScroll(true);
        swipeBackLayout.setEnableGesture(canSwipe);
    }
}
