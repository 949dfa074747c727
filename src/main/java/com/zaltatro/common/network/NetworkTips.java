package com.zaltatro.common.network;

/**
 * The tip shown when the server refuses a request because of the network it came from.
 */
public class NetworkTips {

    /**
     * The same fixed text on every call; no locale is consulted.
     */
    public static String getTip() {
        return "当前网络环境异常，请切换网络后重试";
    }
}
