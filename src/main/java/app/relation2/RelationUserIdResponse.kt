/*
 * Holds the Gson-bound body of a relation user-id reply: status, error code, error text and id
 * data. isSuccess and getCode fulfil the IServerResponse contract, and toEntity copies all four
 * fields into the RelationUserIdDataEntity that RelationUserIdRequest emits.
 */
package app.relation2

import com.google.gson.annotations.SerializedName
import com.zalnelor.common.protocol.entity.IServerResponse
import com.zalnelor.common.relation.entity.RelationUserIdDataEntity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class RelationUserIdResponse : IServerResponse<RelationUserIdDataEntity.Data> {

    @SerializedName("status")
    private var status: Int = 0

    /**
     * Filled from "error_code" or "errcode"; stays 0 when neither key is present.
     */
    @SerializedName(value = "error_code", alternate = ["errcode"])
    private var errorCode: Int = 0

    @SerializedName(value = "error", alternate = ["message", "errmsg"])
    private var error: String? = null

    @SerializedName("data")
    private var data: RelationUserIdDataEntity.Data? = null

    override fun isSuccess(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 44659070608909L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // Both conditions must hold: status 1 with errcode 2 fails, and a body without status
        // keeps the default 0 and fails too.
        return status == 1 && errorCode == 0
    }

    override fun getCode(): Int {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 44667660543503L)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        // Returns the error code, not status.
        return errorCode
    }

    fun toEntity(): RelationUserIdDataEntity {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 44676250478601L)
            if (result.isSupported) {
                return result.result as RelationUserIdDataEntity
            }
        }
        // Copies status, errorCode, error and data as parsed, including null error or data.
        return RelationUserIdDataEntity(
            status = status,
            errorCode = errorCode,
            error = error,
            data = data
        )
    }
}
