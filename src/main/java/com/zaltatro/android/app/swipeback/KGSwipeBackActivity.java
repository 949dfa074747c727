/*
 * Adds intent-driven swipe-back behaviour on top of SwipeBackActivity. In onCreate, launch extras
 * decide whether the back gesture is on, whether a deeplink overlay is shown and which transition
 * animations run, and the parent's SwipeBackLayout is configured to match. That layout exists only
 * after onCreate, so the methods that forward to it, and onDestroy, depend on onCreate having run.
 * The title-bar back button leaves through exitActivity, while finish reapplies onCreate's
 * transition rules. Most methods first offer the call to SwordProxy when SwordSwitches.switches1
 * is non-null.
 */
package com.zaltatro.android.app.swipeback;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.R;
import com.zaltatro.common.swipeback.ISwipeStateListener;
import com.zaltatro.common.swipeback.SwipeBackLayout;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.loading.LoadingApmHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.obririo.ObriRioViewManager;

public class KGSwipeBackActivity extends SwipeBackActivity {
    protected SwipeBackLayout swipeBackLayout;
    protected boolean showDeeplink;
    protected boolean gestureEnabled;
    protected boolean noEnterExitAnimation;
    /**
     * Title-bar back clicks take the swipe exit path instead of calling finish directly.
     * setupTitleBar installs this callback only when gestures are enabled.
     */
    private TitleDelegate.OnBackClickCallback backClickCallback = new TitleDelegate.OnBackClickCallback() {
        @Override
        public void onBackClick(View view) {
            if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(view, this, 73323682769423L).isSupported) {
                KGSwipeBackActivity.this.exitActivity();
            }
        }
    };

    /**
     * Updates the flag and, once onCreate has built it, the layout. A call made before onCreate
     * only sets the flag, which onCreate then overwrites from the canSwipe extra.
     */
    public void setGestureEnabled(boolean enabled) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(enabled, this, 73340862639115L).isSupported) {
            this.gestureEnabled = enabled;
            if (this.swipeBackLayout != null) {
                this.swipeBackLayout.setEnableGesture(enabled);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(savedInstanceState, this, 73327977737224L).isSupported) {
            // super.onCreate must run first because it creates the helper that getSwipeBackLayout
            // reads. The extras default to canSwipe true, activity_should_show_deeplink false and
            // no_enter_exit_animation true.
            super.onCreate(savedInstanceState);
            this.gestureEnabled = getIntent().getBooleanExtra("canSwipe", true);
            this.showDeeplink = getIntent().getBooleanExtra("activity_should_show_deeplink", false);
            this.noEnterExitAnimation = getIntent().getBooleanExtra("no_enter_exit_animation", true);
            // When no_enter_exit_animation is false, the transition is suppressed with (0, 0).
            // When it is true and gestures are on, the swipe animations are used. When it is true
            // with gestures off, the default transition is kept. finish repeats this choice on
            // exit.
            if (!this.noEnterExitAnimation) {
                overridePendingTransition(0, 0);
            } else if (this.gestureEnabled) {
                overridePendingTransition(R.anim.comm_activity_open_swipe, R.anim.comm_activity_exit_swipe);
            }
            this.swipeBackLayout = getSwipeBackLayout();
            this.swipeBackLayout.setEdgeTrackingEnabled(1);
            this.swipeBackLayout.setAllAreaCanScroll(getIntent().getBooleanExtra("edge_left_swipe", true));
            this.swipeBackLayout.setEnableGesture(this.gestureEnabled);
            // The listener asks canSwipeBack on each query, so a subclass override can block a
            // swipe without reconfiguring the layout.
            this.swipeBackLayout.setSwipeStateListener(new ISwipeStateListener() {
                @Override
                public boolean canSwipe() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 73379517345292L);
                        if (result.isSupported) {
                            return ((Boolean) result.result).booleanValue();
                        }
                    }
                    return KGSwipeBackActivity.this.canSwipeBack();
                }
            });
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(savedInstanceState, this, 73332272704521L).isSupported) {
            super.onPostCreate(savedInstanceState);
            if (this.showDeeplink) {
                Intent intent = getIntent();
                Uri deeplink = (Uri) intent.getParcelableExtra("deeplink_uri");
                String deeplinkContent = intent.getStringExtra("deeplink_content");
                // The overlay appears only when the deeplink_uri extra is present and
                // deeplink_content is non-empty. Otherwise nothing is shown, even with
                // showDeeplink set.
                if (deeplink != null && !TextUtils.isEmpty(deeplinkContent)) {
                    ObriRioViewManager.getInstance().show(this, deeplink, deeplinkContent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 73370927410698L).isSupported) {
            super.onDestroy();
            // Release and recycle run after super.onDestroy and assume onCreate has set the
            // layout.
            this.swipeBackLayout.release();
            this.swipeBackLayout.recycle();
        }
    }

    /**
     * Starts the swipe-out through releaseSwipe before notifying SystemUtils of the exit.
     */
    public void exitActivity() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 73345157606412L).isSupported) {
            releaseSwipe();
            SystemUtils.onActivityExit(this);
        }
    }

    @Override
    public void finish() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 73375222377995L).isSupported) {
            // onActivityExit is called here only when gestures are enabled. The transition is
            // overridden after super.finish so that it applies to this closing activity.
            LoadingApmHelper.markGlobalStart();
            if (this.gestureEnabled) {
                SystemUtils.onActivityExit(this);
            }
            super.finish();
            if (!this.noEnterExitAnimation) {
                overridePendingTransition(0, 0);
            } else if (this.gestureEnabled) {
                overridePendingTransition(R.anim.comm_activity_open_swipe, R.anim.comm_activity_exit_swipe);
            }
        }
    }

    public void addExcludedRect(Rect rect) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(rect, this, 73358042508303L).isSupported) {
            this.swipeBackLayout.addExcludedRect(rect);
        }
    }

    public void removeExcludedRect(Rect rect) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(rect, this, 73362337476104L).isSupported) {
            this.swipeBackLayout.removeExcludedRect(rect);
        }
    }

    public void addIgnoredView(View view) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(view, this, 73349452573709L).isSupported) {
            this.swipeBackLayout.addIgnoredView(view);
        }
    }

    public void removeIgnoredView(View view) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(view, this, 73353747541006L).isSupported) {
            this.swipeBackLayout.removeIgnoredView(view);
        }
    }

    /**
     * Subclasses override this to block swipe-back; the local answer is true.
     */
    public boolean canSwipeBack() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 73366632443401L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return true;
    }

    @Override
    public void setupTitleBar() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 73336567671818L).isSupported) {
            // With gestures off, this method leaves the title bar unchanged.
            if (this.gestureEnabled) {
                getTitleDelegate().setLeftIcon(R.drawable.comm_titlebar_back_selector);
                getTitleDelegate().setBackClickCallback(this.backClickCallback);
            }
        }
    }
}
