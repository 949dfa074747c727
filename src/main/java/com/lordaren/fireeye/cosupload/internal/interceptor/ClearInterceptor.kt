/*
 * Runs the rest of the chain first, then deletes the local upload file, whether the returned
 * response holds a URL or an error.
 */
package com.lordaren.fireeye.cosupload.internal.interceptor

import com.lordaren.fireeye.cosupload.CosResponse
import com.lordaren.fireeye.cosupload.chainlib.Interceptor
import com.lordaren.fireeye.cosupload.internal.CosRequest
import com.lordaren.fireeye.lib.base.FireEyeLog

import java.io.File

internal class ClearInterceptor : CosInterceptor {

    companion object {
        const val TAG = "ClearInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain<CosRequest, CosResponse>): CosResponse {
        val resp = chain.proceed(chain.request())
        // Reached only if proceed returns; an exception thrown further down the chain skips the
        // deletion.
        safeDelete(chain.request().uploadFile.file)
        return resp
    }

    private fun safeDelete(file: File) {
        // Catching Throwable keeps a failed delete from replacing the upload response.
        try {
            FireEyeLog.i(TAG, "delete file=$file")
            file.delete()
        } catch (e: Throwable) {
            FireEyeLog.e(TAG, "delete fail, file=$file", e)
        }
    }
}
