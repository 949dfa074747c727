/* Stand-in for the COS SDK's service (the COS SDK is not served): its settings and credentials. */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

public class CosXmlSimpleService {
    public final CosXmlServiceConfig config;
    public final ShortTimeCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config,
                               ShortTimeCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }
}
