/*
 * Carries the type, package name and version that identify a bundle to delete, as parsed from the
 * page's JSON.
 */
package com.lordaren.lib_webbridge.api.tmebase.bundle;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class DeleteBundleReq extends BridgeBaseReq {
    //包类型
    public String type;
    //包名
    public String packageName;
    //版本号
    public String version;
}
