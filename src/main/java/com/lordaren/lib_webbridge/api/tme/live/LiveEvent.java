/*
 * One send method per live event, each taking that event's typed message; LiveEventDefault
 * implements every method by wrapping the message and emitting it through a BridgeSendEvent.
 */
package com.lordaren.lib_webbridge.api.tme.live;

public interface LiveEvent {
    
    // notify event
    void sendcommentKeywordListener(CommentKeywordRspEventMsg event);
    
    void sendnotifyiThemeId(NotifyiThemeIdRspEventMsg event);
    
    void sendnotifyScrollEnabled(NotifyScrollEnabledRspEventMsg event);
    
    void sendnotifyContentOffsetY(NotifyContentOffsetYRspEventMsg event);
    
    void sendnotifyAppear(NotifyAppearRspEventMsg event);
    
    void sendnotifyDisappear(NotifyDisappearRspEventMsg event);
    
    void sendliveGameSwitchListener(LiveGameSwitchListenerRspEventMsg event);
}
