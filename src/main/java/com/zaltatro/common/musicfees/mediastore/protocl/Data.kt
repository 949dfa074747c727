/*
 * One purchase-info item listed in Response.data; every property is nullable, so a missing value
 * reads as null and each use must null-check it.
 */
package com.zaltatro.common.musicfees.mediastore.protocl

import com.zaltatro.fanxing.base.entity.PtcBaseEntity

data class Data(
    val addtime: Int?,
    val album_audio_id: Long?,
    val buy: Int?,
    val buy_type: String?,
    val id: Int?,
    val name: String?,
    val pay_type: Int?,
    val topic_url: String?,
    val asset_page_url: String?,
    val is_super_vip: Int?
) : PtcBaseEntity
