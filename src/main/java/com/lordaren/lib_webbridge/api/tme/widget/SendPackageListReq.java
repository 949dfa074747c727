/*
 * Request for sending the package list, carrying it both as a structured PackageListResOption and
 * as a separate string field.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SendPackageListReq extends BridgeBaseReq {
    /**
     * GetPackageListRes信息
     */
    public PackageListResOption packageListRes;

    /**
     * packageListResToString
     */
    public String packageListResToString;
}
