package app.media.util

import app.jalderel.module.HrBridgeModule
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.pager.Pager
import registry.ModuleRegistry

/** The bridge module of an open page, by the page's id. */
object HrBridgeAccess {
    /**
     * The cast throws when the id names no Pager. getDefaultBridgeModule answers null instead.
     */
    fun getBridgeModule(pagerId: String): HrBridgeModule =
        (ModuleRegistry.getPager(pagerId) as Pager).acquireModule("HRBridgeModule")

    /** The bridge module of the page shown now, if one is shown and has it. */
    fun getDefaultBridgeModule(): HrBridgeModule? =
        runCatching { PagerManager.getCurrentPager() }.getOrNull()?.getModule("HRBridgeModule")
}
