package com.zaltatro.fanxing.allinone.base.net.core;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.message.HeaderGroup;

/**
 * Rewrites headers, port and host for requests sent through a proxy.
 */
public interface IProxy {

    /**
     * When false, the other methods are not meant to be consulted.
     */
    boolean isEnabled();

    /**
     * 返回重设的header
     *
     * @param url     原始Url
     * @param headers 原始headers
     * @return 重设的header
     */
    Header[] rewriteHeaders(URI url, Header[] headers);

    /**
     * 返回重设的header
     *
     * @param schemeHost scheme://host 可以直接判断scheme
     * @return 重新设置的header
     */
    HeaderGroup getHeaders(String schemeHost);

    int getPort(String schemeHost);

    /**
     * 根据域名获取对应的ip，如果不知道就返回null
     *
     * @param domain 域名
     * @return IP
     */
    String getHost(String domain);
}
