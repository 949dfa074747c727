/*
 * Serves script-side calls that carry a JSON string, forwarding them to APM timing records or to a
 * Starlink BI event. The APM calls turn the "type" field into a feature id with the same fixed
 * arguments, then attach position, error code and extra key-value pairs to it. The outcome call
 * also sets the success flag and an error class. Parse failures are swallowed, and the callback
 * argument is never invoked.
 */
package com.zaltatro.pulu.jalderel.modules

import com.zaltatro.common.apm.ApmDataEnum
import com.zaltatro.common.apm.ApmMgrDelegate
import com.zaltatro.common.moduleplugin.ModulePluginSupport
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.jalderel.android.module.QupuModuleMethod
import app.evtavia.module.QupuBaseModule
import org.json.JSONObject
import app.brilarex.ModuleActivityResolver

@ModulePluginSupport
class QupuReportModuleHandler(
    module: QupuBaseModule
) : BaseModuleHandler(module) {

    // mid apm上报
    @QupuModuleMethod(apiName = "middleAPM")
    @Suppress("UNCHECKED_CAST")
    fun addParamAPM(context: ModuleActivityResolver, param: Any?, callback: ((Any?) -> Unit)?) {
        // A non-String param or malformed JSON makes runCatching fail, so onSuccess never runs and
        // the call does nothing.
        runCatching {
            JSONObject(param as String)
        }.onSuccess { orThrow ->
            val apmType = orThrow.optInt("type",0)
            // A missing error_code reads as 0 and counts as success.
            val result = orThrow.optInt("error_code") == 0
            // Uses the same create arguments as startAPM and endAPM for a given type.
            val featureId = ApmDataEnum.create(apmType, false, false, false,true,100f)
            if (orThrow.has("index")) {
                ApmMgrDelegate.getInstance().recordKeyValue(
                    featureId,
                    "position",
                    orThrow.optInt("index").toString()
                )
            }
            // On failure the code is stored under "fs" and a "te" class is picked from its range.
            if (!result) {
                ApmMgrDelegate.getInstance().recordKeyValue(
                    featureId,
                    "fs",
                    orThrow.optInt("error_code").toString()
                )
                // Example: error_code 404 falls in 300..799 and is tagged E3, while 1001 or -5 is
                // tagged E1.
                if (orThrow.optInt("error_code") in 300..799) {
                    ApmMgrDelegate.getInstance().recordKeyValue(
                        featureId,
                        "te",
                        "E3"
                    )
                } else {
                    ApmMgrDelegate.getInstance().recordKeyValue(
                        featureId,
                        "te",
                        "E1"
                    )
                }
            }
            ApmMgrDelegate.getInstance().setFlag(featureId, result)
            // Every key of addtion_params is recorded under its own name, with its value read as a
            // string.
            orThrow.optJSONObject("addtion_params")?.keys()?.forEach {
                ApmMgrDelegate.getInstance().recordKeyValue(
                    featureId,
                    it,
                    orThrow.optJSONObject("addtion_params").optString(it)
                )
            }
        }
    }



    @QupuModuleMethod(apiName = "startAPM") // 开始apm
    @Suppress("UNCHECKED_CAST")
    fun startAPM(context: ModuleActivityResolver, param: Any?, callback: ((Any?) -> Unit)?) {
        runCatching {
            JSONObject(param as String)
        }.onSuccess { orThrow ->
            val apmType = orThrow.optInt("type",0)
            val featureId = ApmDataEnum.create(apmType, false, false, false,true,100f)
            ApmMgrDelegate.getInstance().markStart(featureId, -2L)
            if (orThrow.has("index")) {
                ApmMgrDelegate.getInstance().recordKeyValue(
                    featureId,
                    "position",
                    orThrow.optInt("index").toString()
                )
            }
            // Unlike middleAPM, error_code is recorded here only when present, and no "te" class
            // is set.
            if (orThrow.has("error_code")) {
                ApmMgrDelegate.getInstance().recordKeyValue(
                    featureId,
                    "fs",
                    orThrow.optInt("error_code").toString()
                )
            }
            orThrow.optJSONObject("addtion_params")?.keys()?.forEach {
                ApmMgrDelegate.getInstance().recordKeyValue(
                    featureId,
                    it,
                    orThrow.optJSONObject("addtion_params").optString(it)
                )
            }

        }
    }


    @QupuModuleMethod(apiName = "endAPM")
    @Suppress("UNCHECKED_CAST")
    fun endAPM(context: ModuleActivityResolver, param: Any?, callback: ((Any?) -> Unit)?) {
        runCatching {
            JSONObject(param as String)
        }.onSuccess { orThrow ->
            val apmType = orThrow.optInt("type",0)
            val featureId = ApmDataEnum.create(apmType, false, false, false,true,100f)
            ApmMgrDelegate.getInstance().startPhase(featureId, -2L)
        }
    }

    @QupuModuleMethod(apiName = "reportBI")
    @Suppress("UNCHECKED_CAST")
    fun reportBI(context: ModuleActivityResolver, param: Any?, callback: ((Any?) -> Unit)?) {
        runCatching {
            JSONObject(param as String)
        }.onSuccess { orThrow ->
            val starlinkEvent = StarlinkEvent.create(orThrow.optString("name"))
            // p1 and p2 are set only when non-empty. The params entries are added after them, so a
            // params key named p1 or p2 replaces the earlier value.
            orThrow.optString("p1").takeIf { it.isNotEmpty() }?.let {
                starlinkEvent.setField("p1",it)
            }
            orThrow.optString("p2").takeIf { it.isNotEmpty() }?.let {
                starlinkEvent.setField("p2",it)
            }
            orThrow.optJSONObject("params")?.keys()?.forEach {
                starlinkEvent.setField(it, orThrow.optJSONObject("params").optString(it))
            }
            StarlinkTrace.trace(starlinkEvent)
        }
    }


}
