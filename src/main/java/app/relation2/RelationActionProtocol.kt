/*
 * Relation action request whose raw Gson response is turned into a RelationActionEntity.
 */
package app.relation2

import com.google.gson.JsonElement
import com.zaltatro.common.config.ConfigKey
import com.zalnelor.common.relation.entity.RelationActionEntity
import org.json.JSONObject
import rx.Observable

open class RelationActionProtocol(
    key: ConfigKey?,
    path: String,
) : BaseRelationApmProtocol<JsonElement>(
    responseCls = RelationActionResponse::class.java,
    configKey = key,
    path = path,
) {

    fun requestAction(request: JSONObject): Observable<RelationActionEntity> {
        // The cast holds because the parent parses every body into RelationActionResponse; each
        // response maps to one entity.
        return execute(request).map { response ->
            (response as RelationActionResponse).toEntity()
        }
    }
}
