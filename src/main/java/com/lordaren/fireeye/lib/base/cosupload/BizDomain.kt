package com.lordaren.fireeye.lib.base.cosupload

/**
 * The kind of large file a plug-in uploads to COS beside its report.
 */
enum class BizDomain {
    MEMORY_DUMP,
    OOM,
    Leak,
}
