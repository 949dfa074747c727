/*
 * Gson model for relation action replies, accepting several field names for the error code and
 * message.
 */
package app.relation2

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.zalnelor.common.protocol.entity.IServerResponse
import com.zalnelor.common.relation.entity.RelationActionEntity

class RelationActionResponse : IServerResponse<JsonElement> {

    @SerializedName("status")
    private var status: Int = 0

    /**
     * Either key fills this field; if both are absent it stays 0.
     */
    @SerializedName("error_code", alternate = ["errcode"])
    private var errorCode: Int = 0

    @SerializedName("error", alternate = ["message", "errmsg"])
    private var message: String? = null

    @SerializedName("data")
    private var data: JsonElement? = null

    override fun isSuccess(): Boolean {
        // Both checks must pass: status 1 with errcode 3 fails, and a missing status stays 0 and
        // also fails.
        return status == 1 && errorCode == 0
    }

    override fun getCode(): Int {
        return errorCode
    }

    fun toEntity(): RelationActionEntity {
        return RelationActionEntity(status, errorCode, message, data)
    }
}
