/*
 * Reply of getBuyInfo: a nullable list of Data items with error code, message and status.
 */
package com.zaltatro.common.musicfees.mediastore.protocl

import com.zaltatro.fanxing.base.entity.PtcBaseEntity

data class Response(
    val data: List<Data>?,
    val error_code: Int?,
    val message: String?,
    val status: Int?
) : PtcBaseEntity
