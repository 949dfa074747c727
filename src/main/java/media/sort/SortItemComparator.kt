/*
 * Orders VideoPublishDetail items by ascending progress, then newer createTime first, then title.
 * A supported SwordProxy result, checked only when SwordSwitches.switches1 is non-null, replaces
 * that whole ordering.
 */
package media.sort

import app.collect.db.VideoPublishDetail
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

class SortItemComparator : Comparator<VideoPublishDetail> {
    override fun compare(o1: VideoPublishDetail, o2: VideoPublishDetail): Int {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy2Arg(o1, o2, this, 9693741331464L)
            if (result.isSupported) {
                return@compare result.result as Int
            }
        }

        //progress不同先按照progress正序排序(progress越小，排越前)
        val cmpProgress = o1.progress.compareTo(o2.progress)
        if (cmpProgress != 0) {
            return@compare cmpProgress
        }

        //progress相同按照时间倒序排序(时间越近，排越前)
        val cmpCreateTime = o2.createTime.compareTo(o1.createTime)
        // Example: with equal progress and createTime 200 versus 100, 100.compareTo(200) is -1, so
        // the newer item sorts first. Titles decide only on a full tie, and a null title counts as
        // empty, which sorts before any non-empty title.
        if (cmpCreateTime != 0) {
            return@compare cmpCreateTime
        }

        //最后按照标题
        return (o1.title ?: "").compareTo(o2.title ?: "")
    }
}
