/*
 * Helpers for laying content out under the Android status bar. One method sets or clears the
 * light-status-bar flag on a window's decor view. Another stretches a header view to cover the
 * status bar plus a fixed header height, and a third returns the status bar height. The layout
 * helper calls the height helper, so both read the height from one source. The two methods that
 * call a proxy first offer it the call, and skip their own body when the proxy reports it as
 * supported.
 */
package statusbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltatro.page.FrameworkCallbacks;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import res.R;

public class StatusBarHelper {
    /**
     * Dark icons and text over a light page, light ones over a dark page.
     */
    public static void setStatusBarStyle(Window window, boolean darkText) {
        // The current flags are read first so that only the light-status-bar bit changes and every
        // other system UI flag already on the decor view is kept.
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Masking with the inverted bit clears only that bit: flags 0x2010 become 0x0010,
            // since SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is 0x2000.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 把子view放在statusbar底下
     *
     * @param paddingLayout 要调整的view
     * @param context
     * @param parent
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void layoutUnderStatusBar(View paddingLayout, Context context, ViewParent parent) {
        // When the switch field is set and the proxy reports the call as supported, nothing below
        // runs.
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(paddingLayout, context, parent, null, 267649477900828L).isSupported) {
            return;
        }

        // Lets the view's content be laid out as if the status bar were absent, so it can extend
        // behind it. This sets the view's whole system UI value rather than adding one bit to it.
        paddingLayout.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The LayoutParams subclass must match the parent's type, hence one branch per parent
        // class. With a parent of any other type the layout params stay as they were, but the
        // fullscreen flag above is still set.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The height is the header dimension in pixels plus the status bar height, truncated
            // to int: a 48.5 px header and a 24 px bar give 72. It replaces the WRAP_CONTENT
            // passed to the constructor.
            layoutParams.height = (int) (
                    context.getResources()
                            .getDimension(
                                    R.dimen.transport_header_height) +
                            getStatusBarHeight(
                                    context)

            );
            paddingLayout.setLayoutParams(layoutParams);
        } else if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = (int) (
                    context.getResources()
                            .getDimension(
                                    R.dimen.transport_header_height) +
                            getStatusBarHeight(
                                    context)

            );
            paddingLayout.setLayoutParams(layoutParams);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = (int) (
                    context.getResources()
                            .getDimension(
                                    R.dimen.transport_header_height) +
                            getStatusBarHeight(
                                    context)

            );
            paddingLayout.setLayoutParams(layoutParams);
        } else if (parent instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = (int) (
                    context.getResources()
                            .getDimension(
                                    R.dimen.transport_header_height) +
                            getStatusBarHeight(
                                    context)

            );
            paddingLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * 获取状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // When the proxy reports support, its result is cast to Integer and returned in place of
        // the framework lookup.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 267653772868125L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Otherwise the height comes from the callback held by the FrameworkCallbacks singleton.
        return FrameworkCallbacks.getInstance().getCallback().getStatusBarHeight(context);
    }
}
