package com.zaltatro.fanxing.allinone.base.fastream.service.select;

/**
 * <p>
 * <b>Packge:</b> com.zaltatro.fanxing.allinone.base.fastream.service.select <br/>
 * <b>ClassName:</b> IFAStreamSelectService <br/>
 */
public interface IFAStreamSelectService {

}
