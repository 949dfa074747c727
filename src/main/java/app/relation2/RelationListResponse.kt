/*
 * Holds the Gson-bound body of a relation list reply: status, error code, error text and list
 * data. isSuccess and getCode fulfil the IServerResponse contract, and toEntity copies the fields
 * into the RelationListEntity that RelationListRequest emits.
 */
package app.relation2

import com.google.gson.annotations.SerializedName
import com.zalnelor.common.protocol.entity.IServerResponse
import com.zalnelor.common.relation.entity.RelationListEntity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class RelationListResponse : IServerResponse<RelationListEntity.Data> {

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
    private var data: RelationListEntity.Data? = null

    override fun isSuccess(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 44079250015246L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // Both conditions must hold: status 1 with errcode 5 fails, and a body without status
        // keeps the default 0 and fails too.
        return status == 1 && errorCode == 0
    }

    override fun getCode(): Int {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 44087839950344L)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        // Reports the error code, not status.
        return errorCode
    }

    fun toEntity(): RelationListEntity {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 44096429884938L)
            if (result.isSupported) {
                return result.result as RelationListEntity
            }
        }
        // error is parsed by Gson but not passed on; the entity receives only status, errorCode
        // and data.
        return RelationListEntity(
            status = status,
            errorCode = errorCode,
            data = data
        )
    }
}
