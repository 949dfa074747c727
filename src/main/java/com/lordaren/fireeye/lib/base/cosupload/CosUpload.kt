/*
 * Routes uploads to an Impl that the first upload call looks up by reflection. If that lookup
 * fails, a no-op Impl answers every upload with an unsuccessful response. Config is stored
 * separately and is replaced only by non-null updates.
 */
package com.lordaren.fireeye.lib.base.cosupload

import com.lordaren.fireeye.lib.base.FireEyeLog
import java.io.File

object CosUpload {

  private var impl: Impl = NoOpImpl()

  private val defaultConfig = Config(
    enable = false,
    region = null,
    secretId = null,
    secretKey = null,
    bucket = null
  )
  var config: Config = defaultConfig
    private set

  /**
   * Set after the first lookup attempt, whether or not it succeeds, so reflection runs at most
   * once.
   */
  private var init = false

  fun updateConfig(config: Config?) {
    FireEyeLog.i(TAG, "[updateConfig] config=$config")
    if (config != null) {
      this.config = config
    }
  }

  fun upload(
    file: File,
    bizDomain: BizDomain,
    expuid: String,
    listener: UploadListener?
  ) {
    if (!init) {
      try {
        // Look up the real implementation by reflection; on failure the no-op one stays in use.
        val bridgeClass = Class.forName(BRIDGE_CLASS_NAME)
        val methodName = BRIDGE_METHOD_NAME
        // getImpl must take no parameters, and invoking it with a null receiver requires it to be
        // static.
        val method = bridgeClass.getDeclaredMethod(methodName)
        method.isAccessible = true
        // A null or non-Impl result fails this cast and is caught like a missing class.
        impl = method.invoke(null) as Impl
      } catch (t: Throwable) {
        FireEyeLog.i(TAG, "[init] find impl by reflect fail", t)
      }
      init = true
    }
    impl.upload(file, bizDomain, expuid, listener)
  }

  interface UploadResponse {
    fun isSuccess(): Boolean
  }

  interface UploadListener {
    fun onResponse(response: UploadResponse)
  }

  fun interface Impl {
    fun upload(
      file: File,
      bizDomain: BizDomain,
      expuid: String,
      listener: UploadListener?
    )
  }

  private class NoOpImpl : Impl {
    override fun upload(
      file: File,
      bizDomain: BizDomain,
      expuid: String,
      listener: UploadListener?
    ) {
      // The listener is called back synchronously with isSuccess false, and a null listener gets
      // no call.
      listener?.onResponse(object : UploadResponse {
        override fun isSuccess(): Boolean = false
      })
    }
  }

  /**
   * Unset options default to debug off, HTTPS off and divisionThreshold 1024 * 1024 = 1,048,576.
   */
  class Config(
    val enable: Boolean,
    val region: String?,
    val secretId: String?,
    val secretKey: String?,
    val bucket: String?,
    val debuggable: Boolean = false,
    val useHttps: Boolean = false,
    val divisionThreshold: Long = 1024 * 1024,
  )

  const val TAG = "CosUpload"

  private const val BRIDGE_CLASS_NAME =
    "com.lordaren.fireeye.cosupload.ImplBridge"
  private const val BRIDGE_METHOD_NAME = "getImpl"
}
