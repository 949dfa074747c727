/*
 * Records the device model from Global.comInfo, Build.MANUFACTURER and Build.VERSION.SDK_INT as
 * strings under the keys MODEL, MANUFACTURER and SDK_INT in the task result; no listener is
 * notified.
 */
package com.lordaren.fireeye.memory.analysis

import android.os.Build
import com.lordaren.fireeye.lib.base.Global
import java.util.HashMap

/**
 * 分析模型信息
 */
class ModelInfoAnalyst : IAnalyst {

    override fun start(task: AnalysisTask) {
        val buildFields = HashMap<String, String>()
        buildFields["MODEL"] = Global.comInfo.model
        buildFields["MANUFACTURER"] = Build.MANUFACTURER.toString()
        buildFields["SDK_INT"] = Build.VERSION.SDK_INT.toString()
        task.result.mModelInfo = buildFields
    }
}
