/*
 * Serializes the MemoryEvent.attachBusinessInfo pairs into a JSON string on the task result; a
 * null map leaves an empty object, "{}".
 */
package com.lordaren.fireeye.memory.analysis

import com.lordaren.fireeye.memory.common.MemoryEvent
import org.json.JSONObject

class BusinessAnalyst : IAnalyst {
    override fun start(task: AnalysisTask) {
        val jsonObject = JSONObject()
        MemoryEvent.attachBusinessInfo()?.forEach {
            jsonObject.put(it.key, it.value)
        }
        task.result.mBusinessInfo = jsonObject.toString()
    }
}
