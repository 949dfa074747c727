/*
 * Resizes an activity's content view as the soft keyboard shows or hides. attach builds an
 * instance that takes the first child of android.R.id.content, keeps its FrameLayout params and
 * registers a global-layout listener on it. On each layout pass, adjustLayout compares the
 * window's visible height with the last one seen, sets the child's height and requests a new
 * layout.
 */
package com.zaltatro.common.useraccount.app;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ViewTreeObserverRegister;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KeyboardHeightAdjuster {
    private FrameLayout.LayoutParams contentLayoutParams;
    private ViewTreeObserverRegister layoutRegister;
    /**
     * Visible height at the last adjustment; it starts at 0, so the first pass with a nonzero
     * height always adjusts.
     */
    private int lastVisibleHeight;
    private View contentView;

    private KeyboardHeightAdjuster(final Activity activity) {

        // The content frame must have a child, and that child's params are cast to
        // FrameLayout.LayoutParams below.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        layoutRegister = new ViewTreeObserverRegister();
        layoutRegister.bind(contentView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101356934728206L).isSupported) {
                    return;
                }
                adjustLayout(activity);
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, null, 100721279559178L).isSupported) {
            return;
        }
        new KeyboardHeightAdjuster(activity);
    }

    /**
     * 获取布局可见高度
     */
    private int getVisibleHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 100729869493772L);
            if (swordProxyResult.isSupported) {
                return (Integer) swordProxyResult.result;
            }
        }
        Rect r = new Rect();
        // The visible display frame excludes the area covered by system bars and the keyboard, so
        // its height is the space left for the app.
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * 重置布局
     */
    private void adjustLayout(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 100725574526475L).isSupported) {
            return;
        }
        int visibleHeight = getVisibleHeight();
        // An unchanged height skips all work, so the requestLayout below does not keep
        // re-adjusting on every layout pass.
        if (visibleHeight != lastVisibleHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int statusBarHaight = SystemUtils.getStatusBarHeight(activity);
            // Root height minus visible height minus status bar gives the hidden area: for
            // example, root 2000, visible 1100 and status bar 60 give 840.
            int heightDifference1 = usableHeightSansKeyboard - visibleHeight - statusBarHaight;
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("zzm-log", "heightDifference1:" + heightDifference1 + "statusBarHaight:" + SystemUtils.getStatusBarHeight(activity) + "  usableHeightSansKeyboard:" + usableHeightSansKeyboard + "   usableHeightNow" + visibleHeight);
            }
            // 高度差超过四分之一视为软键盘弹出
            if (heightDifference1 > (usableHeightSansKeyboard / 4)) {
                // With the numbers above, 840 exceeds 2000/4 = 500, so the height becomes 2000 -
                // 840 = 1160.
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference1;
            } else {
                // Keyboard hidden: for example, visible 1900 plus status bar 60 gives a height of
                // 1960.
                contentLayoutParams.height = statusBarHaight + visibleHeight;
            }
            contentView.requestLayout();
            // Recorded only after the change, so the next pass with the same height is skipped.
            lastVisibleHeight = visibleHeight;
        }
    }
}
