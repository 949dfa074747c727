/*
 * Merges a default and a user probability source into one result per page by passing both sides'
 * counts and items to ProbabilityCalculator. The user side is dropped whenever its total count is
 * below the default side's average count, so thin user data cannot sway the result. Both methods
 * follow the same steps, one for click stats and one for jump stats. Each returns stats built from
 * pageId, with -1 in the two middle constructor arguments.
 */
package app.prediction

import com.zaltatro.android.app.prediction.IPageProbabilityStrategy
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import predictionmodel.PageClickStats
import predictionmodel.PageJumpStats

class CombinedStrategy(
    private val defaultStrategy: IPageProbabilityStrategy,
    private val userStrategy: IPageProbabilityStrategy
) : IPageProbabilityStrategy {

    override fun getProbability(pageId: Int, timestamp: Long): PageClickStats? {
        // When switches1 is set and the proxy reports the call as supported, the proxy's result is
        // returned instead of the local computation.
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy2Arg(pageId, timestamp, this, 46394237422601L)
            if (result.isSupported) {
                return result.result as PageClickStats?
            }
        }
        val defaultProb = defaultStrategy.getProbability(pageId, timestamp)
        var userProb = userStrategy.getProbability(pageId, timestamp)
        // Example: a user total of 3 against a default average of 5 gives 3 < 5, so the user side
        // is discarded. If either side is null, the check is skipped and both sides pass through
        // unchanged.
        if (defaultProb != null && userProb != null && userProb.totalCount() < defaultProb.averageCount()) {
            // 指定了平均点击,但是用户点击次数小于平均点击,不能用用户的概率
            // 使基础计算没有用户点击数
            DebugLog.logDebugWithPrefix("PredictionMonitor", "用户的总点击${userProb.totalCount()}没有超过平均点击${defaultProb.averageCount()}，因此不计算用户概率")
            userProb = null
        }
        // A missing default side becomes counts of 0 with null items. A missing or discarded user
        // side becomes a count of 0 with null items.
        val probabilities = ProbabilityCalculator.calculateProbabilities("View",defaultProb?.averageCount()?:0,defaultProb?.totalCount()?:0,userProb?.totalCount()?:0,defaultProb?.items(),userProb?.items())
        // A stats object is built even when both sources returned null, so the local path never
        // returns null.
        return PageClickStats(pageId, -1, -1, probabilities)
    }

    override fun getPageProbability(pageId: Int, timestamp: Long): PageJumpStats? {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy2Arg(pageId, timestamp, this, 46389942455304L)
            if (result.isSupported) {
                return result.result as PageJumpStats?
            }
        }
        val defaultProb = defaultStrategy.getPageProbability(pageId, timestamp)
        var userProb = userStrategy.getPageProbability(pageId, timestamp)
        // Same threshold rule as for click stats, except the log call is made only when logging is
        // enabled.
        if (defaultProb != null && userProb != null && userProb.totalCount() < defaultProb.averageCount()) {
            // 指定了平均跳转,但是用户跳转次数小于平均跳转,不能用用户的概率
            // 使基础计算没有用户跳转数
            if (DebugLog.isLogEnabled) {
                DebugLog.logDebugWithPrefix("PredictionMonitor", "用户的总跳转${userProb.totalCount()}没有超过平均跳转${defaultProb.averageCount()}，因此不计算用户概率")
            }
            userProb = null
        }
        val probabilities = ProbabilityCalculator.calculateProbabilities("页面",defaultProb?.averageCount()?:0,defaultProb?.totalCount()?:0,userProb?.totalCount()?:0,defaultProb?.items(),userProb?.items())
        return PageJumpStats(pageId,-1,-1,probabilities)
    }
}
