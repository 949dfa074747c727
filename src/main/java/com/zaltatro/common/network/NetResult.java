package com.zaltatro.common.network;

/**
 * What a response package expects from the body: the client hands the bytes to setContent, and the
 * package reads them as this kind.
 */
public enum NetResult {
    /**
     * AbsHttpClient never reads these; it passes the same bytes for every kind.
     */
    DEFAULT,
    SUCCESS,
    JSON,
    RAW_BYTES,
    STATISTICS
}
