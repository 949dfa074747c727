/*
 * Holds the Gson-bound body of a relation status reply: status, error code, error text and status
 * data. isSuccess and getCode fulfil the IServerResponse contract, and toEntity copies all four
 * fields into the RelationStatusEntity that RelationStatusRequest emits.
 */
package app.relation2

import com.google.gson.annotations.SerializedName
import com.zalnelor.common.protocol.entity.IServerResponse
import com.zalnelor.common.relation.entity.RelationStatusData
import com.zalnelor.common.relation.entity.RelationStatusEntity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class RelationStatusResponse : IServerResponse<RelationStatusData> {

    @SerializedName("status")
    private var status: Int = 0

    @SerializedName(value = "error_code", alternate = ["errcode"])
    private var errorCode: Int = 0

    /**
     * Filled from "error", "message" or "errmsg"; stays null when none is present.
     */
    @SerializedName(value = "error", alternate = ["message", "errmsg"])
    private var error: String? = null

    @SerializedName("data")
    private var data: RelationStatusData? = null

    override fun isSuccess(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 44156559428104L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // Both conditions must hold: status 1 with error_code 3 fails, and a missing status keeps
        // the default 0 and fails too.
        return status == 1 && errorCode == 0
    }

    override fun getCode(): Int {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 44165149362698L)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        // Returns the error code, not status.
        return errorCode
    }

    fun toEntity(): RelationStatusEntity {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 44173739297292L)
            if (result.isSupported) {
                return result.result as RelationStatusEntity
            }
        }
        // Unlike the list response, error is carried into the entity along with status, errorCode
        // and data.
        return RelationStatusEntity(
            status = status,
            errorCode = errorCode,
            error = error,
            data = data
        )
    }
}
