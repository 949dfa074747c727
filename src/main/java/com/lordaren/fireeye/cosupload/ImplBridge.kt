package com.lordaren.fireeye.cosupload

import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.cosupload.CosUpload as BusinessCosUpload

/**
 * The upload that the fire-eye base finds by name (BusinessCosUpload's bridge): each file goes
 * through CosUpload's chain, whose config step sets the bucket, key and keys from the plug-in's
 * config in place of the built-in placeholders.
 */
object ImplBridge {
    /**
     * JvmStatic lets the base call getImpl as a static method.
     */
    @JvmStatic
    fun getImpl(): BusinessCosUpload.Impl = BusinessCosUpload.Impl { file, bizDomain, expuid, listener ->
        CosUpload.with(Global.app!!)
            .file(UploadFile(file, expuid, bizDomain))
            .target(BuildInConfig.errorTarget)
            .auth(BuildInConfig.errorAuth)
            .listener(listener)
            .upload()
    }
}
