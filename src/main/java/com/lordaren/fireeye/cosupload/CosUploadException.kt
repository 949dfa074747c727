/*
 * The private constructor limits these errors to three nested kinds: config, network and internal.
 */
package com.lordaren.fireeye.cosupload

sealed class CosUploadException private constructor(msg: String) : Exception(msg) {
    class ConfigException(msg: String) : CosUploadException(msg)
    class NetWorkException(msg: String) : CosUploadException(msg)
    class InnerException(msg: String) : CosUploadException(msg)
}
