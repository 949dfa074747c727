/*
 * Declares an empty public interface with no methods or constants.
 */
package com.zaltatro.common.utils;

public interface WifiAutoDownloadSwitchUitl$RefreshWifiAutoDownloadUI {
    }
