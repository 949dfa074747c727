package app.media.util

import app.jalderel.module.HrBridgeModule
import com.tencent.kuikly.core.pager.Pager
import registry.ModuleRegistry

/** The bridge module of an open page, by the page's id. */
object HrBridgeAccess {
    fun getBridgeModule(pagerId: String): HrBridgeModule =
        (ModuleRegistry.getPager(pagerId) as Pager).acquireModule("HRBridgeModule")
}
