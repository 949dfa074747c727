/*
 * Turns numeric progress strings into round (轮) and layer (层) labels at nine layers per round, and
 * caps participant counts for display.
 */
package app.solrolin

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.RankItem(init: RankUserCell.() -> Unit) {
    addChild(RankUserCell(), init)
}

//获取差多少 几轮几层
internal fun getDiffRankText(minePrimary: String, diffPrimary: String): String {
    KLog.d("DWM", "getDiffRankString diffPrimary" + diffPrimary + " minePrimary" + minePrimary)
    KLog.d(
        "DWM",
        "getDiffRankString diffPrimary" + formatRank(diffPrimary) + " minePrimary" + formatRank(minePrimary)
    )
    var rank = 0
    var num = 0
    var diff1 = diffPrimary.toIntOrNull() ?: 0
    var diff2 = minePrimary.toIntOrNull() ?: 0
    val mine = diff2
    // When mine is nonzero, the gap counts inclusively: mine 5 and target 20 give 16.
    diff2 = diff1 - diff2
    if (mine != 0) {
        diff2++
    }
    rank = diff2 / 9
    num = diff2 % 9
    // An exact multiple of nine becomes layer 9 of the previous round: 16 gives 1轮7层, 18 gives
    // 1轮9层, and 9 gives 9层.
    if (num == 0) {
        rank--
    }
    num = if (num == 0) 9 else num
    val p = if (rank == 0) {
        num.toString() + "层"
    } else {
        "$rank" + "轮" + "$num" + "层"
    }
    return p
}

//根据名次显示 轮次层数
internal fun formatRank(primary: String): String {
    var rank = 0
    var power = 0
    val primaryNumber = primary.toIntOrNull() ?: 0
    rank = primaryNumber / 9
    power = primaryNumber % 9
    // 20 becomes 第3轮 第2层 and 18 becomes 第2轮 第9层, while zero or unparsable input means not yet
    // cleared.
    val p = if (primaryNumber == 0) {
        "未通关"
    } else if (power != 0) {
        rank = rank + 1
        "第" + rank + "轮" + " 第" + power + "层"
    } else {
        "第" + rank + "轮" + " 第" + 9 + "层"
    }
    return p
}

//根据名次显示 人数
internal fun formatRankCount(count: Int, primary: String): String {
    val primaryNumber = primary.toIntOrNull() ?: 0
    // The count is hidden as 暂无 when primary is zero or unparsable.
    val p = if (primaryNumber == 0) {
        "暂无"
    } else if (count>99){
        "99+"
    }else {
        count.toString()
    }
    return p
}
