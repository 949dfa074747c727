/*
 * Gson model for remote memory settings: each field is filled from the snake_case key in its
 * SerializedName, giving per-feature ratios, nested threshold and analysis configs and two
 * optional string block lists.
 */
package com.lordaren.fireeye.memory.common

import com.google.gson.annotations.SerializedName

class MemoryDynamicConfig {

    /**
     * Only the annotation value decides the JSON key, so a property can be renamed without
     * changing which key it reads.
     */
    @SerializedName("memory_level_ratio")
    var memoryLevelRate: Double = 0.0

    @SerializedName("memory_level_report_ratio")
    var memoryLevelReportRate: Double = 0.0

    @SerializedName("oom_dump_ratio")
    var oomDumpRate: Double = 0.0

    @SerializedName("threshold_dump_ratio")
    var thresholdDumpRate: Double = 0.0

    /**
     * 泄漏阈值配置
     */
    @SerializedName("threshold")
    var memoryThreshold = MemoryThresholdConfig()

    /**
     * 分析配置
     */
    @SerializedName("analysis_config")
    var analysisConfig = MemoryAnalysisConfig()

    /**
     * Stays null when the key is absent, and is null when the JSON value is null, so readers must
     * handle null.
     */
    @SerializedName("fork_dump_ver_black_list")
    var forkDumpVersionBlackList: List<String>? = null

    @SerializedName("fork_dump_black_list")
    var forkDumpBlackList: List<String>? = null

    @SerializedName("bitmap_monitor_ratio")
    var exceedAndInvisibleBitmapRatio: Double = 0.0

    @SerializedName("invisible_view_monitor_ratio")
    var invisibleViewsRatio: Double = 0.0

    @SerializedName("memory_top_report_ratio")
    var memoryTopReportRate: Double = 0.0

    @SerializedName("fix_activity_leak_ratio")
    var fixActivityLeakRatio: Double = 0.0
}
