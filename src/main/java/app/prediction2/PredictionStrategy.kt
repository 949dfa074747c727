/*
 * Turns the grouped counts from PredictionDatabase into percentage shares for the
 * IPageProbabilityStrategy interface. Each method fetches stats for one code, sums the counts and
 * gives every entry count * 100 / total, so shares add up to about 100. The enabled flag is set
 * only by enable and read by isEnabled; neither probability method checks it.
 */
package app.prediction2

import com.zaltatro.android.app.prediction.IPageProbabilityStrategy
import com.zaltatro.common.datacollect.vo.ViewEvent

import predictionmodel.PageClickStats
import predictionmodel.PageJumpStats
import predictionmodel.PageProbabilityItem
import predictionmodel.PageProbabilityItem2

class PredictionStrategy : IPageProbabilityStrategy {
    private var enabled = false

    fun enable() {
        enabled = true
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Only viewPathCode selects the data, and page is copied into the result; e.g. counts 3 and 1
     * give total 4 and shares 75.0 and 25.0.
     */
    override fun getProbability(page: Int, viewPathCode: Long): PageClickStats {


        val viewStats = PredictionDatabase.getViewStats(viewPathCode)

        val total = viewStats.fold(0) { total, next -> next.count + total }
        val result = viewStats.map { next ->
            val probability = if (total == 0) {
                0.0f
            } else {
                next.count * 100.0f / total
            }
            PageProbabilityItem2(next.viewPathCode, next.row, probability, next.lastTime)
        }


        return PageClickStats(page, total, -1, result);
    }

    /**
     * Same share calculation over page-jump counts for pageCode, with nowPage copied into the
     * result.
     */
    override fun getPageProbability(nowPage: Int, pageCode: Long): PageJumpStats {
        val pageStarts = PredictionDatabase.getPageStats(pageCode);

        val total = pageStarts.fold(0) { total, next -> next.count + total }

        val result = pageStarts.map { next ->
            val probability = if (total == 0) {
                0.0f
            } else {
                next.count * 100.0f / total
            }
            PageProbabilityItem(next.pageId, probability, null, next.lastTime)
        }
        return PageJumpStats(nowPage, total, -1, result)
    }

    fun onViewEvent(event: ViewEvent) {

    }
}
