/*
 * Gson-mapped holder for one relation target user's id, nickname, picture and star flag, plus a
 * separate music nickname and music picture; every field may be null.
 */
package com.zalnelor.common.relation.entity

import com.google.gson.annotations.SerializedName
import com.zaltatro.common.base.INoProguard

data class RelationStatusTargetInfo(

    @SerializedName("userid")
    val userId: Long?,

    @SerializedName("nickname")
    val nickName: String?,

    @SerializedName("pic")
    val pic: String?,

    @SerializedName("is_star")
    val isStar: Int?,

    @SerializedName("m_nickname")
    val musicNickName: String?,

    @SerializedName("m_pic")
    val musicPic: String?
) : INoProguard
