/*
 * Callbacks a view implements to follow WeChat authorization, login and binding, from start
 * through data, failure, cancel and error to user info.
 */
package com.zaltatro.common.useraccount.app.thirdautho;

import account.SongDetail;

import wechat.WeChatAuthClient;

/**
 * 微信三方授权接口
 */
public interface WeChatAuthInterface {

    void onWeChatAuthStart();
    /**
     * Receives each event from WeChatAuthClient.
     */
    void onWeChatAuthData(WeChatAuthClient.AuthEvent authEvent);

    /**
     * 授权失败
     */
    void onWeChatAuthFailed();

    /**
     * 取消授权
     */
    void onWeChatAuthCancel2();

    /**
     * 授权错误
     * @param msgCode
     */
    void onWeChatAuthError(int msgCode);

    /**
     * 显示loading
     */
    void onWeChatLoginStart();

    void dismissWeChatDialog();

    void onWeChatBindSuccess(SongDetail user);

    void onWeChatUserInfo(SongDetail user);
}
