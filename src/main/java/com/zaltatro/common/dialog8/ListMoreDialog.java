/*
 * An abstract bottom dialog that also acts as a slide-down callback and show listener, built with
 * a null argument to `BottomDialog`.
 */
package com.zaltatro.common.dialog8;

import android.content.DialogInterface;

/**
 * 更多列表弹窗对话框
 */
public abstract class ListMoreDialog extends BottomDialog implements PullDownExitLayout.SlideDownCallback, DialogInterface.OnShowListener {

    protected ListMoreDialog() {
        super(null);
    }

    /**
     * 菜单项点击监听
     */
    public interface OnMenuItemSelectListener {
    }

    /**
     * 更多列表弹窗菜单adapter
     */
    public interface IMenuAdapter {
    }
}
