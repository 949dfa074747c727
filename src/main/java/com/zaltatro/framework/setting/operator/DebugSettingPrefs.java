/*
 * Holds three debug switches in the "debug_setting" file, each a boolean with a paired getter and
 * setter. The single instance lives in a nested holder class, which the JVM initialises on the
 * first getInstance call, so creation is lazy and happens once without explicit locking.
 */
package com.zaltatro.framework.setting.operator;

import com.zaltatro.common.preferences.BasePreferences;

public class DebugSettingPrefs extends BasePreferences {

    private DebugSettingPrefs(String name) {
        super(name);
    }

    public static DebugSettingPrefs getInstance() {
        return SingletonHolder.get();
    }

    private static class SingletonHolder {
        private static final DebugSettingPrefs instance = new DebugSettingPrefs("debug_setting");

        static DebugSettingPrefs get() {
            return instance;
        }
    }

    public boolean isImgOverSizeEnable() {
        // An absent key reads as false, so every switch starts off.
        return readBoolean("img_over_size_enable", false);
    }

    public void setImgOverSizeEnable(boolean enable) {
        saveBoolean("img_over_size_enable", enable);
    }

    public boolean isImgOverSizeAllViewMode() {
        return readBoolean("img_over_size_all_view_mode", false);
    }

    public void setImgOverSizeAllViewMode(boolean enable) {
        saveBoolean("img_over_size_all_view_mode", enable);
    }

    public boolean isForceCollectSelnozoFileUpdate() {
        return readBoolean("force_collect_selnozo_file_update", false);
    }

    public void setForceCollectSelnozoFileUpdate(boolean enable) {
        saveBoolean("force_collect_selnozo_file_update", enable);
    }
}
