/*
 * Holds a nested, empty PLAYER_EVENT interface; neither declares members.
 */
package com.zaltatro.framework.service.ipc.iservice.globalevent;

public interface Event {

    interface PLAYER_EVENT {
    }
}
