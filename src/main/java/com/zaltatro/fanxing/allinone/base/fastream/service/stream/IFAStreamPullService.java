/*
 * Declares an interface with no methods of its own that only nests four member interfaces, each of
 * them also empty.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.stream;

/**
 * <p>
 * <b>Packge:</b> com.zaltatro.fanxing.allinone.base.fastream.service.stream <br/>
 * <b>ClassName:</b> IFAStreamPullService <br/>
 */
public interface IFAStreamPullService {

    interface IFAStreamPullServiceDelegate {

    }

    interface IFAStreamPullServiceExternalDelegate {

    }

    interface IFAStreamPullActionDelegate {

    }

    interface IFAStreamInfoDataFilter {

    }
}
