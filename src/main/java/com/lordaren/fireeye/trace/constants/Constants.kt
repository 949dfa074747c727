/*
 * Central constants for tracing: stack style selectors, default lag and ANR thresholds,
 * dropped-frame bounds, time conversion factors, and the string keys used in issue payloads and
 * configuration lookups. Nothing here has behaviour; other code reads these values directly.
 */
package com.lordaren.fireeye.trace.constants

object Constants {
    /**
     * The three style codes are distinct integers, and any code that switches on them relies on
     * the values staying unique.
     */
    const val STACK_STYLE_SIMPLE = 0
    const val STACK_STYLE_WHOLE = 1
    const val STACK_STYLE_RAW = 2

    /**
     * These defaults are Long literals, while DEFAULT_TOUCH_EVENT_LAG below is an Int, so
     * comparing them against each other needs a conversion.
     */
    const val DEFAULT_NORMAL_LAG = 2000L
    const val DEFAULT_EVIL_METHOD_LAG = 700L
    const val DEFAULT_IDLE_HANDLER_LAG = 2000L
    const val DEFAULT_ANR = 5000L
    /**
     * This value sits 1000 above DEFAULT_ANR (6000 against 5000).
     */
    const val DEFAULT_ANR_INVALID = 6000L
    const val DEFAULT_TOUCH_EVENT_LAG = 2000

    /**
     * The bounds rise strictly, 3 < 9 < 24 < 42, and are named after the DropStatus levels above
     * DROPPED_BEST.
     */
    const val DEFAULT_DROPPED_NORMAL = 3
    const val DEFAULT_DROPPED_MIDDLE = 9
    const val DEFAULT_DROPPED_HIGH = 24
    const val DEFAULT_DROPPED_FROZEN = 42

    const val DEFAULT_FPS_TIME_SLICE_ALIVE_MS = 60000

    const val DEFAULT_TRACE_DEVIATION = 500L
    const val DEFAULT_TRACE_CONSUME_THRESHOLD = 300L

    const val DEFAULT_SUSPEND_DURATION_THRESHOLD = 200

    // One sec = 1000_000_000 ns
    const val TIME_SECOND_TO_NANO = 1000_000_000
    // One millisecond = 1000_000 ns
    const val TIME_MILLIS_TO_NANO = 1000_000
    // One millisecond = 1000 us
    const val NANOS_TO_MILLISECONDS_DIVISOR = 1000 //一毫秒

    const val MIN_FPS_DURATION_MS = 500

    // Issue keys
    const val ISSUE_SCENE = "scene"
    const val ISSUE_COST = "cost"
    const val ISSUE_TRACE_STACK = "trace_stack"
    const val ISSUE_THREAD_STACK = "thread_stack"
    const val ISSUE_STACK_TYPE = "stack_type"
    const val ISSUE_FPS = "fps"
    const val ISSUE_REFRESH_RATE = "refresh_rate"
    const val ISSUE_DROP_LEVEL = "drop_level"
    const val ISSUE_DROP_SUM = "drop_sum"
    const val ISSUE_AVG_DROP_COUNT = "avg_drop_count"
    const val ISSUE_TOTAL_DURATION = "total_duration"
    /**
     * Unlike its lower-case neighbours, this value is upper-case and matches the
     * FrameDuration.GPU_DURATION name; keys compare as exact strings, so the case matters.
     */
    const val ISSUE_GPU_DURATION = "GPU_DURATION"
    const val ISSUE_PROCESS_NICE = "process_nice"
    const val ISSUE_PROCESS_PRIORITY = "process_priority"
    const val ISSUE_PROCESS_FOREGROUND = "process_foreground"
    const val ISSUE_SUSPEND_DURATION = "suspend_duration"
    const val ISSUE_APP_USAGE_DURATION = "app_usage_duration"

    const val CONFIG_LAG_SAMPLE_RATIO = "lag_sample_ratio"
    const val CONFIG_LAG_THRESHOLD_MS = "lag_threshold"
    const val CONFIG_ANR_SAMPLE_RATIO = "anr_sample_ratio"
    const val CONFIG_IDLE_HANDLE_SAMPLE_RATIO = "idle_handler_sample_ratio"

    const val CONFIG_FPS_REPORT_SAMPLE_RATIO = "fps_report_sample_ratio"
    const val CONFIG_FPS_SAMPLE_RATIO = "fps_sample_ratio"
    const val CONFIG_FPS_TIME_SLICE_ALIVE_MS = "fps_time_slice"

    const val CONFIG_TRACE_CONSUME_THRESHOLD = "trace_consume_threshold"
}
