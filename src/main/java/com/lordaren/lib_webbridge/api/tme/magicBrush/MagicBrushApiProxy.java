/*
 * Host-side contract for the five page actions the plugin dispatches. Each method takes a
 * BridgeAction that pairs the parsed request with the response type the plugin will wrap under
 * data.
 */
package com.lordaren.lib_webbridge.api.tme.magicBrush;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * The plugin returns each method's boolean straight from onEvent, so its meaning is set by whoever
 * calls onEvent.
 */
public interface MagicBrushApiProxy extends BridgeProxyBase {
    /**
     * 初始化MagicBrush
     */
    public boolean doActionInitMagicBrush(BridgeAction<DefaultRequest, GetMagicBrushInitRsp> act);
    /**
     * 多资源请求
     */
    public boolean doActionMultiRequest(BridgeAction<MagicBrushMultiReq, MagicBrushMultiRsp> act);
    /**
     * 魔笔初始化状态
     */
    public boolean doActionOnMagicBrushInitStatus(BridgeAction<DefaultRequest, OnMagicBrushInitStatusRsp> act);
    /**
     * 注册魔笔初始化通知
     */
    public boolean doActionRegisterNotifyMagicBrushInit(BridgeAction<DefaultRequest, GetMagicBrushInitRsp> act);
    /**
     * 下载文件接口
     */
    public boolean doActionRequest(BridgeAction<MagicBrushReq, MagicBrushRsp> act);
}
