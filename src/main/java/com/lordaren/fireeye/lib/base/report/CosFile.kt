/*
 * Immutable pair of a BizDomain value and a file path; equality compares both.
 */
package com.lordaren.fireeye.lib.base.report

import com.lordaren.fireeye.lib.base.cosupload.BizDomain

data class CosFile(val bizDomain: BizDomain, val filePath: String)
