/*
 * Native-side contract for the info actions: environment data, registration of the environment
 * change event, user info, logout and a custom dialog. Each method receives a BridgeAction that
 * pairs the parsed request with a reply callback.
 */
package com.lordaren.lib_webbridge.api.tme.info;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * An implementation replies through the action's rspBack callback, as InfoApiProxyDefault does for
 * event registration. The boolean is its own result.
 */
public interface InfoApiProxy extends BridgeProxyBase {
    //数据信息相关
    //获取当前页面环境数据
    boolean doActionGetCurrentEnvInfo(BridgeAction<DefaultRequest, EnvInfoRsp> action);

    //注册事件
    boolean doActionRegistercurrentEnvInfoChangeEvent(BridgeAction<CurrentEnvInfoChangeEventReq, DefaultResponse> action);

    //取消注册事件
    boolean doActionUnregistercurrentEnvInfoChangeEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

    //获取用户信息（普通数据）
    boolean doActionGetUserInfo(BridgeAction<DefaultRequest, GetUserInfoRsp> action);

    //web通知native退出登陆
    boolean doActionWebLogout(BridgeAction<DefaultRequest, DefaultResponse> action);

    //展示自定义展示弹窗
    boolean doActionShowCustomDialog(BridgeAction<ShowCustomDialogReq, ShowCustomDialogRsp> action);

}
