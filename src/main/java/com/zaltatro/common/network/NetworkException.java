/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.zaltatro.common.network;

public class NetworkException extends Exception {
    public NetworkException(String detailMessage) {
        super(detailMessage);
    }
}
