/*
 * Fetches relation user ids. fetchUserIds posts the JSON request through postRequest, which
 * delegates to the base protocol's requestResponse, then maps each IServerResponse to a
 * RelationUserIdDataEntity. RelationUserIdResponse::class.java is passed to the base as the
 * response class, and toUserIdEntity relies on responses having that type.
 */
package app.relation2

import com.zaltatro.common.config.ConfigKey
import com.zalnelor.common.protocol.entity.IServerResponse
import com.zalnelor.common.relation.entity.RelationUserIdDataEntity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import org.json.JSONObject
import rx.Observable

class RelationUserIdRequest(
    key: ConfigKey?,
    path: String
) : BaseRelationResponseProtocol<RelationUserIdDataEntity.Data>(
    RelationUserIdResponse::class.java,
    key,
    path
) {

    fun fetchUserIds(request: JSONObject): Observable<RelationUserIdDataEntity> {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(request, this, 44740674989064L)
            if (result.isSupported) {
                return result.result as Observable<RelationUserIdDataEntity>
            }
        }
        // map converts every emitted response without checking isSuccess, so callers read status,
        // errorCode and error on the resulting entity.
        return postRequest(request).map(::toUserIdEntity)
    }

    override fun postRequest(request: JSONObject): Observable<IServerResponse<RelationUserIdDataEntity.Data>> {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(request, this, 44736380021263L)
            if (result.isSupported) {
                return result.result as Observable<IServerResponse<RelationUserIdDataEntity.Data>>
            }
        }
        return requestResponse(request)
    }

    companion object {
        private fun toUserIdEntity(response: IServerResponse<*>): RelationUserIdDataEntity {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(response, null, 44744969956361L)
                if (result.isSupported) {
                    return result.result as RelationUserIdDataEntity
                }
            }
            // The cast throws ClassCastException if a response of any other IServerResponse class
            // reaches this point.
            return (response as RelationUserIdResponse).toEntity()
        }
    }
}
