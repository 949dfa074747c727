/*
 * Gives every IPagerId a bridgeModule property, built from a string by HrBridgeAccess through a
 * PagerScopedDelegate, and passes callback scheduling to TaskScheduler keyed by page name.
 */
package dialog

import app.media.util.HrBridgeAccess
import app.jalderel.module.HrBridgeModule
import app.pager2.PagerScopedDelegate
import com.tencent.kuikly.core.base.IPagerId
import kotlin.properties.ReadOnlyProperty
import scheduler.TaskScheduler

private val bridgeModuleFactory: (String) -> HrBridgeModule = {
    HrBridgeAccess.getBridgeModule(it)
}

private val bridgeModuleDelegate: ReadOnlyProperty<IPagerId, HrBridgeModule> =
    PagerScopedDelegate(bridgeModuleFactory)

val IPagerId.bridgeModule: HrBridgeModule by bridgeModuleDelegate

/**
 * Returns whatever string TaskScheduler.schedule gives for this page and key.
 */
fun IPagerId.fetchWithCallback(callbackKey: Int, onSuccess: () -> Unit): String {
    return TaskScheduler.schedule(pageName, callbackKey, onSuccess)
}
