package com.zaltatro.common.network;

/** A request's failure as the WNS channel tells it: its error code and the HTTP status. */
public class WnsErrorInfo extends Exception {
    public final int errorCode;
    public final int statusCode;

    public WnsErrorInfo(String message, int errorCode, int statusCode) {
        super(message);
        this.errorCode = errorCode;
        this.statusCode = statusCode;
    }
}
