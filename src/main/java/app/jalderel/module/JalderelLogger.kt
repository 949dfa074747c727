/*
 * Packs a log entry's module label, level value, tag and message into a JSON object and sends it
 * as a string through NativeBridge to the native KKLogModule. It can send the entry either as a
 * printed log or as a file log.
 */
package app.jalderel.module

import app.bridge.NativeBridge
import app.json.JsonObject2

object JalderelLogger {

    fun printLog(
        module: Channel2,
        level: BaseDelegate,
        tag: String,
        msg: String
    ) {
        val params = JsonObject2()
        params.put("module", module.label)
        params.putInt("level", level.value)
        params.put("tag", tag)
        params.put("msg", msg)
        // The two public methods build the same payload and differ only in the native method name
        // passed here: printLog or fileLog.
        logViaModule("printLog", params.toString())
    }

    fun writeFileLog(
        module: Channel2,
        level: BaseDelegate,
        tag: String,
        msg: String
    ) {
        val params = JsonObject2()
        params.put("module", module.label)
        params.putInt("level", level.value)
        params.put("tag", tag)
        params.put("msg", msg)
        logViaModule("fileLog", params.toString())
    }

    private fun logViaModule(method: String, params: String) {
        // Forwards the call to the native KKLogModule
        val bridge = NativeBridge
        bridge.callModuleMethod(bridge.currentPagerId(), "KKLogModule", method, params, null, 0)
    }
}
