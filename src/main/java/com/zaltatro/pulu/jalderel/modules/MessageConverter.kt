/*
 * Maps inbox messages to category tags. A matching PushFilter rule's category wins outright.
 * Otherwise the message's delTag and the "tag" field of its JSON body are expanded through a fixed
 * table. collectTags merges all results in first-seen order without duplicates.
 */
package com.zaltatro.pulu.jalderel.modules

import com.zaltatro.common.msgcenter.entity.MsgEntity
import message.inbox.PushFilter
import org.json.JSONObject

object MessageConverter {
    fun collectTags(messages: Iterable<MsgEntity>): List<String> {
        val aggregator = LinkedHashSet<String>()
        messages.forEach { entity -> aggregator.addAll(resolveTags(entity)) }
        return aggregator.toList()
    }

    fun resolveTags(message: MsgEntity): Set<String> {
        val matched = PushFilter.findRule(message.tag, message.msgtype)
        matched?.category?.let { return setOf(it) }
        val base = mutableSetOf<String>()
        if (message.delTag.isNotEmpty()) base.add(message.delTag)
        runCatching {
            // A body that is not valid JSON is skipped rather than failing the whole lookup.
            JSONObject(message.message).optString("tag").takeIf { it.isNotEmpty() }
        }.getOrNull()?.let { base.add(it) }
        // Example: "pulu_product" yields three categories, "mchat:x" yields "official", and any
        // other tag adds nothing.
        return base.flatMap { tag ->
            when {
                tag == "pulu_product" -> listOf("system", "new_followers", "likes_and_favorites")
                tag.startsWith("mchat:") -> listOf("official")
                else -> emptyList()
            }
        }.toSet()
    }
}
