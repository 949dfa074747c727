package com.tencent.cos.xml.exception;

/** Stand-in for the COS SDK's client-side failure (the request never got an answer). */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
