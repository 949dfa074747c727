package com.lordaren.lib_webbridge.api.tme.widget;

/**
 * The events this page container sends to the page; LiveGiftBagEventDefault sends each one through the bridge.
 */
public interface LiveGiftBagEvent {
    /**
     * One method per event; each takes the message sent to the page.
     */
    void sendCurNewUserHasGetGiftBagEvent(CurNewUserHasGetGiftBagEventRspEventMsg msg);

    void sendCurUserHasGetGiftBagEvent(CurUserHasGetGiftBagEventRspEventMsg msg);

    void sendUpdatePackageLisEvent(UpdatePackageLisEventRspEventMsg msg);
}
