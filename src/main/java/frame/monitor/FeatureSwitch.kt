/*
 * Global flag, off by default, that FrameAnalyzer.analyze checks before copying per-frame times
 * into FrameStats.timeList.
 */
package frame.monitor

internal object FeatureSwitch{

    // 是否记录耗时列表
    var enabled = false
}
