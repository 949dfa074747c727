/*
 * Hands out COS XML services built from static credentials and keeps one for each combination of
 * region, secret id and secret key, so repeat uploads reuse the same service. Entries are created
 * lazily and never removed.
 */
package com.lordaren.fireeye.cosupload.internal

import android.content.Context

import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider
import com.lordaren.fireeye.cosupload.CosUpload
import com.lordaren.fireeye.lib.base.FireEyeLog

import java.util.HashMap

// 按 region + 密钥 缓存 cos service
internal object CosXmlSimpleServicePool {

    private const val TAG = "CosXmlSimpleServicePool"

    private val cache = HashMap<String, CosXmlSimpleService>()

    /**
     * Passed as the key duration to ShortTimeCredentialProvider for every service this pool
     * creates.
     */
    private const val expiredTime = 3600L

    fun getStaticAuthService(request: CosRequest, context: Context): CosXmlSimpleService {
        val region = request.target.region
        val secretId = request.auth.secretId
        val secretKey = request.auth.secretKey
        // getOrPut runs the block only on a miss, so a changed region or key adds a new entry
        // while the old one stays in the map.
        return cache.getOrPut(
            "region:$region;secretId:$secretId;secretKey=$secretKey"
        ) {
            val credentialProvider = ShortTimeCredentialProvider(
                secretId, secretKey, expiredTime
            )
            val cosXmlServiceConfig = CosXmlServiceConfig.Builder()
                .setRegion(region)
                .setDebuggable(CosUpload.getConfig().debuggable)
                .isHttps(CosUpload.getConfig().useHttps)
                .builder()
            CosXmlSimpleService(context, cosXmlServiceConfig, credentialProvider)
                .also {
                    // secretKey 不写入日志
                    FireEyeLog.i(TAG, "create new service for key=region:$region;secretId:$secretId, count inc ${cache.size}->${cache.size + 1}")
                }
        }
    }
}
