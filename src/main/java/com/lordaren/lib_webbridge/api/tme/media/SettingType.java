/*
 * Holds integer setting-type constants; right is the only one, equal to 1.
 */
package com.lordaren.lib_webbridge.api.tme.media;

public interface SettingType {
    int right = 1; // 通用的，权限类
}
