/*
 * Gson-mapped user record for relation lists, carrying profile text, friend and follow flags as
 * integers, song and fan counts, singer id, identity and two add-time fields read from different
 * JSON keys.
 */
package com.zalnelor.common.relation.entity

import com.google.gson.annotations.SerializedName
import com.zaltatro.common.base.INoProguard

/**
 * Every property is nullable, so a key absent from the JSON leaves that property null; addTime and
 * addTimeAlt are filled independently, and either or both may be present.
 */
data class RelationUserEntity(

    @SerializedName("userid")
    val userId: Long?,

    @SerializedName("nickname")
    val nickName: String?,

    @SerializedName("pic")
    val pic: String?,

    @SerializedName("descri")
    val descri: String?,

    @SerializedName("source")
    val source: Int?,

    @SerializedName("is_friend")
    val isFriend: Int?,

    @SerializedName("is_follow")
    val isFollow: Int?,

    @SerializedName("addtime")
    val addTime: Long?,

    // Add time as sent under the "add_time" key
    @SerializedName("add_time")
    val addTimeAlt: Long?,

    @SerializedName("public_song_count")
    val publicSongCount: Int?,

    @SerializedName("fans")
    val fans: Int?,

    @SerializedName("status")
    val status: Int?,

    @SerializedName("singerid")
    val singerId: Long?,

    @SerializedName("identity")
    val identity: Int?
) : INoProguard
