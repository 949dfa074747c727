/*
 * Builds a MessageDialog through the fluent setters inherited from AbstractDialogBuilder, and adds
 * setters for message text, message gravity and one float setting. create returns the builder
 * itself, so every setter chains on one builder and one dialog. getDialog hands out that dialog at
 * the end of a chain.
 */
package com.zaltatro.common.dialog8;

import android.content.Context;

import androidx.annotation.FloatRange;

import app.dialog2.MessageDialog;

public class PopupDialogBuilder extends AbstractDialogBuilder<PopupDialogBuilder, MessageDialog> {
    public PopupDialogBuilder(Context context, final int padding) {
        super(context);
        // An anonymous MessageDialog subclass carries the padding chosen here into the dialog's
        // window setup.
        dialog = new MessageDialog(context) {
            @Override
            public int getConfigWindowPadding(Context context) {
                if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
                    com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(context, this, 160009007460374L);
                    if (proxyResult.isSupported) return (Integer) proxyResult.result;
                }
                // A padding of zero or below falls back to MessageDialog's own value: padding 0
                // returns the default, while padding 24 returns 24.
                return padding <= 0 ? super.getConfigWindowPadding(context) : padding;
            }
        };
    }

    public MessageDialog getDialog() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160807871389712L);
            if (proxyResult.isSupported) return (MessageDialog) proxyResult.result;
        }
        return dialog;
    }

    @Override
    public PopupDialogBuilder create() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 160803576421911L);
            if (proxyResult.isSupported) return (PopupDialogBuilder) proxyResult.result;
        }
        // Returns this, so setters inherited from AbstractDialogBuilder keep chaining on the same
        // builder.
        return this;
    }

    public PopupDialogBuilder setMessage(String message) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(message, this, 160782101585426L);
            if (proxyResult.isSupported) return (PopupDialogBuilder) proxyResult.result;
        }
        dialog.setMessageText(message);
        return create();
    }

    public PopupDialogBuilder setMessageGravity(int gravity) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(gravity, this, 160794986487317L);
            if (proxyResult.isSupported) return (PopupDialogBuilder) proxyResult.result;
        }
        // Sets gravity directly on the message view, so getMessageView must already return a view
        // when this is called.
        dialog.getMessageView().setGravity(gravity);
        return create();
    }

    /**
     * Float.MIN_VALUE is the smallest positive float, so the annotation admits only positive
     * values.
     */
    public PopupDialogBuilder setDimAmount(@FloatRange(from = Float.MIN_VALUE, to = Float.MAX_VALUE) float dimAmount) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(dimAmount, this, 160799281454614L);
            if (proxyResult.isSupported) return (PopupDialogBuilder) proxyResult.result;
        }
        dialog.setMessageTextSize(dimAmount);
        return create();
    }
}
