/*
 * Global switch whose isEnabled reads debugEnabled, which starts false.
 */
package app.pager2

/**
 * 全局开关。
 */
object FeatureFlags {

    /** 默认值。 */
    private var defaultEnabled: Boolean = true

    private var debugEnabled: Boolean = false

    /** 当前是否开启。 */
    val isEnabled: Boolean
        get() = debugEnabled
}
