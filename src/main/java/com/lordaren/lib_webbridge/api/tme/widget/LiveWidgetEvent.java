package com.lordaren.lib_webbridge.api.tme.widget;

/**
 * The events this page container sends to the page; LiveWidgetEventDefault sends each one through the bridge.
 */
public interface LiveWidgetEvent {
    /**
     * The message passed in is what the page receives.
     */
    void sendChangeWidgetWebviewDisplay(ChangeWidgetWebviewDisplayRspEventMsg msg);
}
