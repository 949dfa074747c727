package com.zaltatro.common.player.kugouplayer;

/**
 * The native player library's global hooks: the listener that hears of native crashes.
 */
public class JniGlobal {

    private static volatile JniGlobalEventListen eventListen;

    public static void setEventListen(JniGlobalEventListen listen) {
        eventListen = listen;
    }
}
