package com.zaltatro.common.network;

/**
 * A network response as the scheme check keys it: the key of the request it answers, and the key
 * that selects the scheme its body is checked against.
 */
public class NetResponse {
    private String requestKey;
    private String schemeKey;

    public String getRequestKey() {
        return requestKey;
    }

    public void setSchemeKey(String schemeKey) {
        this.schemeKey = schemeKey;
    }
}
