/*
 * Builds the full plugin list by joining the Tmebase plugins first and then the Tme plugins.
 */
package com.lordaren.lib_webbridge.api;

import com.lordaren.lib_webbridge.api.tme.TmePluginList;
import com.lordaren.lib_webbridge.api.tmebase.TmebasePluginList;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理类
 */
public class PluginList {

    /**
     * clientId is not read; each call returns a new list, so callers may change it without
     * affecting later calls.
     */
    public static List<WebBridgePlugin> getPluginList(int clientId) {
        List<WebBridgePlugin> list = new ArrayList<>();
        list.addAll(TmebasePluginList.getPluginList());
        list.addAll(TmePluginList.getPluginList());
        return list;
    }
}
