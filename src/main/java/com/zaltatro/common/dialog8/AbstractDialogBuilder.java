/*
 * Base for fluent dialog builders whose setters each push one setting into a held dialog and then
 * return whatever create() gives back, so calls can chain. R is the concrete builder type handed
 * back and T the dialog it configures. The constructor ignores its context and never assigns
 * dialog. A subclass must therefore assign dialog before any setter runs, or that setter fails
 * with a NullPointerException. Every setter returns what create() returns, so each subclass
 * decides there what a chain yields.
 */
package com.zaltatro.common.dialog8;

import android.content.Context;

import androidx.annotation.IntRange;

public abstract class AbstractDialogBuilder<R extends AbstractDialogBuilder, T extends PopDialog> {
    /**
     * Shared with subclasses, which are responsible for creating it; every setter here writes
     * straight into it without a null check.
     */
    protected T dialog;

    public AbstractDialogBuilder(Context context) {

    }

    /**
     * Called at the end of each setter, and its result is what that setter returns to the caller.
     */
    public abstract R create();

    public R setButtonMode(int mode) {
        // When the switch holder is non-null and the proxy reports the call as supported, the
        // method returns the proxy's result and skips its own body; each setter below opens with
        // this same check.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(mode, this, 159961762819603L);
            if (proxyResult.isSupported) return (R) proxyResult.result;
        }
        dialog.setButtonMode(mode);
        return create();
    }

    public R setCancelable(boolean flag) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(flag, this, 159966057786900L);
            if (proxyResult.isSupported) return (R) proxyResult.result;
        }
        dialog.setCancelable(flag);
        return create();
    }

    public R setCanceledOnTouchOutside(boolean flag) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(flag, this, 159970352754197L);
            if (proxyResult.isSupported) return (R) proxyResult.result;
        }
        dialog.setCanceledOnTouchOutside(flag);
        return create();
    }

    public R setDismissOnClickView(boolean isDismiss) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(isDismiss, this, 159957467852306L);
            if (proxyResult.isSupported) return (R) proxyResult.result;
        }
        dialog.setDismissOnClickView(isDismiss);
        return create();
    }

    public R setNegativeHint(String s) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(s, this, 159948877917712L);
            if (proxyResult.isSupported) return (R) proxyResult.result;
        }
        dialog.setNegativeHint(s);
        return create();
    }

    /**
     * The annotation spans the whole int range, so any int value is accepted and passed on
     * unchanged.
     */
    public R setNegativeColor(@IntRange(from = -2147483648L, to = 2147483647L) int color) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(color, this, 159944582949911L);
            if (proxyResult.isSupported) return (R) proxyResult.result;
        }
        dialog.setNegativeColor(color);
        return create();
    }

    public R setOnDialogClickListener(NoopPopDialogClickListener listener) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(listener, this, 159931698048020L);
            if (proxyResult.isSupported) return (R) proxyResult.result;
        }
        dialog.setOnDialogClickListener(listener);
        return create();
    }

    public R setPositiveHint(String s) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(s, this, 159935993015317L);
            if (proxyResult.isSupported) return (R) proxyResult.result;
        }
        dialog.setPositiveHint(s);
        return create();
    }

    public R setTitleVisible(boolean visible) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(visible, this, 159918813146129L);
            if (proxyResult.isSupported) return (R) proxyResult.result;
        }
        dialog.setTitleVisible(visible);
        return create();
    }

}
