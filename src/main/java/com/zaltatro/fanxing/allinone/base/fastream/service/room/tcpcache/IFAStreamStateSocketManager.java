package com.zaltatro.fanxing.allinone.base.fastream.service.room.tcpcache;

/**
 * <p>
 * <b>Packge:</b> com.zaltatro.fanxing.allinone.base.fastream.service.room.tcpcache <br/>
 * <b>ClassName:</b> IFAStreamStateSocketManager <br/>
 */
public interface IFAStreamStateSocketManager {

    /**
     * Declares no members, so any class can implement it without providing methods.
     */
    interface IFAStreamStateSocketManagerDelegate {

    }
}
