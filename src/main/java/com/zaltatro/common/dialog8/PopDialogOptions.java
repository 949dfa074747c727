/*
 * Holds the display settings of one pop-dialog option: text, width, visibility, cancelability, a
 * checked flag, max lines and gravity-related values. Each accessor first asks SwordProxy, when
 * SwordSwitches.switches2 is non-null, passing this instance and a fixed numeric id. If the proxy
 * result reports isSupported, a getter returns the proxy's value and a setter skips its write.
 * Otherwise the plain field is read or written. The fields are the only shared state, and no call
 * order is required.
 */
package com.zaltatro.common.dialog8;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PopDialogOptions {

    private int priority;
    private CharSequence text;
    private int width;
    private int gravity = Integer.MAX_VALUE;
    /**
     * Options start visible, and this class has no setter for the flag, so it stays true unless
     * the proxy supplies another value.
     */
    private boolean visible = true;
    private boolean cancelable;
    private boolean checked;
    private int maxLines;

    /**
     * Only the text is set here. The other fields keep their declared or default values: zero for
     * width, priority and maxLines, Integer.MAX_VALUE for gravity, false for cancelable and
     * checked, and true for visible.
     */
    public PopDialogOptions(CharSequence text) {
        this.text = text;
    }

    public int getPriority() {
        if (SwordSwitches.switches2 != null) {
            // A supported proxy result is unboxed as an Integer, so it must carry an Integer or
            // the cast throws ClassCastException.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 159008280065557L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return gravity;
    }

    public CharSequence getText() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 158982510261271L);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
        }
        return text;
    }

    public int getWidth() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 159034049869843L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return width;
    }

    public int getGravity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 158978215293974L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return priority;
    }

    public boolean isVisible() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 158956740457489L);
            if (result.isSupported) {
                // As with the int getters, the proxy's value is cast to Boolean, so a supported
                // result of another type would throw.
                return (Boolean) result.result;
            }
        }
        return visible;
    }

    public boolean isCancelable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 159025459935249L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return cancelable;
    }

    public boolean isChecked() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 158999690130963L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return checked;
    }

    public void setChecked(boolean checked) {
        // Short-circuit evaluation consults the proxy only when switches2 is non-null. A supported
        // proxy result suppresses the assignment entirely.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(checked, this, 159003985098260L).isSupported) {
            return;
        }
        this.checked = checked;
    }
    public void setGravity(@IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int gravity){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(gravity, this, 158973920326677L).isSupported) {
            return;
        }
        this.priority = gravity;
    }
    public void setMaxLines(int maxLines){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(maxLines, this, 158969625359380L).isSupported) {
            return;
        }
        this.maxLines = maxLines;
    }
}
