package com.zaltatro.fanxing.allinone.base.fastream.service.select.buffer;

/**
 * <p>
 * <b>Packge:</b> com.zaltatro.fanxing.allinone.base.fastream.service.select.buffer <br/>
 * <b>ClassName:</b> IFAStreamBufferZone <br/>
 */
public interface IFAStreamBufferZone {

    /**
     * Declares no members, so implementing it commits a class to nothing.
     */
    interface IFAStreamBufferZoneDelegate {

    }
}
