/*
 * Fluent builder base that creates its dialog in the constructor through createDialog and then
 * hands itself back from each setter, so every setting lands on that one dialog instance. T is the
 * concrete builder type, stored as self so setters can return it without a cast at each call site;
 * K is the dialog type. getDialog and build both return that same instance. Calling either of them
 * more than once yields the same dialog, not a copy.
 */
package com.zaltatro.common.dialog8;

import android.content.Context;
import android.content.DialogInterface;

public abstract class DialogBuilder<T extends DialogBuilder, K extends PopDialog> {
    /**
     * This same object cast to T in the constructor; the cast is only correct when each subclass
     * declares itself as T.
     */
    protected T self;
    protected K dialog;

    @SuppressWarnings("unchecked")
    public DialogBuilder(Context context) {
        this.self = (T) this;
        // createDialog runs inside this constructor, before a subclass's own field initializers
        // and constructor body, so implementations can rely only on the context argument.
        dialog = createDialog(context);
    }

    /**
     * Must return a non-null dialog, because every setter writes to the result without checking
     * it.
     */
    public abstract K createDialog(Context context);

    public K getDialog() {
        // When the switch holder is non-null and the proxy reports the call as supported, the
        // method returns the proxy's value and skips its body; most setters below open with the
        // same check.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160202280991763L);
            if (proxyResult.isSupported) return (K) proxyResult.result;
        }
        return dialog;
    }

    /** The dialog as set up so far, the name most callers end a chain with. */
    public K build() {
        return getDialog();
    }

    public T setButtonMode(int mode) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(mode, this, 160167921252883L);
            if (proxyResult.isSupported) return (T) proxyResult.result;
        }
        dialog.setButtonMode(mode);
        return self;
    }

    public T setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return self;
    }

    public T setCanceledOnTouchOutside(boolean flag) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(flag, this, 160180806154774L);
            if (proxyResult.isSupported) return (T) proxyResult.result;
        }
        dialog.setCanceledOnTouchOutside(flag);
        return self;
    }

    public T setNegativeHint(CharSequence s) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(s, this, 160137856481300L);
            if (proxyResult.isSupported) return (T) proxyResult.result;
        }
        dialog.setNegativeHint(s);
        return self;
    }

    public T setOnDialogClickListener(OnPopDialogClickListener listener) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(listener, this, 160163626285586L);
            if (proxyResult.isSupported) return (T) proxyResult.result;
        }
        dialog.setOnDialogClickListener(listener);
        return self;
    }

    public T setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(listener, this, 160189396089872L);
            if (proxyResult.isSupported) return (T) proxyResult.result;
        }
        dialog.setOnDismissListener(listener);
        return self;
    }

    public T setPositiveHint(CharSequence s) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(s, this, 160142151448597L);
            if (proxyResult.isSupported) return (T) proxyResult.result;
        }
        dialog.setPositiveHint(s);
        return self;
    }

    public T setTitle(CharSequence title) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(title, this, 160124971579409L);
            if (proxyResult.isSupported) return (T) proxyResult.result;
        }
        dialog.setTitle(title);
        return self;
    }

    public T setTitleVisible(boolean visible) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(visible, this, 160133561514003L);
            if (proxyResult.isSupported) return (T) proxyResult.result;
        }
        dialog.setTitleVisible(visible);
        return self;
    }

}
