package com.zaltatro.common.network;

/**
 * One request's answer as the HTTP client saw it: the url that answered and its HTTP status.
 */
public class NetworkRecord {
    public final String url;
    public final int statusCode;

    public NetworkRecord(String url, int statusCode) {
        this.url = url;
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return statusCode + " " + url;
    }
}
