/*
 * Describes one bundle package as an element of the lists in GetAllBundleRsp, with its type,
 * package name, version and source.
 */
package com.lordaren.lib_webbridge.api.tmebase.bundle;

import com.lordaren.lib_webbridge.core.BridgeBaseInfo;

public class BundleInfo extends BridgeBaseInfo {
    //包类型
    public String type;
    //包名
    public String packageName;
    //版本号
    public String version;
    //来源
    public String source;
}
