package com.zaltatro.common.network;

/** The text a failed request reports for its exception. */
public class NetErrorHelper {

    /** The exception's message, or its class name when it has none; "" for no exception. */
    public static String getErrorMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        // An empty message is kept as it is; only a null message falls back to the class name.
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }
}
