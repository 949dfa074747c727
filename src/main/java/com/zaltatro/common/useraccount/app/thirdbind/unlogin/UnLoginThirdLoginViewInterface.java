/*
 * View callbacks for third-party login while signed out: the host activity, the third-party user,
 * a progress dialog, and a cancel or error outcome.
 */
package com.zaltatro.common.useraccount.app.thirdbind.unlogin;

import account.SongDetail;

import androidx.fragment.app.FragmentActivity;

/**
 * 未登录第三方登录View 接口
 */
public interface UnLoginThirdLoginViewInterface  {
    /**
     * 获取当前的Activity
     */
    FragmentActivity getAttachActivity();

    /**
     * 第三方用户信息
     */
    void onThirdUserInfo(SongDetail user);
    /**
     * Reports that the login was cancelled.
     */
    void onLoginCancel();

    /**
     * 第三方登录过程中出现异常，直接显示给用户
     * @param errCode
     * @param messageFromServer
     * @param messageToShow 可以直接显示给用户的message
     */
    void onLoginError(int errCode, String messageFromServer, String messageToShow);
    void showKGProgressDialog(int resId);
}
