/*
 * Single-download request parsed from page JSON by the plugin; keys absent from the JSON keep
 * their field defaults, so responseType and timeout fall back to 0.
 */
package com.lordaren.lib_webbridge.api.tme.magicBrush;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class MagicBrushReq extends BridgeBaseReq {
    /**
     * 资源下载地址url
     */
    public String url ;
    /**
     * 下载文件的长度
     */
    public String length ;
    /**
     * 文件的md5
     */
    public String md5 ;
    /**
     * 下载文件保存的名称
     */
    public String fileName ;
    /**
     * 接口响应数据返回类型
     */
    public Long responseType = 0L;
    /**
     * 下载文件的超时时间
     */
    public Long timeout = 0L;
}
