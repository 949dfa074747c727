package com.lordaren.lib_webbridge.core;

/**
 * What a bridge event sends to the page: a result code (WebConst.Code, 0 for success) and the
 * payload, serialized by Gson as "code" and "data".
 */
public class BridgeBaseRspWrap<T> {
    /**
     * Gson uses these field names as the JSON keys, so renaming them changes what pages see.
     */
    long code;
    T data;

    public BridgeBaseRspWrap(long code, T data) {
        this.code = code;
        this.data = data;
    }
}
