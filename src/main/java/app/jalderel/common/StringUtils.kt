/*
 * String helpers that read an error code out of a "(code=N)" message, strip a fixed failure prefix
 * and fill a {size} placeholder, plus wrappers over NumberFormatter and QupuResources.
 */
package app.jalderel.common

import app.page.PageUrl

/**
 * Returns -1 when no "(code=N)" appears or N overflows Int.
 */
fun String.parseErrorCode(): Int {
    val match = Regex("""\(code=(\d+)\)""").find(this)
    return match?.groups?.get(1)?.value?.toIntOrNull() ?: -1
}

fun String.stripErrorPrefix(): String {
    val match = Regex("""^请求失败: (.*?)\(code=""").find(this)
    return match?.groups?.get(1)?.value?.trim() ?: this
}

fun String.fillSizePlaceholder(size: Int): String = replace("{size}", size.toString())

fun formatCount(count: Long): String = NumberFormatter.formatCompact(count)

/** Resolves a path under the QupuCommon resource folder */
fun String.toResource(): PageUrl =
    QupuResources.resolve(this)
