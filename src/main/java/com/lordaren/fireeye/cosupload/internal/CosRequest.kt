/*
 * Carries one upload job through the interceptor chain: the file, its destination, an optional
 * listener, the Android context and the credentials used.
 */
package com.lordaren.fireeye.cosupload.internal

import android.content.Context

import com.lordaren.fireeye.cosupload.Auth
import com.lordaren.fireeye.cosupload.CosTarget
import com.lordaren.fireeye.cosupload.UploadFile
import com.lordaren.fireeye.cosupload.chainlib.Request
import com.lordaren.fireeye.lib.base.cosupload.CosUpload

open class CosRequest(
    val uploadFile: UploadFile,
    val target: CosTarget,
    val listener: CosUpload.UploadListener?,
    val context: Context,
    val auth: Auth
) : Request
