/*
 * Fetches relation status. fetchStatus posts the JSON request through postRequest, which delegates
 * to the base protocol's requestResponse, then maps each IServerResponse to a
 * RelationStatusEntity. RelationStatusResponse::class.java is passed to the base as the response
 * class, and toStatusEntity relies on responses having that type.
 */
package app.relation2

import com.zaltatro.common.config.ConfigKey
import com.zalnelor.common.protocol.entity.IServerResponse
import com.zalnelor.common.relation.entity.RelationStatusData
import com.zalnelor.common.relation.entity.RelationStatusEntity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import org.json.JSONObject
import rx.Observable

class RelationStatusRequest(
    key: ConfigKey?,
    path: String
) : BaseRelationResponseProtocol<RelationStatusData>(
    RelationStatusResponse::class.java,
    key,
    path
) {

    fun fetchStatus(request: JSONObject): Observable<RelationStatusEntity> {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(request, this, 44457207142926L)
            if (result.isSupported) {
                return result.result as Observable<RelationStatusEntity>
            }
        }
        // map converts every emitted response, failed ones included, because isSuccess is never
        // checked here; callers read status, errorCode and error on the entity.
        return postRequest(request).map(::toStatusEntity)
    }

    override fun postRequest(request: JSONObject): Observable<IServerResponse<RelationStatusData>> {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(request, this, 44452912175629L)
            if (result.isSupported) {
                return result.result as Observable<IServerResponse<RelationStatusData>>
            }
        }
        return requestResponse(request)
    }

    companion object {
        private fun toStatusEntity(response: IServerResponse<*>): RelationStatusEntity {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(response, null, 44461502110223L)
                if (result.isSupported) {
                    return result.result as RelationStatusEntity
                }
            }
            // The cast throws ClassCastException if a response of any other IServerResponse class
            // reaches this point.
            return (response as RelationStatusResponse).toEntity()
        }
    }
}
