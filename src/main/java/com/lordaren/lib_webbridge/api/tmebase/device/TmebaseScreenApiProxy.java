package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * ##设备模块
 *
 * ### SCREEN，屏幕（Screen）
 * #### 1.设置屏幕常亮
 * #### 2.获取屏幕亮度
 * #### 3.设置屏幕亮度
 * #### 4.RegisterDeviceOrientationChange
 * #### 5.UnregisterDeviceOrientationChange
 * #### 6.设置设备显示方向
 */
public interface TmebaseScreenApiProxy extends BridgeProxyBase {
    /**
     * 设置是否保持屏幕常亮
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionTmebaseScreenApisetKeepScreenOn(BridgeAction<SetKeepScreenOnReq, DefaultResponse> bridgeAction);

    /**
     * 获取当前屏幕亮度
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionTmebaseScreenApigetScreenBrightness(BridgeAction<DefaultRequest, GetScreenBrightnessRsp> bridgeAction);

    /**
     * 设置屏幕亮度
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionTmebaseScreenApisetScreenBrightness(BridgeAction<SetScreenBrightnessReq, DefaultResponse> bridgeAction);

    /**
     * 注册监听设备方向变化
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionRegistertmebaseScreenApionDeviceOrientationChange(BridgeAction<OnDeviceOrientationChangeReq, DefaultResponse> bridgeAction);

    /**
     * 注销监听设备方向变化
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionUnregistertmebaseScreenApionDeviceOrientationChange(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);

    /**
     * 设置设备显示方向
     * @param bridgeAction the action context
     * @return 方法执行结果，如果返回true，说明已处理callback
     */
    boolean doActionTmebaseScreenApisetDeviceOrientation(BridgeAction<SetDeviceOrientationReq, DefaultResponse> bridgeAction);

}
