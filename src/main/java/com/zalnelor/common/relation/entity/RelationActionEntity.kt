package com.zalnelor.common.relation.entity

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.zaltatro.common.base.INoProguard

/**
 * The result of a relation action (follow, unfollow, block, unblock).
 */
data class RelationActionEntity(
    @SerializedName("status") val status: Int,
    @SerializedName("error_code") val errorCode: Int,
    @SerializedName("error") val error: String?,
    @SerializedName("data") val data: JsonElement?
) : INoProguard {

    /**
     * Success requires status 1 and error code 0 together.
     */
    val isSuccess: Boolean
        get() = status == 1 && errorCode == 0
}
