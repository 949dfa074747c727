/*
 * Reads two message-center switches from ConfigMiniManager on first use and keeps them in static
 * fields for later calls. The whitelist check loads a config string array once, skipping empty
 * entries, and tests the device IMEI against it; the login flag is read once as an int.
 */
package com.zaltatro.common.utils;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigMiniManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.AppState;

/**
 * 【消息中心】配置辅助类
 */

public class MessageConfigHelper {

    private static List<String> imeiWhitelist;

    private static Boolean optimizeLoginFlag;

    /**
     * 是否在imei白名单内
     *
     * @return true 在白名单内, false 不在白名单内
     */
    public static boolean isImeiInWhitelist() {
        //加载有关此功能的IMEI号的白名单
        if (imeiWhitelist == null) {
            // Built only on the first call; later calls reuse this list and don't reread the
            // config.
            imeiWhitelist = Collections.synchronizedList(new ArrayList<String>(0));
            String[] imeiArray = ConfigMiniManager.getInstance().getStringArray("listen.switchparam.message.center_flog_imei");
            if ((imeiArray != null) && imeiArray.length > 0) {
                for (String imei : imeiArray) {
                    if (!TextUtils.isEmpty(imei)) {
                        imeiWhitelist.add(imei);
                    }
                }
            }
        }

        String imei = SystemUtils.getImei(AppState.getContext());
        //判定imei是否在白名单内
        if (!TextUtils.isEmpty(imei)) {
            // An empty or missing device IMEI gives false however many entries the whitelist has.
            return imeiWhitelist != null && imeiWhitelist.contains(imei);
        }
        return false;
    }

    /**
     * 开启 【消息中心】用于消息中心页优化登录触发onNew回调
     */
    public static boolean isOptimizeLogin() {
        if (null == optimizeLoginFlag) {
            // The default of 1 turns the flag on when the key is absent; any other stored value
            // turns it off.
            optimizeLoginFlag = 1 == ConfigMiniManager.getInstance().getInt("listen.switchparam.message.center_optimize_login", 1);
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix("MessageConfigHelper", "开启 【消息中心】用于消息中心页优化登录触发onNew回调");
            }
        }
        return optimizeLoginFlag;
    }

}
