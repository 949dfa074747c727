/*
 * Keeps a fragment's root view clear of the soft keyboard by setting its bottom padding. The
 * constructor walks up to the outermost parent fragment, takes its view, and registers a
 * global-layout listener that runs adjustForKeyboard on each layout pass. adjustForKeyboard
 * measures the window's visible frame, derives a keyboard height from the view height, and applies
 * it as padding, optionally minus the stable bottom inset. A drop of that height to 100 or below
 * from above 100 calls onKeyboardHidden. setEnabled(false) and release clear the padding, and
 * useNewHeight chooses between two height formulas.
 */
package app.web2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import androidx.fragment.app.Fragment;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ViewTreeObserverRegister;
import com.zaltatro.common.widget.ViewUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class WebKeyboardLayoutHelper {

    private boolean enabled = false;

    private View contentView;
    /**
     * Last visible height acted on, starting at 0; layout passes that report the same height are
     * skipped.
     */
    private int lastVisibleHeight;
    private ViewTreeObserverRegister layoutRegister;
    /**
     * True measures the visible frame's bottom edge; false uses the frame's height and also
     * subtracts the status bar.
     */
    private boolean useNewHeight = false;
    /**
     * Read once from the fragment arguments, and it takes effect only while useNewHeight is also
     * true.
     */
    private boolean excludeStableBottomInset = false;

    public WebKeyboardLayoutHelper(Fragment fragment, boolean enableAdjustWithKeyboard) {
        contentView = findContentView(fragment);
        // Without a root view no listener is registered, enabled stays false, and the helper does
        // nothing on layout.
        if (contentView == null)
            return;

        enabled = enableAdjustWithKeyboard;
        excludeStableBottomInset = fragment != null
                && fragment.getArguments() != null
                && fragment.getArguments().getBoolean(
                "extra_web_keyboard_exclude_stable_bottom_inset", false);

        layoutRegister = new ViewTreeObserverRegister();
        // Every global layout of the root view, including those caused by the keyboard opening or
        // closing, is routed to adjustForKeyboard.
        layoutRegister.bind(contentView, new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy0Arg(this, 17416092644366L).isSupported)
                    return;

                adjustForKeyboard();
            }
        });
    }

    private int computeVisibleHeight() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 17381732905486L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Example: a frame with top 80 and bottom 1400 gives 1400 in new mode and 1320 in old
        // mode.
        if (useNewHeight) {
            return r.bottom;
        } else {
            if (KGLog.loggingActive)
                KGLog.logDebugWithPrefix("zhangsan_key", "r.top: " + r.top + " ,r.bottom: " + r.bottom
                        + " ,h:" + (r.bottom - r.top));
            return r.bottom - r.top;
        }
    }

    private View findContentView(Fragment fragment) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fragment, this, 17373142970892L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }

        Fragment root = findRootFragment(fragment);
        return root != null ? root.getView() : null;
    }

    private Fragment findRootFragment(Fragment fragment) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fragment, this, 17368848003595L);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
        }

        // Recurses through getParentFragment until it reaches a fragment with no parent; a null
        // input returns null.
        return (fragment == null || fragment.getParentFragment() == null) ? fragment : findRootFragment(fragment.getParentFragment());
    }

    private int getStableBottomInset() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 17390322840584L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        WindowInsets insets = contentView.getRootWindowInsets();
        // The insets are null while the view is not attached to a window, and 0 is used then.
        return insets != null ? insets.getStableInsetBottom() : 0;
    }

    private void logKeyboardMetrics(int visibleHeight, int keyboardHeight, int oldPaddingBottom) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(visibleHeight, keyboardHeight, oldPaddingBottom, this, 17386027872783L).isSupported)
            return;

        if (!KGLog.loggingActive || contentView == null)
            return;

        // The frame, position and insets are read afresh after the padding was applied, so the log
        // shows the state produced by this pass.
        Rect visibleRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleRect);

        int[] location = new int[2];
        contentView.getLocationOnScreen(location);

        int systemInsetBottom = -1;
        int stableInsetBottom = -1;
        WindowInsets insets = contentView.getRootWindowInsets();
        if (insets != null) {
            systemInsetBottom = insets.getSystemWindowInsetBottom();
            stableInsetBottom = insets.getStableInsetBottom();
        }

        View root = contentView.getRootView();
        KGLog.logDebugWithPrefix("lisi_key",
                "web_keyboard_metrics newVersion=" + useNewHeight
                        + " content=(x=" + location[0] + ",y=" + location[1]
                        + ",w=" + contentView.getWidth() + ",h=" + contentView.getHeight() + ")"
                        + " rootH=" + (root != null ? root.getHeight() : -1)
                        + " visible=(l=" + visibleRect.left + ",t=" + visibleRect.top
                        + ",r=" + visibleRect.right + ",b=" + visibleRect.bottom + ")"
                        + " usable=" + visibleHeight
                        + " status=" + SystemUtils.getStatusBarHeight()
                        + " insetBottom(system=" + systemInsetBottom + ",stable=" + stableInsetBottom + ")"
                        + " excludeStableBottomInset=" + excludeStableBottomInset
                        + " padding=(old=" + oldPaddingBottom + ",calculated=" + keyboardHeight + ",applied=" + contentView.getPaddingBottom() + ")");
    }

    private void adjustForKeyboard() {

        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy0Arg(this, 17377437938189L).isSupported)
            return;

        if (!enabled)
            return;

        int visibleHeight = computeVisibleHeight();
        // Skips repeated passes, and also the very first pass if it reports a visible height of 0.
        if (visibleHeight == lastVisibleHeight)
            return;
        lastVisibleHeight = visibleHeight;

        int keyboardHeight;
        if (useNewHeight) {
            // New mode example: view height 2000 and visible bottom 1200 give 800. Old mode
            // example: height 2000, status bar 80 and visible height 1320 give 600.
            keyboardHeight = contentView.getHeight() - visibleHeight;
        } else {
            keyboardHeight = contentView.getHeight() - SystemUtils.getStatusBarHeight() - visibleHeight;
        }

        int paddingBottom = keyboardHeight;
        if (excludeStableBottomInset && useNewHeight) {
            // Clamped at 0 so a keyboard height below the inset never gives negative padding; for
            // example, 800 minus an inset of 120 pads 680.
            paddingBottom = Math.max(0, keyboardHeight - getStableBottomInset());
        }
        // Captured before the change so the metrics log can show both the old and the applied
        // padding.
        int oldPaddingBottom = contentView.getPaddingBottom();
        ViewUtils.setBottomPadding(contentView, paddingBottom);
        logKeyboardMetrics(visibleHeight, keyboardHeight, oldPaddingBottom);

        // keyboardVisible is set only above 100 and cleared here, so onKeyboardHidden fires once
        // per drop from above 100 to 100 or less, not on every small height.
        if (keyboardHeight <= 100 && keyboardVisible){//hide
            keyboardVisible = false;
            onKeyboardHidden();
        }
        if (keyboardHeight > 100){
            keyboardVisible = true;
        }
    }

    private void resetPadding() {

        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy0Arg(this, 17403207742475L).isSupported)
            return;

        ViewUtils.setBottomPadding(contentView, 0);
    }

    /**
     * Whether the last computed keyboard height was above 100.
     */
    private boolean keyboardVisible = false;

    // Called when the keyboard closes; this base version throws.
    public void onKeyboardHidden() {
        throw null;
    }

    public void release() {

        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy0Arg(this, 17394617807881L).isSupported)
            return;

        // A helper that found no view in the constructor has no register, and release then does
        // nothing.
        if (layoutRegister != null) {
            layoutRegister.release();
            resetPadding();
        }
    }

    public void setEnabled(boolean enabled) {

        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(enabled, this, 17411797677069L).isSupported)
            return;

        this.enabled = enabled;
        // Disabling clears the padding at once. lastVisibleHeight is kept, so after re-enabling,
        // padding returns only on a pass whose visible height differs from it.
        if (!enabled) {
            resetPadding();
        }
    }

    public void setUseNewHeight(boolean useNewHeight) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(useNewHeight, this, 17398912775178L).isSupported)
            return;

        if (KGLog.loggingActive)
            KGLog.logDebugWithPrefix("zhangsan_key", "newVersionOfHeight: " + useNewHeight);
        // Takes effect on the next layout pass whose visible height differs from
        // lastVisibleHeight.
        this.useNewHeight = useNewHeight;
    }
}
