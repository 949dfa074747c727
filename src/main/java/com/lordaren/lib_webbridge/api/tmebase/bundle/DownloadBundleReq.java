/*
 * Request for a bundle download, parsed from the page's JSON: it identifies the bundle and carries
 * its size, download URL and two boolean flags.
 */
package com.lordaren.lib_webbridge.api.tmebase.bundle;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class DownloadBundleReq extends BridgeBaseReq {
    //包类型
    public String type;
    //包名
    public String packageName;
    //版本号
    public String version;
    //包的大小
    public Long size = 0L;
    //包下载链接
    public String url;
    /**
     * A Boolean object rather than a primitive, so an absent value stays null instead of becoming
     * false; the same holds for noLimit.
     */
    public Boolean wifiOnly;
    public Boolean noLimit;
}
