/*
 * Forwards analytics parameters to the default bridge module under a fixed method name, with no
 * callback; if no bridge module is available, nothing is sent.
 */
package app.solrolin

import app.json.JsonObject2
import app.media.util.HrBridgeAccess

object AnalyticsLogger {
    fun logMPrivilege(params: JsonObject2) {
        val defaultBridgeModule = HrBridgeAccess.getDefaultBridgeModule()
        defaultBridgeModule?.callMethod("m_privilege", params, null)
    }

    fun logUnderage(params: JsonObject2) {
        val defaultBridgeModule = HrBridgeAccess.getDefaultBridgeModule()
        defaultBridgeModule?.callMethod("underage", params, null)
    }
}
