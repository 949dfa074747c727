/*
 * Rewrites the request from global config before the upload runs. It builds a new request whose
 * target and credentials come from config when they are set, and it keeps the file, listener and
 * context unchanged. Later interceptors see only this rebuilt request.
 */
package com.lordaren.fireeye.cosupload.internal.interceptor

import com.lordaren.fireeye.cosupload.Auth
import com.lordaren.fireeye.cosupload.CosRequestManager
import com.lordaren.fireeye.cosupload.CosResponse
import com.lordaren.fireeye.cosupload.CosTarget
import com.lordaren.fireeye.cosupload.CosUpload
import com.lordaren.fireeye.cosupload.UploadFile
import com.lordaren.fireeye.cosupload.chainlib.Interceptor
import com.lordaren.fireeye.cosupload.internal.CosRequest
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.cosupload.BizDomain

internal class ConfigInterceptor : CosInterceptor {
    override fun intercept(chain: Interceptor.Chain<CosRequest, CosResponse>): CosResponse {
        val request = chain.request()
        return chain.proceed(
            CosRequestManager(request.context)
                .file(request.uploadFile)
                .auth(updatedAuth(request.auth))
                .target(updateTarget(request.target, request.uploadFile))
                .listener(request.listener)
                .build()
        )
    }

    /*
    * cos路径为： /bigFile/AppId/bizDomain/expuid/fileName
    * */
    private fun buildObjectKey(expuid: String, domain: BizDomain, fileName: String): String {
        // Example: appId 42, domain LOG, expuid u1 and file a.zip give /bigFile/42/log/u1/a.zip.
        // Only the local file's name is used, without its directory.
        return "/bigFile/${Global.comInfo.appId}/${domain.name.lowercase()}/${expuid}/${fileName}"
    }

    private fun updateTarget(originTarget: CosTarget, uploadFile: UploadFile): CosTarget {
        // Config wins only when both region and bucket are non-null; if either is missing, the
        // caller's whole target is kept, object key included.
        return CosUpload.getConfig().region?.let { region ->
            CosUpload.getConfig().bucket?.let { bucket ->
                CosTarget(
                    region, bucket,
                    buildObjectKey(uploadFile.expuid, uploadFile.bizDomain, uploadFile.file.name)
                )
            }
        } ?: originTarget
    }

    private fun updatedAuth(auth: Auth): Auth {
        // Credentials follow the same rule: secretId and secretKey must both be set, otherwise the
        // original Auth passes through.
        return CosUpload.getConfig().secretId?.let { secretId ->
            CosUpload.getConfig().secretKey?.let { secretKey ->
                Auth(secretId, secretKey)
            }
        } ?: auth
    }
}
