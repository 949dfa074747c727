/*
 * Callbacks that DialogRegistry drives: it keys its state by getContentView and calls the suspend,
 * show and dismiss handlers.
 */
package com.zaltatro.framework.unifydialog;

import android.view.View;

/**
 * 需要弹窗进行注册的View可以选择实现此接口。
 */
public interface IUnifyDialogInterface {
    View getContentView();

    void handleSuspend();

    void handleReallyShow();

    void handleDismiss();


}
