/*
 * Plain value record pairing a file id with an error code and a biz code.
 */
package com.zaltatro.common.filemanager.job

data class RuntimeJobAuthError(
    val fileId: Long,
    val errorCode: Int,
    val bizCode: Int,
)
