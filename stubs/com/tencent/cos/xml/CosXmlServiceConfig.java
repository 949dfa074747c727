/*
 * Stand-in for the COS SDK's service settings (the COS SDK is not served): the region, the
 * scheme, and the debug flag; a bucket's host is BUCKET.cos.REGION.myqcloud.com.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    public final String region;
    public final boolean debuggable;
    public final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
        debuggable = builder.debuggable;
        https = builder.https;
    }

    public String objectUrl(String bucket, String key) {
        String path = key.startsWith("/") ? key : "/" + key;
        return (https ? "https://" : "http://") + bucket + ".cos." + region + ".myqcloud.com" + path;
    }

    public static class Builder {
        private String region;
        private boolean debuggable;
        private boolean https = true;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
