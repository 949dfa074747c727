/*
 * Holds the gift-package list data carried by SendPackageListReq; both lists are typed Object, so
 * any value may be stored.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

public class PackageListResOption {
    /**
     * 礼包列表
     */
    public Object stPackageList;

    public Object stHippyList;//Hippy专用的礼包信息

    public Long uLastUpdateTimeTs = 0L;//最后一次更新时间

    public Long uGetGap = 0L;
}
