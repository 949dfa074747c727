/*
 * Upload result holding an optional exception and an optional file URL, built through a small
 * fluent Builder. It serves both as the chain framework's Response and as the business-facing
 * UploadResponse.
 */
package com.lordaren.fireeye.cosupload

import com.lordaren.fireeye.cosupload.chainlib.Response
import com.lordaren.fireeye.lib.base.cosupload.CosUpload.UploadResponse

class CosResponse private constructor(
    val ex: Exception?,
    val fileUrl: String?
) : Response, UploadResponse {
    override fun isSuccess(): Boolean {
        // Success depends only on the exception being absent; fileUrl may still be null.
        return ex == null
    }

    override fun toString(): String {
        // Puts each stack frame on its own line, and prints null when there is no exception.
        return "CosResponse(ex=$ex${ex?.stackTrace?.map { element -> element.toString() + "\n" }}, fileUrl=$fileUrl)"
    }


    class Builder {
        private var ex: Exception? = null
        private var fileUrl: String? = null

        fun error(ex: Exception): Builder {
            this.ex = ex
            return this
        }

        fun fileUrl(fileUrl: String): Builder {
            this.fileUrl = fileUrl
            return this
        }

        fun build(): CosResponse {
            return CosResponse(ex = ex, fileUrl = fileUrl)
        }
    }
}
