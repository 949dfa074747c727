package com.zalnelor.common.relation.entity

import com.google.gson.annotations.SerializedName
import com.zaltatro.common.base.INoProguard

/**
 * 关注-粉丝-userId数据实体类
 * 用于封装 API 返回的数据
 */
data class RelationUserIdDataEntity(
    @SerializedName("status") val status: Int,        // 返回状态码，1 表成功
    @SerializedName("error_code") val errorCode: Int, // 错误码 0 表成功;
    @SerializedName("error") val error: String?,      // 错误信息
    @SerializedName("data") val data: Data?           // 业务数据
) : INoProguard {
    /**
     * Every field is nullable, so callers must handle a missing target user or missing counts even
     * when isSuccess() returns true.
     */
    data class Data(
        @SerializedName("t_userid") val targetUserId: Long?,          // 对方 userId
        @SerializedName("t_fans_total") val targetFansTotal: Long?,   // 对方粉丝数
        @SerializedName("t_follow_total") val targetFollowTotal: Long?// 对方关注数
    ) : INoProguard

    /**
     * 便捷方法：判断请求是否成功
     * @return true 若 status=1 且 error_code=0
     */
    fun isSuccess(): Boolean = status == 1 && errorCode == 0
}
