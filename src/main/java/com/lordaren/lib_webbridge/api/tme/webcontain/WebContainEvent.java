/*
 * Declares one send method per event pushed from the native side to the web page, each taking that
 * event's own message type; WebContainEventDefault implements every one by serializing and sending
 * it.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

public interface WebContainEvent {
    
    void sendreceiveMessageToWeb(ReceiveMessageToWebRspEventMsg rsp);
    
    void sendonKegeResume(OnPageShowRspEventMsg rsp);
    
    void sendonKegeHide(OnPageHideRspEventMsg rsp);
    
    void sendexecTitleBarAction(ExecTitleBarActionRspEventMsg rsp);
    
    void sendiosSlideBack(IosSlideBackRspEventMsg rsp);
    
    void sendWebContainShowEvent(WebContainShowEventRspEventMsg rsp);
    
    void sendWebContainHideEvent(WebContainHideEventRspEventMsg rsp);
}
