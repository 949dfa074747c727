/*
 * Holds one prediction target as an immutable data class built through two factories, each of
 * which first defers to SwordProxy when it reports isSupported.
 */
package app.prediction

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * All five fields are constructor properties, so equality and hashCode compare every one of them.
 */
data class PredictionInfo(
    private val type: Int,
    private val pageId: Int,
    private val targetPageId: Int,
    private val businessId: String,
    private val extraData: Any?
) {
    companion object {
        fun createPageInfo(pageId: Int, targetPageId: Int): PredictionInfo {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy2Arg(pageId, targetPageId, this, 46587510953486L)
                if (result.isSupported) {
                    return result.result as PredictionInfo
                }
            }
            // Page entries use type 0, with businessId empty and extraData null.
            return PredictionInfo(0, pageId, targetPageId, "", null)
        }

        fun createBusinessInfo(pageId: Int, businessId: String, extraData: Any?): PredictionInfo {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy3Arg(pageId, businessId, extraData, this, 46591805920783L)
                if (result.isSupported) {
                    return result.result as PredictionInfo
                }
            }
            // Business entries use type 1, with targetPageId fixed at 0.
            return PredictionInfo(1, pageId, 0, businessId, extraData)
        }
    }
}
