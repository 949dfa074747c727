/*
 * Bundles a File with an expuid string and a BizDomain value as one immutable value.
 */
package com.lordaren.fireeye.cosupload

import com.lordaren.fireeye.lib.base.cosupload.BizDomain
import java.io.File

data class UploadFile(
        val file: File,
        val expuid: String,
        val bizDomain : BizDomain,
)
