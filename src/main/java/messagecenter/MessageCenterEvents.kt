/*
 * Builds analytics PageRequest records for the message center: category clicks, in-app message
 * clicks, page exposure and per-category list page views, with message id and tag serialized into
 * an ext_info JSON string.
 */
package messagecenter

import app.json.JsonObject2
import app.jalderel.module.PageRequest

object MessageCenterEvents {
    /**
     * The name parameter uses the category display name, so unknown ids pass through unchanged.
     */
    fun categoryClickEvent(categoryId: String): PageRequest {
        return PageRequest(
            name = "element_click",
            params = mapOf(
                "page_sn" to "msg_center_page",
                "element_id" to "btn_msg_center",
                "name" to MessageCategories.getCategoryDisplayName(categoryId),
            ),
        )
    }

    fun inAppMessageClickEvent(item: MessageItem): PageRequest {
        return PageRequest(
            name = "element_click",
            params = mapOf(
                "element_id" to "inapp_msg_click",
                "ffrom" to "msg_center_page",
                "ext_info" to buildExtInfo(item),
            ),
        )
    }

    fun exposureEvent(): PageRequest {
        return PageRequest(
            name = "element_exposure",
            params = mapOf("page_sn" to "msg_center_page"),
        )
    }

    /**
     * Returns null for any category other than system, official or likes_and_favorites, so
     * new_followers produces no page view.
     */
    fun categoryPageView(categoryId: String, item: MessageItem): PageRequest? {
        val type = when (categoryId) {
            "system" -> "系统通知"
            "official" -> "官方消息"
            "likes_and_favorites" -> "收到的赞和收藏页"
            else -> return null
        }
        return PageRequest(
            name = "page_view",
            params = mapOf(
                "page_sn" to "msg_list_page",
                "type" to type,
                "ext_info" to buildExtInfo(item),
            ),
        )
    }

    /**
     * Serializes msg_id and msg_tag into one JSON object string for the ext_info parameter.
     */
    private fun buildExtInfo(item: MessageItem): String {
        return JsonObject2().apply {
            put("msg_id", item.messageId)
            put("msg_tag", item.msgTag)
        }.toString()
    }
}
