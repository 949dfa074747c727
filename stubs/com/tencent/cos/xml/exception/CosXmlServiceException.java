/* Stand-in for the COS SDK's server-side failure: the server answered with an error status. */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(statusCode + " " + message);
        this.statusCode = statusCode;
    }
}
