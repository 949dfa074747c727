/*
 * Fixed target and credential pair, exposed as static fields for Java callers.
 */
package com.lordaren.fireeye.cosupload

object BuildInConfig {
    @JvmField
    val errorTarget = CosTarget("errorRegion", "errorBucket", "errorObjectKey")
    @JvmField
    val errorAuth = Auth("errorSecretId", "ErrorSecretKey")
}
