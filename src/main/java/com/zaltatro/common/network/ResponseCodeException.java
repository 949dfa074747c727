package com.zaltatro.common.network;

import java.io.IOException;

/** A WNS request that failed: the WNS channel's code and the business (HTTP) code it carried. */
public class ResponseCodeException extends IOException {
    public final int wnsCode;
    public final int bizCode;

    public ResponseCodeException(String message, int wnsCode, int bizCode) {
        super(message);
        this.wnsCode = wnsCode;
        this.bizCode = bizCode;
    }
}
