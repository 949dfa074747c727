/*
 * Collects a target, file, listener and credentials through chained setters, then turns them into
 * a CosRequest along with the stored Context. The type parameter names the concrete subclass, so
 * each setter returns that subclass and a chain keeps access to its extra methods.
 */
package com.lordaren.fireeye.cosupload

import android.content.Context

import com.lordaren.fireeye.cosupload.internal.CosRequest
import com.lordaren.fireeye.lib.base.cosupload.CosUpload as BusinessCosUpload

open class CosRequestBuilder<T : CosRequestBuilder<T>>(private val context: Context) {

    @Suppress("UNCHECKED_CAST")
    private fun self() = this as T

    private var target: CosTarget? = null
    private var uploadFile: UploadFile? = null
    private var listener: BusinessCosUpload.UploadListener? = null
    private var auth: Auth? = null


    fun target(target: CosTarget) = self().apply { this.target = target }

    fun file(file: UploadFile) = self().apply { this.uploadFile = file }

    fun listener(listener: BusinessCosUpload.UploadListener?) = self().apply { this.listener = listener }

    fun auth(auth: Auth) = self().apply { this.auth = auth }

    /**
     * File, target and auth must be set first, or this throws IllegalArgumentException; the
     * listener may stay null.
     */
    fun build(): CosRequest = CosRequest(
        uploadFile = uploadFile ?: throw IllegalArgumentException("uploadFile is null!"),
        target = target ?: throw IllegalArgumentException("target is null!"),
        listener = listener,
        context = context,
        auth = auth ?: throw IllegalArgumentException("auth is null!")
    )

}
