package com.zaltatro.fanxing.allinone.base.fawebview.widget.ack;

import java.util.Map;

/**
 * Sends an acknowledgement request for a page URL, with the headers that request should carry.
 */
public interface IFAAckWebView {
    /**
     * @param url 请求URL
     * @param headers 请求携带的Header
     */
    void sendAck(String url, Map<String,String> headers);
}
