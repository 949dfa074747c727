/*
 * Static facade through which the bridge reads the host environment: platform, toast and report
 * calls are forwarded to one process-wide IWebBridgeEnv. Until the host calls setIWebBridgeEnv,
 * WebBridgeEnvDefault answers, giving PLATFORM_DEFAULT and ignoring toasts and reports.
 */
package com.lordaren.lib_webbridge.core;

import java.util.Map;

public class WebBridgeEnv {

    private static IWebBridgeEnv sIWebBridgeEnv = new WebBridgeEnvDefault();

    /**
     * Replaces the environment for every later call. Set it before WebPluginsFactory.getWebPlugins
     * runs, since that method reads the platform to choose plugins.
     */
    public static void setIWebBridgeEnv(IWebBridgeEnv iWebBridgeEnv) {
        WebBridgeEnv.sIWebBridgeEnv = iWebBridgeEnv;
    }

    public static int getPlatform() {
        return sIWebBridgeEnv.platform();
    }

    public static void showToast(String msg) {
        sIWebBridgeEnv.showToast(msg);
    }

    public static void report(String key, Map<String, String> attrs) {
        sIWebBridgeEnv.report(key, attrs);
    }

    static class WebBridgeEnvDefault implements IWebBridgeEnv {

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public int platform() {
            return PLATFORM_DEFAULT;
        }

        @Override
        public void showToast(String msg) {

        }

        @Override
        public void report(String key, Map<String, String> attrs) {

        }
    }

    public interface IWebBridgeEnv {

        /**
         * A value of 0 is also what IWebView.getPlatform returns by default, which is why
         * getWebPlugins treats a view platform of 0 as unset.
         */
        int PLATFORM_DEFAULT = 0;//默认
        int PLATFORM_KG = 1;
        int PLATFORM_WS = 2;
        int PLATFORM_QY = 3;
        int PLATFORM_JO = 4;
        int PLATFORM_TW = 5;
        int PLATFORM_VI = 6;
        int PLATFORM_QMKG = 7;
        int PLATFORM_PL = 8;

        /**
         * 当前环境是否debug
         */
        boolean isDebug();

        /**
         * 返回当前环境
         * 参考 PLATFORM_DEFAULT、PLATFORM_KG....
         */
        int platform();

        /**
         * 展示toast消息
         */
        void showToast(String msg);

        void report(String key, Map<String, String> attrs);
    }
}
