package com.lordaren.lib_webbridge.proxy;

import android.content.Context;

import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * 关于WebLog的一些代理，需要在不同业务里区分具体的做法
 */
public interface BridgeProxyWebLog extends BridgeProxyBase {

    /**
     * 上传Web日志
     * @param context
     * @param async 是否异步处理
     */
    void uploadWebLog(Context context, boolean async);

    /**
     * 关闭Web日志提示框
     */
    void dismissDialog();
}
