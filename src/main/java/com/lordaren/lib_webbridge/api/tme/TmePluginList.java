/*
 * Creates the Tme group's web bridge plugins as a fresh list of new instances on each call.
 * PluginList appends this list after the Tmebase plugins, so these plugins come after those in the
 * combined list.
 */
package com.lordaren.lib_webbridge.api.tme;

import com.lordaren.lib_webbridge.api.tme.common.TmeCommonPlugin;
import com.lordaren.lib_webbridge.api.tme.device.DevicePlugin;
import com.lordaren.lib_webbridge.api.tme.gameRecord.GameRecordPlugin;
import com.lordaren.lib_webbridge.api.tme.info.InfoPlugin;
import com.lordaren.lib_webbridge.api.tme.live.LivePlugin;
import com.lordaren.lib_webbridge.api.tme.magicBrush.MagicBrushPlugin;
import com.lordaren.lib_webbridge.api.tme.media.EquityCenterPlugin;
import com.lordaren.lib_webbridge.api.tme.media.MediaPlugin;
import com.lordaren.lib_webbridge.api.tme.media.MultiMikePlugin;
import com.lordaren.lib_webbridge.api.tme.media.OcrMicroGamePlugin;
import com.lordaren.lib_webbridge.api.tme.media.RtcPlugin;
import com.lordaren.lib_webbridge.api.tme.media.SingPlugin;
import com.lordaren.lib_webbridge.api.tme.media.TmetownPlugin;
import com.lordaren.lib_webbridge.api.tme.socialKtv.SocialKtvPlugin;
import com.lordaren.lib_webbridge.api.tme.thirdPartyGame.ThirdPartyGamePlugin;
import com.lordaren.lib_webbridge.api.tme.town.TownRechargePlugin;
import com.lordaren.lib_webbridge.api.tme.webcontain.GameCenterPlugin;
import com.lordaren.lib_webbridge.api.tme.webcontain.KtvRoomGameToolViewPlugin;
import com.lordaren.lib_webbridge.api.tme.webcontain.LiveInteractGamePlugin;
import com.lordaren.lib_webbridge.api.tme.webcontain.WebContainPlugin;
import com.lordaren.lib_webbridge.api.tme.widget.LiveGiftBagPlugin;
import com.lordaren.lib_webbridge.api.tme.widget.LiveWidgetPlugin;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;

import java.util.ArrayList;
import java.util.List;

public class TmePluginList {

    /**
     * Returns 22 plugins in a fixed order; no state is kept, so two calls yield separate lists
     * with separate plugin objects.
     */
    public static List<WebBridgePlugin> getPluginList() {
        List<WebBridgePlugin> list = new ArrayList<>();
        // Insertion order is the order callers see; it does not follow package grouping, as
        // TmeCommonPlugin and GameRecordPlugin sit near the end.
        list.add(new DevicePlugin());
        list.add(new InfoPlugin());
        list.add(new LivePlugin());
        list.add(new MagicBrushPlugin());
        // Not every plugin has a matching event getter in TmeEventManager; EquityCenterPlugin,
        // DevicePlugin and MagicBrushPlugin, for example, have none.
        list.add(new EquityCenterPlugin());
        list.add(new MediaPlugin());
        list.add(new MultiMikePlugin());
        list.add(new OcrMicroGamePlugin());
        list.add(new RtcPlugin());
        list.add(new SingPlugin());
        list.add(new TmetownPlugin());
        list.add(new SocialKtvPlugin());
        list.add(new TownRechargePlugin());
        list.add(new GameCenterPlugin());
        list.add(new KtvRoomGameToolViewPlugin());
        list.add(new LiveInteractGamePlugin());
        list.add(new WebContainPlugin());
        list.add(new TmeCommonPlugin());
        list.add(new GameRecordPlugin());
        list.add(new ThirdPartyGamePlugin());
        list.add(new LiveGiftBagPlugin());
        list.add(new LiveWidgetPlugin());
        // The list is a plain ArrayList, so the caller may add or remove plugins without affecting
        // later calls.
        return list;
    }
}
