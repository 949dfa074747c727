/*
 * A LinearLayout that copies its own pressed state onto descendant buttons and text views and, by
 * default, takes every touch event away from its children. Each drawable state change of the
 * layout walks the child tree through setChildrenPressed while stateChangedEnabled is true. The
 * same flag makes onInterceptTouchEvent claim all touches. Turning it off with
 * setStateChangedEnable therefore both stops the mirroring and lets children receive touches
 * again.
 */
package com.zaltatro.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGPressedInnerLinearLayout extends LinearLayout {
    /**
     * A single switch that controls both press mirroring and touch interception; it starts as
     * true.
     */
    private boolean stateChangedEnabled = true;

    @SuppressLint("NewApi")
    public KGPressedInnerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KGPressedInnerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setChildrenPressed(ViewGroup viewGroup) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewGroup, this, 81862077881355L).isSupported) {
            return;
        }
        // The pressed value always comes from this layout, even during recursion into nested
        // groups, so every level copies the outer layout's state.
        boolean pressed = isPressed();
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("KGPressedInnerLinearLayout", "pressed: " + pressed);
        }
        int count = viewGroup.getChildCount();

        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // ImageButton and TextView children, including TextView subclasses, get the state
            // directly, and other ViewGroups are searched recursively. Any other view type, such
            // as a plain ImageView, is left unchanged.
            if (viewGroup.getChildAt(i) instanceof ImageButton) {
                ((ImageButton) viewGroup.getChildAt(i)).setPressed(pressed);
            } else if (viewGroup.getChildAt(i) instanceof TextView) {
                ((TextView) viewGroup.getChildAt(i)).setPressed(pressed);
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                setChildrenPressed((ViewGroup) viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 81866372848652L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("KGPressedInnerLinearLayout", "drawableStateChanged");
        }
        super.drawableStateChanged();
        // Runs after super, so isPressed() already reflects the new state when the children are
        // updated.
        if (stateChangedEnabled == true) {
            setChildrenPressed(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(event, this, 81874962783246L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Returning true intercepts from the down event onward, so children get no touches while
        // the flag is on and this layout handles them itself.
        return this.stateChangedEnabled;
    }

    /**
     * Changing the flag does not re-sync the children. They keep the pressed state last set until
     * the next state change that happens with the flag on.
     */
    public void setStateChangedEnable(boolean enable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(enable, this, 81870667815949L).isSupported) {
            return;
        }
        this.stateChangedEnabled = enable;
    }

}
