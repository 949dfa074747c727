/*
 * Reports startup metrics through RAFTMeasure under one shared config built from the project name
 * and version; each reportInit call enables crash monitoring first, then records the success flag
 * and the init cost for averaging.
 */
package galderel

import android.content.Context
import com.tencent.raft.measure.RAFTMeasure
import com.tencent.raft.measure.config.RAFTComConfig

object GaldeRelMeasure {

    private const val PROJECT_NAME = "Galderel-Android"
    private const val PROJECT_VERSION = "1.8.21"

    private val config = RAFTComConfig(PROJECT_NAME, PROJECT_VERSION)

    fun reportInit(context: Context, initSuccess: Boolean, initCost: Long) {
        RAFTMeasure.enableCrashMonitor(context, config)
        RAFTMeasure.reportSuccess(context, config, "init_success", initSuccess)
        RAFTMeasure.reportAvg(context, config, "init_cost", initCost)
    }
}
