/*
 * Groups three empty nested interfaces; none declares a method, so implementing them requires no
 * code.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.collect;

public interface IFAStreamDataCollectService {

    public static interface IFAStreamDataCollectServiceDelegate {

    }

    public static interface IFAStreamDataCollectDataSourceAboutEntity {

    }

    public static interface IFAStreamDataCollcetDataSourceAboutRoom {

    }

}
