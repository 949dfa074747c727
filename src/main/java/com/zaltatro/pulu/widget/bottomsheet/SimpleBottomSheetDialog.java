/*
 * Wraps a dialog's content in a draggable bottom sheet. Each setContentView variant passes through
 * attachContent, which uses ensureSheet to inflate one shared root layout, then puts the content
 * in the sheet container and wires outside clicks, accessibility dismiss and touch handling. The
 * behavior on that container reports state changes to sheetCallback, and reaching state 4 cancels
 * the dialog. cancel may first move the sheet to state 4 when collapseOnCancel is set, so
 * cancelling can take two passes. Most methods first offer their arguments to the proxy and return
 * its result instead when the switch is set and the proxy reports support.
 */
package com.zaltatro.pulu.widget.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SimpleBottomSheetDialog extends Dialog {
    /**
     * Set only by the View-based setContentView variants; the layout-id variant leaves it
     * unchanged because the inflated view stays local to attachContent.
     */
    protected View contentView;
    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(layoutResId), this, 24305220290058L).isSupported) {
            return;
        }
        // attachContent returns the root frame, not the inflated layout, so the window receives
        // the whole sheet structure with the content nested inside it.
        super.setContentView(attachContent(layoutResId, null, null));
    }

    @Override
    public void setContentView(@NonNull View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 24309515257355L).isSupported) {
            return;
        }
        this.contentView = view;
        super.setContentView(attachContent(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, layoutParams, this, 24313810224652L).isSupported) {
            return;
        }
        this.contentView = view;
        super.setContentView(attachContent(0, view, layoutParams));
    }

    public SimpleBottomSheetDialog(@NonNull Context context, @StyleRes int themeResId) {
        // A zero theme id falls back to the no-window-animation bottom dialog style; the title
        // feature must be requested before any content is set.
        super(context, resolveTheme(context, themeResId));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Static because it runs before the super constructor, so the proxy gets null as its target
     * instead of this.
     */
    private static int resolveTheme(@NonNull Context context, @StyleRes int themeResId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, Integer.valueOf(themeResId), null, 24300925322761L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (themeResId == 0) {
            return R.style.NoWindowAnimationBottomDialogTheme;
        }
        return themeResId;
    }

    /**
     * behavior, contentContainer and rootView are all null until ensureSheet creates them
     * together.
     */
    private SimpleBottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout contentContainer;
    private FrameLayout rootView;
    private boolean keepLayoutHeight;
    private boolean collapseOnCancel;
    /**
     * Mirrors the dialog's cancelable flag; it is pushed into the behavior and checked by outside
     * clicks and the accessibility dismiss action.
     */
    private boolean cancelable = true;
    private boolean closeOnTouchOutside = true;
    /**
     * Once true, the cached closeOnTouchOutside value is used and the theme attribute is no longer
     * read.
     */
    private boolean closeOnTouchOutsideResolved;

    @NonNull
    private final SimpleBottomSheetBehavior.BottomSheetCallback sheetCallback = new SimpleBottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float offset) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(bottomSheet, Float.valueOf(offset), this, 24618752907275L).isSupported) {
                return;
            }
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(bottomSheet, Integer.valueOf(newState), this, 24614457939978L).isSupported) {
                return;
            }
            // When collapseOnCancel is false, dragging the sheet into state 4 cancels directly;
            // when it is true, cancel sets state 4, the behavior reports it here, and the second
            // cancel sees state 4 and calls super.cancel.
            if (newState == 4) {
                SimpleBottomSheetDialog.this.cancel();
            }
        }
    };

    private View attachContent(int layoutResId, @Nullable View contentView, @Nullable ViewGroup.LayoutParams layoutParams) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(Integer.valueOf(layoutResId), contentView, layoutParams, this, 24373939767818L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        ensureSheet();
        CoordinatorLayout coordinatorLayout = rootView.findViewById(com.zaltatro.android.R.id.pulu_bs_coordinator);
        if (layoutResId != 0 && contentView == null) {
            // Inflating against the coordinator with attachToRoot false gives the view layout
            // params from its XML without adding it there; an explicit view always wins over the
            // layout id.
            contentView = getLayoutInflater().inflate(layoutResId, coordinatorLayout, false);
        }
        // Clearing first makes a repeated setContentView replace the previous content instead of
        // stacking it.
        contentContainer.removeAllViews();
        if (layoutParams == null) {
            contentContainer.addView(contentView);
        } else {
            contentContainer.addView(contentView, layoutParams);
        }
        coordinatorLayout.findViewById(com.zaltatro.android.R.id.pulu_bs_touch_outside).setOnClickListener(v -> SimpleBottomSheetDialog.this.onOutsideClick(v));
        // The dismiss action is offered only while cancelable, so screen readers cannot close a
        // non-cancelable sheet.
        ViewCompat.setAccessibilityDelegate(contentContainer, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(host, info, this, 24605868005384L).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (SimpleBottomSheetDialog.this.cancelable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy3Arg(host, Integer.valueOf(action), args, this, 24610162972681L);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                }
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && SimpleBottomSheetDialog.this.cancelable) {
                    // Goes through cancel, so collapseOnCancel is honoured here too.
                    SimpleBottomSheetDialog.this.cancel();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        // Without this, a tap on an empty part of the sheet could fall through to the outside view
        // underneath and cancel the dialog.
        contentContainer.setOnTouchListener((v, event) -> consumeTouch(v, event));
        return rootView;
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(v, event, null, 24382529702412L);
            if (result.isSupported) return ((Boolean) result.result).booleanValue();
        }
        // 在内容区消费触摸事件，防止向下穿透。
        return true;
    }

    /**
     * Creates the sheet once and returns the cached root afterwards, so the callback is added only
     * once. Because attachContent, show, setSheetSize and getBehavior all call it, settings can be
     * applied before any content is set.
     */
    private FrameLayout ensureSheet() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 24369644800521L);
            if (result.isSupported) return (FrameLayout) result.result;
        }
        if (rootView != null) {
            return rootView;
        }
        rootView = (FrameLayout) View.inflate(getContext(), com.zaltatro.android.R.layout.pulu_simple_bottom_sheet_dialog, null);
        contentContainer = rootView.findViewById(com.zaltatro.android.R.id.pulu_bs_sheet);
        behavior = SimpleBottomSheetBehavior.from(contentContainer);
        behavior.addBottomSheetCallback(sheetCallback);
        // Copies the flag because a setCancelable call made before the sheet existed only stored
        // it locally.
        behavior.setCancelable(cancelable);
        behavior.setDraggable(true);
        return rootView;
    }

    private void onOutsideClick(View v) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 24386824669709L).isSupported) return;
        // Cancels only when cancellation is allowed, the dialog is on screen, and close-on-outside
        // is enabled by the setter or the theme.
        if (cancelable && isShowing() && isCloseOnTouchOutside()) {
            cancel();
        }
    }

    private boolean isCloseOnTouchOutside() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 24378234735115L);
            if (result.isSupported) return ((Boolean) result.result).booleanValue();
        }
        if (!closeOnTouchOutsideResolved) {
            // Read lazily once; the value defaults to true when the theme lacks the attribute, and
            // the TypedArray is recycled right after reading.
            TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
            closeOnTouchOutside = typedArray.getBoolean(0, true);
            typedArray.recycle();
            closeOnTouchOutsideResolved = true;
        }
        return closeOnTouchOutside;
    }

    /**
     * Only cancel reads this flag.
     */
    public void setCollapseOnCancel(boolean collapseOnCancel) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(collapseOnCancel), this, 24322400159246L).isSupported) {
            return;
        }
        this.collapseOnCancel = collapseOnCancel;
    }

    public void setHideable(boolean hideable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(hideable), this, 24352464930829L).isSupported) {
            return;
        }
        // getBehavior creates the sheet if needed, so this works before any content is set.
        getBehavior().setHideable(hideable);
    }

    public void setKeepLayoutHeight(boolean keepLayoutHeight) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(keepLayoutHeight), this, 24318105191949L).isSupported) {
            return;
        }
        // Only onCreate reads this flag, so it takes effect only if set before the dialog is first
        // created.
        this.keepLayoutHeight = keepLayoutHeight;
    }

    public void setCustomView(@Nullable View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 24356759898126L).isSupported) return;
        getBehavior().setCustomView(view);
    }

    public void setHalfExpandedRatio(float ratio) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Float.valueOf(ratio), this, 24361054865423L).isSupported) {
            return;
        }
        getBehavior().setHalfExpandedRatio(ratio);
    }

    @Override
    public void cancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 24339580028938L).isSupported) {
            return;
        }
        SimpleBottomSheetBehavior<FrameLayout> behavior = getBehavior();
        // With collapseOnCancel true and the sheet in state 3, the first cancel only sets state 4;
        // a later cancel in state 4 calls super.cancel.
        if (collapseOnCancel && behavior.getState() != 4) {
            behavior.setState(4);
        } else {
            super.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 24326695126543L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A full-screen window with a transparent background lets the root layout cover the
            // screen, so the area around the sheet belongs to the outside-touch view.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View containerView = contentContainer;
        if (containerView != null && !keepLayoutHeight && window != null) {
            ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
            // Only a MATCH_PARENT container height is replaced, copying the window attributes'
            // height; any other height is left as inflated.
            if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.height = window.getAttributes().height;
                contentContainer.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 24335285061641L).isSupported) return;
        super.onStart();
        SimpleBottomSheetBehavior<FrameLayout> simpleBottomSheetBehavior = this.behavior;
        // Opening moves a sheet resting in state 4 to state 3, unless the behavior is locked or no
        // sheet exists yet.
        if (simpleBottomSheetBehavior == null || simpleBottomSheetBehavior.isLocked() || simpleBottomSheetBehavior.getState() != 4) {
            return;
        }
        simpleBottomSheetBehavior.setState(3);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(cancelable), this, 24330990094344L).isSupported) {
            return;
        }
        // The dialog's own flag always updates; the early return skips only the behavior update.
        super.setCancelable(cancelable);
        if (this.cancelable == cancelable) return;
        this.cancelable = cancelable;
        // With no sheet yet, ensureSheet and show copy the flag into the behavior later.
        if (behavior != null) behavior.setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(cancel), this, 24343874996235L).isSupported) {
            return;
        }
        super.setCanceledOnTouchOutside(cancel);
        // Turning on outside cancel forces cancelable on; the behavior picks up the change on the
        // next show.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        this.closeOnTouchOutside = cancel;
        // Marking the value resolved keeps the theme attribute from overriding an explicit choice.
        this.closeOnTouchOutsideResolved = true;
    }

    @Override
    public void show() {
        // Re-pushes cancelable and draggable on every show, before super.show, which runs onCreate
        // on the first show.
        ensureSheet();
        if (behavior != null) {
            behavior.setCancelable(cancelable);
            behavior.setDraggable(true);
        }
        super.show();
    }

    public void setSheetSize(int width, int bottomMargin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(width, bottomMargin, this, 24365349833224L).isSupported) {
            return;
        }
        ensureSheet();
        ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
        // Applies only when the inflated layout gave the container CoordinatorLayout params;
        // otherwise nothing changes.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) return;
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
        // -1 = MATCH_PARENT（全宽），> 0 = 具体数值，其余不处理
        if (width == -1 || width > 0) layoutParams.width = width;
        layoutParams.bottomMargin = Math.max(0, bottomMargin);
        contentContainer.setLayoutParams(layoutParams);
    }

    @NonNull
    public SimpleBottomSheetBehavior<FrameLayout> getBehavior() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 24348169963532L);
            if (result.isSupported) return (SimpleBottomSheetBehavior<FrameLayout>) result.result;
        }
        // Non-null after this unless the proxy supplies the result.
        if (behavior == null) ensureSheet();
        return behavior;
    }
}
