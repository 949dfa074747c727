/*
 * Stand-in for the COS SDK's short-time credential provider (the COS SDK is not served): keeps the
 * secret pair and how long a signature made with it lasts, in seconds.
 */
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    public final String secretId;
    public final String secretKey;
    public final long keyDuration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.keyDuration = keyDuration;
    }
}
