package com.zaltatro.common.base.uiframe;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A page view that stays shown when the page put on top of it does not fill the screen: a
 * {@link NonFullScreenView} on top leaves this page, the second from the top, visible.
 */
public class KeepTop2FragmentView extends FragmentViewSwipeBase {

    /** Marks a page view that covers only part of the screen. */
    public interface NonFullScreenView {
    }

    public KeepTop2FragmentView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onStackExit() {
        FragmentStackView stack = getStackView();
        // With no stack view or no top view, the normal exit runs.
        FragmentViewBase top = stack == null ? null : stack.getTop1stContainerView();
        // A partial-screen page on top leaves this one visible, so its exit step is skipped.
        if (top instanceof NonFullScreenView) {
            return;
        }
        super.onStackExit();
    }
}
