/*
 * Module named KKReportModule that intercepts the string-payload "reportBI" call to parse its
 * JSON. Every call, reportBI included, is still passed on to the base routing.
 */
package app.evtavia.module

import org.json.JSONObject

class ReportModule2 : QupuBaseModule() {

    override fun getModuleName() = "KKReportModule"

    override fun call(method: String, params: String?, function: Function1<Any?, Unit>?): Any? {

        when (method) {
            "reportBI" -> reportBIEvent(params)
        }

        return super.call(method, params, function)
    }

    private fun reportBIEvent(json: String?) {
        // 解析格式: {"name":..., "p1":..., "p2":..., "params":{}}，仅解析不上报

        json?: return

        // Malformed JSON throws JSONException here, uncaught. The opt getters don't throw on
        // missing keys.
        val reportResult = JSONObject(json)
        val reportName = reportResult.optString("name")
        val albumId = reportResult.optString("p1")
        val albumName = reportResult.optString("p2")
        val extendParams = reportResult.optJSONObject("params")
    }

}
