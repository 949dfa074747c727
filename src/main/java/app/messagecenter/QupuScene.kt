/*
 * Reports exposure and click events for a scene through the pager's comm module, and reads the
 * scene name from the page parameters.
 */
package app.messagecenter

import dialog.BasePager as QupuBasePager
import qupu.comm.MessageCenterModule

fun QupuBasePager.reportExposure(scene: String) {
    val module = getModule<MessageCenterModule>("QupuCommModule") as MessageCenterModule
    module.reportExposure(scene)
}

fun QupuBasePager.reportClick(scene: String) {
    val module = getModule<MessageCenterModule>("QupuCommModule") as MessageCenterModule
    module.reportClick(scene)
}

fun QupuBasePager.resolveScene(defaultScene: String = "home"): String {
    // Falls back to defaultScene when pageInfo or params is null or the stored value is blank.
    return pageInfo?.params?.optString("scene", defaultScene)?.takeIf { it.isNotBlank() } ?: defaultScene
}
