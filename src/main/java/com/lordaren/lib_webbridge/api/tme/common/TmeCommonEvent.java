/*
 * Callback contract for emitting the pay-done event; TmeCommonEventDefault implements it.
 */
package com.lordaren.lib_webbridge.api.tme.common;

public interface TmeCommonEvent {
    void sendpayDoneEvent(PayDoneEventRspEventMsg rsp);
}
