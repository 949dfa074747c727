/*
 * Extension helpers on BaseSvipPriceDrawable that look up the notify and Kg modules by name and
 * use them for theme colours and skin-update handling.
 */
package jalderel.skin

import app.json.JsonObject2
import app.jalderel.module.KgModule
import app.pager2.BaseSvipPriceDrawable
import app.theme.color.KinColorType
import com.tencent.kuikly.core.module.NotifyModule

fun BaseSvipPriceDrawable<*, *>.getNotifyModule(): NotifyModule {
    return this.getModule("KRNotifyModule") as NotifyModule
}

fun BaseSvipPriceDrawable<*, *>.getKgModule(): KgModule {
    return this.getModule("KKKgModule") as KgModule
}

fun BaseSvipPriceDrawable<*, *>.getColor(
    colorType: KinColorType,
    alpha: Float = 1f
): Long {
    // The KgModule resolves the colour type and alpha to a Long colour value.
    return this.getKgModule().getThemeColor(colorType, alpha)
}

/**
 * Both notify helpers use the same event name, notifyUpdateSkin. This one returns the String that
 * the module's o call produces.
 */
fun BaseSvipPriceDrawable<*, *>.notifySkinUpdate(callback: (JsonObject2) -> Unit): String {
    return this.getNotifyModule().o("notifyUpdateSkin", callback = callback)
}

fun BaseSvipPriceDrawable<*, *>.registerSkinCallback(callbackRef: String) {
    this.getNotifyModule().r("notifyUpdateSkin", callbackRef)
}
