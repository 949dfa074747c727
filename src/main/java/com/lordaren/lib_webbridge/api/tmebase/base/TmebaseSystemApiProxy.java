/*
 * Declares the four queries a host implements for web pages: device info, system info, system
 * settings and app base info. Each one receives the parsed DefaultRequest with a typed response
 * callback, and returns false when it does not handle the call.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface TmebaseSystemApiProxy extends BridgeProxyBase {

    /**
     * 获取设备信息
     * @return 未处理该事件返回false
     */
    boolean doActionTmebaseSystemApigetDeviceInfo(BridgeAction<DefaultRequest, GetDeviceInfoRsp> action);
    /**
     * 获取操作系统信息
     * @return 未处理该事件返回false
     */
    boolean doActionTmebaseSystemApigetSystemInfo(BridgeAction<DefaultRequest, GetSystemInfoRsp> action);
    /**
     * 获取系统设置信息
     * @return 未处理该事件返回false
     */
    boolean doActionTmebaseSystemApigetSystemSetting(BridgeAction<DefaultRequest, GetSystemSettingRsp> action);
    /**
     * 获取应用基础信息
     * @return 未处理该事件返回false
     */
    boolean doActionTmebaseSystemApigetAppBaseInfo(BridgeAction<DefaultRequest, GetAppBaseInfoRsp> action);
}
