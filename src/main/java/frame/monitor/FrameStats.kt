/*
 * Result built by FrameAnalyzer.analyze: the constructor takes the fps-20 score and time figures,
 * then analyze sets the lower-fps scores, miss counts, extras and, if FeatureSwitch is on,
 * timeList.
 */
package frame.monitor

class FrameStats(val type: Int,
                          val location: String,
                          val score: Int,
                          val maxTime: Double,
                          val avgTime: Double,
                          val stack: String?,
                          val totalTime: Long) {

    /**
     * Stays empty unless FeatureSwitch.enabled was true during analyze.
     */
    val timeList = arrayListOf<Long>()

    // 以 fps 15、10、5 计算的分数
    var scoreRely15 = 0
    var scoreRely10 = 0
    var scoreRely5 = 0

    // 漏帧数
    var miss0FrameCount = 0
    /**
     * Each missNFrameCount counts frames that rounded to N+1 intervals in analyze;
     * missAbove5FrameCount takes six or more.
     */
    var miss1FrameCount = 0
    var miss2FrameCount = 0
    var miss3FrameCount = 0
    var miss4FrameCount = 0
    var missAbove5FrameCount = 0

    // 扩展信息
    var extra: Map<String, String>? = null

    override fun toString(): String {
        return "type is $type ,location is $location ,score is $score " +
                ",scoreRely15 = $scoreRely15 " +
                ",scoreRely10 = $scoreRely10 " +
                ",scoreRely5 = $scoreRely5 " +
                ",maxTime is $maxTime ,avgTime is $avgTime " +
                ",miss0FrameCount = $miss0FrameCount " +
                ",miss1FrameCount = $miss1FrameCount " +
                ",miss2FrameCount = $miss2FrameCount " +
                ",miss3FrameCount = $miss3FrameCount " +
                ",miss4FrameCount = $miss4FrameCount " +
                ",missAbove5FrameCount = $missAbove5FrameCount " +
                ",totalTime = $totalTime" +
                "stack is $stack" +
                "extra is $extra"
    }
}
