package frame.monitor

/**
 * The built-in monitor types, one switch bit each: exposure (1), list (2), item click (4), page (8)
 * and launch (16).
 */
class JobGroup private constructor() {
    companion object {
        val instance = JobGroup()
    }

    /**
     * The bits combine by OR; all five together make the mask 31.
     */
    fun monitorTypes(): List<Int> = listOf(1, 2, 4, 8, 16)
}
