/*
 * Gives chat window plugins one handle for reaching the window's message model and its fragment.
 */
package com.zaltatro.common.msgcenter.uikitmsg.model.base;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.INoProguard;

import fb.AppLog;

public interface UIkitChatWindowBridge extends INoProguard {

    /**
     * 获取消息模型
     */
    AppLog getMsgModel();

    /**
     * 获取fragment对象
     * @return    fragment对象
     */
    DelegateFragment getFragment();
}
