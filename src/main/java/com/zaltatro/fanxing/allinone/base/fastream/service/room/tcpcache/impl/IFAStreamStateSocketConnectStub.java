package com.zaltatro.fanxing.allinone.base.fastream.service.room.tcpcache.impl;

/**
 * <p>
 * <b>Packge:</b> com.zaltatro.fanxing.allinone.base.fastream.service.room.tcpcache.impl <br/>
 * <b>ClassName:</b> IFAStreamStateSocketConnectStub <br/>
 */
public interface IFAStreamStateSocketConnectStub {
}
