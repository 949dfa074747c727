package com.zaltatro.common.network;

import java.io.IOException;

/** A request's failure as the WNS channel tells it: its error code and the HTTP status. */
public class WnsErrorInfo extends IOException {
    public final int errorCode;
    public final int statusCode;

    public WnsErrorInfo(String message, int errorCode, int statusCode) {
        super(message);
        this.errorCode = errorCode;
        this.statusCode = statusCode;
    }
}
