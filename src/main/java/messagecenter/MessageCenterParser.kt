package messagecenter

import app.json.JsonArray2
import app.json.JsonObject2
import com.zaltatro.jalderel.pages.qupu.messagecenter.MessageData
import message.inbox.PushFilter

/**
 * Reads the message centre's answers (QupuMessageCenterHandler's queryInbox, queryMessages,
 * markCategoryRead and syncMessageCenter). A message's own fields are in its "message" text, the
 * push body as the message database holds it. An answer without its expected part is a failure.
 */
object MessageCenterParser {

    /**
     * Only an explicit success of true counts.
     */
    fun parseAck(json: JsonObject2): Result2<Unit> =
        if (json.optBoolean("success")) Result2.Success(Unit) else failure(json, "同步消息失败")

    fun parseCategories(json: JsonObject2): Result2<InboxResult> {
        val array = json.optJsonArray("categories") ?: return failure(json, "消息加载失败")
        val categories = mutableListOf<CategorySummary>()
        // Keeps the categories' order. A repeated categoryId appears twice in categories but keeps
        // only its last unread count.
        val unread = LinkedHashMap<String, Int>()
        objects(array).forEach { category ->
            val id = category.optString("categoryId")
            // A missing latestMessage object gives a null preview, not an empty one.
            val latest = category.optJsonObject("latestMessage")?.let { message ->
                val body = body(message)
                MessagePreview(
                    messageId = message.optString("messageId"),
                    title = body.optString("title"),
                    content = body.optString("content"),
                    deliveredAtMs = message.optLong("deliveredAtMs"),
                    userName = body.optString("userName"),
                )
            }
            categories.add(CategorySummary(id, latest))
            unread[id] = category.optInt("unreadCount")
        }
        return Result2.Success(InboxResult(categories, unread))
    }

    /** Messages of a type this version does not know are left out. */
    fun parseMessages(json: JsonObject2): Result2<MessagesResult> {
        val array = json.optJsonArray("messages") ?: return failure(json, "消息加载失败")
        // mapNotNull drops the messages parseMessage rejects, so a page can hold fewer items than
        // the answer had.
        val messages = objects(array).mapNotNull(::parseMessage)
        // nextCursor and readCursor stay null when the answer lacks them.
        return Result2.Success(
            MessagesResult(messages, json.optStringOrNull("nextCursor"), json.optStringOrNull("readCursor"))
        )
    }

    fun parseUnread(json: JsonObject2): Result2<UnreadSnapshot> =
        if (json.optBoolean("success")) {
            Result2.Success(UnreadSnapshot(json.optString("categoryId"), json.optInt("unreadCount")))
        } else {
            failure(json, "标记已读失败")
        }

    private fun parseMessage(message: JsonObject2): MessageItem? {
        val tag = message.optString("msgTag")
        val msgType = message.optInt("sourceMsgtype")
        // A tag and type with no PushFilter rule, or a rule name MessageType does not know, leave
        // the message out.
        val rule = PushFilter.findRule(tag, msgType) ?: return null
        val type = MessageType.fromCodeAndValue(msgType, rule.name) ?: return null
        val body = body(message)
        // Missing actions give an empty list. A message whose body is unreadable keeps its ids but
        // has empty text fields.
        return MessageItem(
            messageId = message.optString("messageId"),
            sourceMsgtype = msgType,
            cardType = type,
            data = parseData(type, body),
            deliveredAtMs = message.optLong("deliveredAtMs"),
            read = message.optBoolean("read"),
            actions = body.optJsonArray("actions")?.let { objects(it).map(::parseAction) }.orEmpty(),
            msgTag = tag,
        )
    }

    private fun parseData(type: MessageType, body: JsonObject2): MessageData {
        val title = body.optString("title")
        val content = body.optString("content")
        // The when must cover every MessageType, so a new type needs its own branch and data class
        // here.
        return when (type) {
            MessageType.AI_TASK_RESULT -> AiTaskMessageData(title, content, body.optStringOrNull("imageUrl"))
            MessageType.OFFICIAL_ACTIVITY -> OfficialActivityMessageData(title, content, body.optStringOrNull("imageUrl"))
            MessageType.OFFICIAL_OPERATION -> OfficialOperationMessageData(title, content, body.optStringOrNull("imageUrl"))
            MessageType.LIKE -> LikeMessageData(
                title, content, body.optStringOrNull("userId"), body.optString("userName"),
                body.optStringOrNull("avatarUrl"), body.optString("actionText"), body.optStringOrNull("objectId"),
                body.optString("objectType"), body.optString("objectName"), body.optStringOrNull("objectUrl"),
            )
            MessageType.FAVORITE -> FavoriteMessageData(
                title, content, body.optStringOrNull("userId"), body.optString("userName"),
                body.optStringOrNull("avatarUrl"), body.optStringOrNull("objectId"), body.optString("objectType"),
                body.optString("objectName"), body.optStringOrNull("objectUrl"),
            )
            MessageType.NEW_FOLLOWER -> NewFollowerMessageData(
                title, content, body.optStringOrNull("userId"), body.optString("userName"),
                body.optStringOrNull("avatarUrl"), body.optString("actionText"),
            )
        }
    }

    /**
     * A missing landing reads as an empty object, so every action has a landing, with empty
     * fields.
     */
    private fun parseAction(action: JsonObject2): MessageAction = MessageAction(
        actionId = action.optString("actionId"),
        role = action.optString("role"),
        title = action.optStringOrNull("title"),
        landing = parseLanding(action.optJsonObject("landing") ?: JsonObject2()),
    )

    /**
     * Fallbacks are parsed the same way, recursively, so each fallback can carry fallbacks of its
     * own.
     */
    private fun parseLanding(landing: JsonObject2): LandingTarget = LandingTarget(
        landingType = landing.optString("landingType"),
        params = landing.optJsonObject("params")?.toStringMap().orEmpty(),
        fallback = landing.optJsonArray("fallback")?.let { objects(it).map(::parseLanding) }.orEmpty(),
        legacyLikeObjectId = landing.optBoolean("legacyLikeObjectId"),
    )

    /** The push body; a message whose text is no JSON object has none of its fields. */
    private fun body(message: JsonObject2): JsonObject2 =
        runCatching { JsonObject2(message.optString("message")) }.getOrElse { JsonObject2() }

    /**
     * Elements for which getJsonObject gives null are skipped, so positions in the result may
     * differ from the array's.
     */
    private fun objects(array: JsonArray2): List<JsonObject2> =
        (0 until array.length()).mapNotNull { array.getJsonObject(it) }

    /**
     * The fallback text is used only when the answer has no message field.
     */
    private fun failure(json: JsonObject2, fallback: String): Result2.Failure =
        Result2.Failure(json.optString("errorCode"), json.optString("message", fallback))
}
