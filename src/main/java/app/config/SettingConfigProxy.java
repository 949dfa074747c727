/*
 * Config proxy that fills its key-to-value map with defaults once, in the constructor. Playback
 * qualities come from SettingPrefs, per-user entries come from PlaybackSettings keyed by
 * EnvManager.getUserId(), and the rest are fixed literals. When SwordProxy reports
 * initSettingDefaults as supported, the map is left empty.
 */
package app.config;

import com.zaltatro.common.userconfig.factory.IConfigProxy;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import app.playback.PlaybackSettings;
import user.EnvManager;

public class SettingConfigProxy implements IConfigProxy {

    private Map<String, Object> configMap = new HashMap<>();

    public SettingConfigProxy() {
        initSettingDefaults();
    }

    private void initSettingDefaults() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 176793739903506L).isSupported) {
            return;
        }

        configMap.put("play_2g_quality", SettingPrefs.getInstance().getPlay2gQuality());
        configMap.put("play_wifi_quality", SettingPrefs.getInstance().getWifiDefaultQuality());
        //蛋壳播放控件
        configMap.put("PLAYER_EGG_SHELL", PlaybackSettings.isWifiOnly(EnvManager.getUserId()));
        //金刚区列表配置
        String kingKongConfig = PlaybackSettings.getSettingValue(EnvManager.getUserId(), "");
        configMap.put("MINE_KING_KONG_LIST", kingKongConfig);
        // This key and the later literal ones hold fixed values, not stored settings, so they are
        // the same for every user.
        configMap.put("KEY_OneRecOne_MOD_SWITCH", Boolean.FALSE);
        configMap.put("TING_KING_KONG_LIST", PlaybackSettings.getStringSetting(EnvManager.getUserId(), ""));
        String hideTingKingKongList = PlaybackSettings.getLabel(EnvManager.getUserId());
        // A null label is stored as an empty string, so this key never maps to null.
        configMap.put("TING_KING_KONG_HIDE_LIST", hideTingKingKongList == null ? "" : hideTingKingKongList);
        //云盘排序
        configMap.put("music_cloud_sort_type_key", 0);
        // 默认开启听币聚合页底tab
        configMap.put("SETTING_COIN_CENTER_HOME_TAB_KEY", true);
        // 默认解锁挂饰等级
        configMap.put("SETTING_UNLOCK_FISH_LEVEL_KEY", 0);
    }

}
