package com.zaltatro.common.network;

import org.apache.http.Header;

/** Types that the network layer's cache checks read a response through. */
public final class KotlinResultHelper {

    /**
     * Holds only the nested interface and is never instantiated.
     */
    private KotlinResultHelper() {
    }

    /** A received response: its headers and the local time, in milliseconds, it arrived. */
    public interface BaseDelegate {
        Header[] getHeaders();

        long getResponseTime();
    }
}
