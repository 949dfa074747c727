/*
 * Outbound channel for pushing the environment change event to the page.
 */
package com.lordaren.lib_webbridge.api.tme.info;

public interface InfoEvent {
    void sendcurrentEnvInfoChangeEvent(CurrentEnvInfoChangeEventRspEventMsg currentEnvInfoChangeEventMsg);
}
