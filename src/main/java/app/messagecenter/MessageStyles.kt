/*
 * Gives a colour and an icon file for each message type, reads category ids from JSON, and wraps
 * the pager's comm module in a repository. The public colour and icon functions pass to private
 * when-lookups that share three known type keys, and any other key falls back to a shared default.
 */
package app.messagecenter

import app.json.JsonObject2
import app.pager.BasePager
import app.pager2.Color2
import messagecenter.MessageCenterRepositoryImpl
import qupu.comm.MessageCenterModule

private val lightGrayColor = Color2(0xFFF1F5F7)
private val blackColor = Color2(0xFF000000)
private val translucentDarkColor = Color2(0x80050505)
private val coralColor = Color2(0xFFFF536C)

fun colorForType(type: String): Color2 = resolveColorForType(type)

fun iconForType(type: String): String = resolveIconName(type)

/**
 * Returns an empty list when json or its categoryIds array is missing; null or empty entries are
 * dropped, so positions in the result need not match the source array.
 */
fun parseCategoryIds(json: JsonObject2?): List<String> {
    val ids = json?.optJsonArray("categoryIds") ?: return emptyList()
    return buildList {
        val count = ids.length()
        for (index in 0 until count) {
            ids.optString(index)?.takeIf { it.isNotEmpty() }?.let(::add)
        }
    }
}

fun BasePager.getQupuCommModule(): MessageCenterRepositoryImpl? {
    // Returns null when no module is registered under that name; otherwise builds a new repository
    // on every call.
    val module = getModule<MessageCenterModule>("QupuCommModule") ?: return null
    return MessageCenterRepositoryImpl(module)
}

/**
 * Any type outside the three keys, with casing included, gets the coral-red default.
 */
private fun resolveColorForType(type: String): Color2 {
    return when (type) {
        "official" -> Color2(0xFF0127AF)
        "system" -> Color2(0xFF0077FF)
        "new_followers" -> Color2(0xFF4590FF)
        else -> Color2(0xFFFD5E5D)
    }
}

private fun resolveIconName(type: String): String {
    return when (type) {
        "official" -> "pulu_message_official.png"
        "system" -> "pulu_message_system.png"
        "new_followers" -> "pulu_message_followers.png"
        else -> "pulu_message_like_favorite.png"
    }
}
