package com.zaltatro.common.preferences.provider;

import android.net.Uri;

import app.PackageHelper;

public interface PreferencesConstants {
    /**
     * Interface fields are implicitly public, static and final, so these are computed once, when
     * the interface is initialized.
     */
    public static final String authority = PackageHelper.resolveProviderAuthority("com.zaltatro.pulu.kugouCommonPreferences");
    public static final String basicAuthority = PackageHelper.resolveProviderAuthority("com.zaltatro.pulu.kugouCommonPreferences.basic");
    public static final String messageAuthority = PackageHelper.resolveProviderAuthority("com.zaltatro.pulu.kugouCommonPreferences.message");
    public static final String keepAliveAuthority = PackageHelper.resolveProviderAuthority("com.zaltatro.pulu.kugouCommonPreferences.keep.alive");
    public static final String widgetProviderAuthority = PackageHelper.resolveProviderAuthority("com.zaltatro.pulu.kugouCommonPreferences.widgetProvider");

    public static final String baseUri = "content://" + authority + "/";
    public static final String basicBaseUri = "content://" + basicAuthority + "/";
    public static final String messageBaseUri = "content://" + messageAuthority + "/";
    public static final String keepAliveBaseUri = "content://" + keepAliveAuthority + "/";
    public static final String widgetProviderBaseUri = "content://" + widgetProviderAuthority + "/";

    /**
     * A nested interface is implicitly static, and its Uri fields are implicitly final even
     * without the modifier.
     */
    interface SettingKeyMap {
        public static Uri settingKeyMapUri = Uri.parse(baseUri + "setting_key_map");
        public static Uri basicSettingKeyMapUri = Uri.parse(basicBaseUri + "setting_key_map");
        public static Uri messageSettingKeyMapUri = Uri.parse(messageBaseUri + "setting_key_map");
        public static Uri keepAliveSettingKeyMapUri = Uri.parse(keepAliveBaseUri + "setting_key_map");
        public static Uri widgetProviderSettingKeyMapUri = Uri.parse(widgetProviderBaseUri + "setting_key_map");
    }
}
