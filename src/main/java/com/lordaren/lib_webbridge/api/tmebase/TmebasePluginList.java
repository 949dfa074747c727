/*
 * Builds the fixed list of seventeen bridge plugins that make up the tmebase API group. The
 * plugins come from the base, bundle, device, jump, location and UI packages. The list has no
 * dependencies and is created from scratch on each request.
 */
package com.lordaren.lib_webbridge.api.tmebase;

import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseDebugPlugin;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseEventPlugin;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseMessagePlugin;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebasePreformancePlugin;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseReportPlugin;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseSystemPlugin;
import com.lordaren.lib_webbridge.api.tmebase.bundle.TmebaseBundlePlugin;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseBatteryPlugin;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseClipboardPlugin;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseNetworkPlugin;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseScreenPlugin;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseVibratePlugin;
import com.lordaren.lib_webbridge.api.tmebase.jump.TmebaseJumpPlugin;
import com.lordaren.lib_webbridge.api.tmebase.location.TmebaseLocationPlugin;
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseInteractPlugin;
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseStatusBarPlugin;
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseWindowPlugin;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册api plugin列表
 */
public class TmebasePluginList {
    /**
     * Returns a new mutable ArrayList with new plugin instances on every call. A caller can
     * therefore add or remove entries without affecting later calls, and no two returned lists
     * share a plugin object.
     */
    public static List<WebBridgePlugin> getPluginList() {
        List<WebBridgePlugin> ret = new ArrayList<>();

        // The order of these calls is the order of the returned list: base plugins first, then
        // bundle, device, jump, location and UI.
        ret.add(new TmebaseDebugPlugin());
        ret.add(new TmebaseEventPlugin());
        ret.add(new TmebaseMessagePlugin());
        ret.add(new TmebasePreformancePlugin());
        ret.add(new TmebaseReportPlugin());
        ret.add(new TmebaseSystemPlugin());
        ret.add(new TmebaseBundlePlugin());
        ret.add(new TmebaseBatteryPlugin());
        ret.add(new TmebaseClipboardPlugin());
        ret.add(new TmebaseNetworkPlugin());
        ret.add(new TmebaseScreenPlugin());
        ret.add(new TmebaseVibratePlugin());
        ret.add(new TmebaseJumpPlugin());
        ret.add(new TmebaseLocationPlugin());
        ret.add(new TmebaseInteractPlugin());
        ret.add(new TmebaseStatusBarPlugin());
        ret.add(new TmebaseWindowPlugin());
        return ret;
    }
}
