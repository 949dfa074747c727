/* Stand-in for the COS SDK's result: the HTTP status and where the object can be read. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;

    @Override
    public String toString() {
        return "CosXmlResult(httpCode=" + httpCode + ", accessUrl=" + accessUrl + ")";
    }
}
