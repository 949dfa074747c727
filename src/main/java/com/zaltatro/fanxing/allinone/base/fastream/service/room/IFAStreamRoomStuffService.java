/*
 * Declares an empty interface nesting four empty delegate interfaces; none has methods, so
 * implementers write no code.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.room;

public interface IFAStreamRoomStuffService {

    public interface IFAStreamRoomStuffServiceDelegate {

    }

    public interface IFAStreamRoomStatusDelegate {

    }

    public interface IFAStreamBatchRoomStatusDelegate {

    }

    public interface IFARoomStateV2Delegate {

    }
}
