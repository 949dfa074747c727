/*
 * Declares an empty interface that nests one empty delegate interface.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.room.roomstatus;

public interface IFAStreamRoomStatusManager {

    public interface IFAStreamRoomStatusDelegate {

    }

}
