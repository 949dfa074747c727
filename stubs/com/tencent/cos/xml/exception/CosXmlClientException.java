/* Stand-in for the COS SDK's client-side failure (the request never got an answer). */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
