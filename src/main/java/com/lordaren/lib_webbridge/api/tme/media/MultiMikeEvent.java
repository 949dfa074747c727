/*
 * Declares the eight outbound multi-mike event pushes, each taking its own typed message;
 * MultiMikeEventDefault implements them by serializing the message and sending it under a matching
 * event name.
 */
package com.lordaren.lib_webbridge.api.tme.media;

public interface MultiMikeEvent {

    void sendCheckMikeRspEvent(CheckMikeRspEventMsg msg);

    void sendCloseMultiMikeWebview(CloseMultiMikeWebviewRspEventMsg msg);

    void sendPKWaitMsgEvent(PKWaitMsgRspEventMsg msg);

    void sendPKBroadcastMsgEvent(PKBroadcastMsgRspEventMsg msg);

    void sendliveOrderSongStatusEvent(LiveOrderSongStatusRspEventMsg msg);

    void sendUpdateOrderListEvent(UpdateOrderListEventRspEventMsg msg);

    void sendupdatePendingMikeEvent(UpdatePendingMikeEventRspEventMsg msg);

    void sendrefreshApplyListEvent(RefreshApplyListEventRspEventMsg msg);

}
