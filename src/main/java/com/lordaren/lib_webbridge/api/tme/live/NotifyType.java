/*
 * Integer codes 0 and 1 for tab change and refresh notifications.
 */
package com.lordaren.lib_webbridge.api.tme.live;

public interface NotifyType {
    int TabChange = 0;
    int Refresh = 1;
}
