package com.zaltatro.common.network;

/**
 * The code that a failed request reports for its exception: the exception's class name, so that
 * a timeout, a refused connection and a bad answer tell apart.
 */
public final class ExceptionCodes {

    private ExceptionCodes() {
    }

    /**
     * Null gives "". Simple names drop the package, so same-named classes report alike.
     */
    public static String getCode(Exception e) {
        return e == null ? "" : e.getClass().getSimpleName();
    }
}
