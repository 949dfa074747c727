/*
 * Fetches a relation list. fetchList posts the JSON request through postRequest, which delegates
 * to the base protocol's requestResponse, then maps each IServerResponse to a RelationListEntity.
 * RelationListResponse::class.java is passed to the base as the response class, and toListEntity
 * relies on responses having that type.
 */
package app.relation2

import com.zaltatro.common.config.ConfigKey
import com.zalnelor.common.protocol.entity.IServerResponse
import com.zalnelor.common.relation.entity.RelationListEntity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import org.json.JSONObject
import rx.Observable

class RelationListRequest(
    key: ConfigKey?,
    path: String
) : BaseRelationResponseProtocol<RelationListEntity.Data>(
    RelationListResponse::class.java,
    key,
    path
) {

    fun fetchList(request: JSONObject): Observable<RelationListEntity> {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(request, this, 44440027273738L)
            if (result.isSupported) {
                return result.result as Observable<RelationListEntity>
            }
        }
        // map converts every response the base emits without checking isSuccess, so callers must
        // read status and errorCode on the entity.
        return postRequest(request).map(::toListEntity)
    }

    override fun postRequest(request: JSONObject): Observable<IServerResponse<RelationListEntity.Data>> {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(request, this, 44435732306441L)
            if (result.isSupported) {
                return result.result as Observable<IServerResponse<RelationListEntity.Data>>
            }
        }
        return requestResponse(request)
    }

    companion object {
        private fun toListEntity(response: IServerResponse<*>): RelationListEntity {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(response, null, 44444322241035L)
                if (result.isSupported) {
                    return result.result as RelationListEntity
                }
            }
            // The cast throws ClassCastException if a response of any other IServerResponse class
            // reaches this point.
            return (response as RelationListResponse).toEntity()
        }
    }
}
