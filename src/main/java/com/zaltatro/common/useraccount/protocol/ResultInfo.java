/*
 * Holds a status, an error code defaulting to -1, and a message.
 */
package com.zaltatro.common.useraccount.protocol;

public class ResultInfo {
    public int status;

    public int errorCode = -1;

    public String message;
}
