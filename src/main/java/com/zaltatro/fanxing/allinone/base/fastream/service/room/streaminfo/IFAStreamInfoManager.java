/*
 * Declares an empty interface that nests a single empty delegate interface.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.room.streaminfo;

public interface IFAStreamInfoManager {

    public interface IFAStreamInfoManagerDelegate {

    }

}
