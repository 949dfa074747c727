/*
 * Gson-mapped response for a paged list of RelationUserEntity items: status and error_code decide
 * success, and the optional Data holds the paging counters and the users.
 */
package com.zalnelor.common.relation.entity

import com.google.gson.annotations.SerializedName
import com.zaltatro.common.base.INoProguard

data class RelationListEntity(
    @SerializedName("status") val status: Int,
    @SerializedName("error_code") val errorCode: Int,
    @SerializedName("data") val data: Data?
) : INoProguard {

    /**
     * Success needs both status 1 and error_code 0, so status 1 with error_code 5 gives false.
     */
    val isSuccess: Boolean
        get() = status == 1 && errorCode == 0

    /**
     * In hasMore, nextPage null with nextPageAlt 2 gives true, and both null fall back to 0, which
     * gives false.
     */
    data class Data(
        @SerializedName("total") val total: Int?,
        @SerializedName("list_ver") val listVer: Int?,
        @SerializedName("page") val page: Int?,
        @SerializedName("pagesize") val pageSize: Int?,
        @SerializedName("nextpage") val nextPage: Int?,
        @SerializedName("next_page") val nextPageAlt: Int?,
        @SerializedName("lists") val lists: List<RelationUserEntity>?
    ) : INoProguard {
        // Either next-page field may be set; fall back to the other one.
        fun hasMore(): Boolean = (nextPage ?: nextPageAlt ?: 0) > 0
    }
}
