/*
 * Maps a page configuration's execute mode to a short name, e.g. DEX gives "dex" and any unlisted
 * mode gives "aot".
 */
package page.config

import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteMode

/**
 * 返回页面配置对应的模式名称：js / dex / so，其余模式为 aot。
 * 配置为空时返回空串。
 */
fun toModeName(config: PageConfig?): String {
    if (config == null) return ""
    return when (config.getMode()) {
        KuiklyRenderCoreExecuteMode.JS -> "js"
        KuiklyRenderCoreExecuteMode.DEX -> "dex"
        KuiklyRenderCoreExecuteMode.SO -> "so"
        else -> "aot"
    }
}
