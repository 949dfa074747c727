/*
 * Supplies prediction BI data keyed by a single type id, with a weight fixed at construction. It
 * follows the same SwordProxy-first pattern as CompositeBIData.
 */
package prediction

import com.zaltatro.android.app.prediction.bi.IPredictionBIData
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class PredictionItem(private val typeId: Int, private val weight: Float) : IPredictionBIData {
    override fun getDataKey(): String {
        if (SwordSwitches.switches1 != null) {
            val swordProxyResult = SwordProxy.proxy0Arg(this, 46561741149704L)
            if (swordProxyResult.isSupported) {
                return swordProxyResult.result as String
            }
        }
        // Type id 7 gives key "7", and items with equal type ids match in PredictionReporter's key
        // comparison.
        return typeId.toString()
    }

    override fun getWeight(): Float {
        if (SwordSwitches.switches1 != null) {
            val swordProxyResult = SwordProxy.proxy0Arg(this, 46566036117001L)
            if (swordProxyResult.isSupported) {
                return swordProxyResult.result as Float
            }
        }
        return weight
    }
}
