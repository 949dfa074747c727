/*
 * Supplies prediction BI data whose key joins a program id and an entry type id, with a weight
 * fixed at construction. Each getter first lets SwordProxy answer when SwordSwitches.switches1 is
 * set and the proxy reports support.
 */
package prediction

import com.zaltatro.android.app.prediction.bi.IPredictionBIData
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class CompositeBIData(private val programId: Int, private val enterTypeId: Int, private val weight: Float) : IPredictionBIData {
    override fun getDataKey(): String {
        if (SwordSwitches.switches1 != null) {
            val swordProxyResult = SwordProxy.proxy0Arg(this, 46570331084298L)
            if (swordProxyResult.isSupported) {
                return swordProxyResult.result as String
            }
        }
        // For programId 12 and enterTypeId 3, the key is "12_3", so both ids must match for
        // PredictionReporter to treat two items as the same.
        return "${programId}_$enterTypeId"
    }

    override fun getWeight(): Float {
        if (SwordSwitches.switches1 != null) {
            val swordProxyResult = SwordProxy.proxy0Arg(this, 46574626051595L)
            if (swordProxyResult.isSupported) {
                return swordProxyResult.result as Float
            }
        }
        return weight
    }
}
