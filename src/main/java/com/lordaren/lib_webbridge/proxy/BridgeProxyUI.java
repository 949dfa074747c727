package com.lordaren.lib_webbridge.proxy;

import android.content.Context;

import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * 直播间浮层显示/移除的UI实现代理
 */
public interface BridgeProxyUI extends BridgeProxyBase {


    /**
     * 显示弹窗
     *
     * @param context
     * @param title
     * @param confirm
     * @param cancel
     * @param message
     * @param callback
     */
    void showDialog(Context context, String title, String confirm, String cancel, String message, OnClickCallback callback);

    /**
     * 小游戏的gameType
     */
    int MINI_GAME_TYPE = 5;

    /**
     * 显示浮层
     *
     * @param curRoomId
     * @param curFloatSource
     * @param gameName
     * @param gameType
     * @param bizExtra
     * @param roomBackground
     * @param isModal        是否模态
     * @param fullScreen     0 非全屏, 1 全屏
     */
    void showFloat(String curRoomId, String curFloatSource, String gameName, String gameType, String bizExtra, String roomBackground,
                   boolean isModal, int fullScreen);

    /**
     * 关闭浮层
     */
    void closeFloat();



    /**
     * Button outcomes of the dialog from showDialog; onCancel covers dismissal without pressing
     * either button.
     */
    interface OnClickCallback {

        void onPositiveClick();

        void onNegativeClick();

        void onCancel();
    }

    /**
     * 隐藏/显示浮层
     */
    void setFloatShow(boolean isShow);
}
