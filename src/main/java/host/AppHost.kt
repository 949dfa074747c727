package host

import com.tencent.kuikly.core.manager.PagerManager

/**
 * The Jalderel host's page being shown, by the id it was created under; a page's timers
 * (scheduler.TaskScheduler) are named after it.
 */
object AppHost {
    /**
     * Read on each call, so it follows page switches; nothing is kept.
     */
    fun current(): String = PagerManager.getCurrentPager().pageName
}
