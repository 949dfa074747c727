/*
 * Builds the list of bridge plugins for one web view from three sources: built-in plugins chosen
 * by platform, the entries PluginList gives for that platform, and a process-wide set that callers
 * add to or remove from at run time. Changes to the shared set run inside Runnables handed to
 * ThreadUtil.runOnUiThread, so when a change takes effect depends on that utility. getWebPlugins
 * reads the set directly in the calling thread.
 */
package com.lordaren.lib_webbridge.core;

import com.lordaren.lib_webbridge.api.PluginList;
import com.lordaren.lib_webbridge.plugins.CloseWebViewPlugin;
import com.lordaren.lib_webbridge.plugins.DevicePlugin;
import com.lordaren.lib_webbridge.plugins.FloatWindowPlugin;
import com.lordaren.lib_webbridge.plugins.HoldOnScreenPlugin;
import com.lordaren.lib_webbridge.plugins.InputKeyBoardPlugin;
import com.lordaren.lib_webbridge.plugins.LiveNormalPlugin;
import com.lordaren.lib_webbridge.plugins.SendGiftPanelPlugin;
import com.lordaren.lib_webbridge.plugins.ShowSelectGiftPanelPlugin;
import com.lordaren.lib_webbridge.plugins.UgcDetailPlugin;
import com.lordaren.lib_webbridge.plugins.UgcPlayerStatePlugin;
import com.lordaren.lib_webbridge.plugins.UserPlugin;
import com.lordaren.lib_webbridge.plugins.WebDataPlugin;
import com.lordaren.lib_webbridge.plugins.WebOldBridgeDispatcherPlugin;
import com.lordaren.lib_webbridge.plugins.WebUploadLogPlugin;
import com.lordaren.lib_webbridge.plugins.WebWindowPlugin;
import com.lordaren.lib_webbridge.util.ThreadUtil;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WebPluginsFactory {
    private static final String TAG = "WebPluginsFactory";
    /**
     * Shared by every web view. It is a HashSet, so adding the same plugin twice keeps one copy,
     * and matching uses WebBridgePlugin's equals and hashCode.
     */
    private static Set<WebBridgePlugin> sWebBridgePlugins = new HashSet<>();

    /**
     * The list is read when the Runnable runs, not when this method is called, so the caller must
     * not change the list afterwards.
     */
    public static void addPlugins(final List<WebBridgePlugin> webBridgePluginList) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (WebBridgePlugin webBridgePlugin : webBridgePluginList) {
                }
                sWebBridgePlugins.addAll(webBridgePluginList);
            }
        });
    }

    public static void addWebBridgePlugin(final WebBridgePlugin webBridgePlugin) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sWebBridgePlugins.add(webBridgePlugin);
            }
        });
    }

    /**
     * Removal matches by equals and hashCode; a plugin that is not in the set leaves it unchanged.
     */
    public static void removeWebBridgePlugin(final WebBridgePlugin webBridgePlugin) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sWebBridgePlugins.remove(webBridgePlugin);
            }
        });
    }

    /**
     * Builds a new list on every call; globally added plugins are included as shared instances.
     */
    public static List<WebBridgePlugin> getWebPlugins(IWebView iWebView) {
        List<WebBridgePlugin> bridgePlugins = new ArrayList<>();
        // A view platform of 0 means unset and falls back to the global one. For example, a view
        // returning 7 uses 7, while a view returning 0 under a global platform of 1 uses 1; both
        // of these receive the built-in plugins.
        int platform = iWebView.getPlatform();
        if (platform == 0) {
            platform = WebBridgeEnv.getPlatform();
            WebLog.i(TAG, "getWebPlugins: use global platform: platform=" + platform);
        } else {
            WebLog.i(TAG, "getWebPlugins: use iWebView platform: platform=" + platform);
        }

        // Only PLATFORM_KG and PLATFORM_QMKG receive the fifteen built-in plugins, each a new
        // instance per call; any other platform starts with an empty list.
        if (platform == WebBridgeEnv.IWebBridgeEnv.PLATFORM_KG || platform == WebBridgeEnv.IWebBridgeEnv.PLATFORM_QMKG) {
            bridgePlugins.add(new CloseWebViewPlugin());
            bridgePlugins.add(new HoldOnScreenPlugin());
            bridgePlugins.add(new InputKeyBoardPlugin());
            bridgePlugins.add(new SendGiftPanelPlugin());
            bridgePlugins.add(new UgcDetailPlugin());
            bridgePlugins.add(new UserPlugin());
            bridgePlugins.add(new WebDataPlugin());
            bridgePlugins.add(new WebWindowPlugin());
            bridgePlugins.add(new FloatWindowPlugin());
            bridgePlugins.add(new DevicePlugin());
            bridgePlugins.add(new LiveNormalPlugin());
            bridgePlugins.add(new UgcPlayerStatePlugin());
            bridgePlugins.add(new ShowSelectGiftPanelPlugin());
            bridgePlugins.add(new WebOldBridgeDispatcherPlugin());
            bridgePlugins.add(new WebUploadLogPlugin());
        }
        // The order is built-ins, then PluginList entries, then the shared set, whose HashSet
        // order is not fixed. Duplicates across the three sources are not removed.
        bridgePlugins.addAll(PluginList.getPluginList(platform));
        bridgePlugins.addAll(sWebBridgePlugins);
        return bridgePlugins;
    }

}
