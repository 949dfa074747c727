package com.zaltatro.pulu.jalderel.modules

import app.brilarex.ModuleActivityResolver
import app.chatmsg.MessageDao
import app.evtavia.module.QupuBaseModule
import app.msg.OfficialMsgSyncTask
import com.zaltatro.common.moduleplugin.ModulePluginSupport
import com.zaltatro.common.msgcenter.MsgManager
import com.zaltatro.common.msgcenter.entity.MsgEntity
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.jalderel.android.module.QupuModuleMethod
import message.inbox.CursorCodec
import message.inbox.PushFilter
import org.json.JSONArray
import org.json.JSONObject
import user.EnvManager

/**
 * The message centre page: the inbox of the signed-in user's categories, their messages page by
 * page and their read marks, from the message database (MessageDao), and the sync of the
 * server's messages into it. Each call answers on a worker thread.
 */
@ModulePluginSupport
class QupuMessageCenterHandler(module: QupuBaseModule) : BaseModuleHandler(module) {

    /** Each category with its unread count and its newest message. */
    @QupuModuleMethod(apiName = "queryInbox")
    fun queryInbox(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        // Database work runs on a worker thread, and the callback is invoked there too.
        ThreadUtils2.runOnWorkerThread {
            val uid = EnvManager.getUserId()
            val categories = JSONArray()
            PushFilter.categories.forEach { category ->
                val lastRead = MessageDao.getLastReadMsgId(uid, category)
                categories.put(JSONObject().apply {
                    put("categoryId", category)
                    put("unreadCount", MessageDao.countUnread(uid, category, lastRead))
                    // A null cursor and a page size of 1 give only the newest message. A category
                    // with no messages gets no latestMessage key.
                    MessageDao.queryMessages(uid, category, null, 1).firstOrNull()?.let {
                        put("latestMessage", toJson(it, lastRead))
                    }
                })
            }
            callback?.invoke(JSONObject().put("categories", categories))
        }
    }

    /** Fetches the messages the server holds for the user into the message database. */
    @QupuModuleMethod(apiName = "syncMessageCenter")
    fun syncMessageCenter(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        ThreadUtils2.runOnWorkerThread {
            val synced = OfficialMsgSyncTask(MsgManager.getInstance2()).sync()
            callback?.invoke(JSONObject().put("success", synced))
        }
    }

    /**
     * One page of a category, newest first, older than the cursor of the previous page. A full page
     * gives the cursor of the next one; readCursor is the newest message id, to mark the category
     * read up to it.
     */
    @QupuModuleMethod(apiName = "queryMessages")
    fun queryMessages(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        // A value that is not a JSON string gives empty params: an empty categoryId and a pageSize
        // of 0.
        val params = runCatching { JSONObject(value as String) }.getOrElse { JSONObject() }
        val category = params.optString("categoryId")
        val pageSize = params.optInt("pageSize")
        // Parsed on the caller's thread, before the worker runs.
        val cursor = CursorCodec.decode(params.optString("cursor", null))
        ThreadUtils2.runOnWorkerThread {
            val uid = EnvManager.getUserId()
            val lastRead = MessageDao.getLastReadMsgId(uid, category)
            val messages = MessageDao.queryMessages(uid, category, cursor, pageSize)
            val list = JSONArray()
            messages.forEach { list.put(toJson(it, lastRead)) }
            callback?.invoke(JSONObject().apply {
                put("categoryId", category)
                put("messages", list)
                // Only a full page gives a next cursor; a short page is the last. isNotEmpty stops
                // a pageSize of 0 from matching an empty page.
                if (messages.isNotEmpty() && messages.size == pageSize) {
                    // Built from the last, oldest message, so the next page continues below it.
                    put("nextCursor", CursorCodec.encode(messages.last().addtime, messages.last().msgid))
                }
                // The category's highest id, not this page's, so marking read with it covers
                // messages on pages not loaded yet.
                put("readCursor", MessageDao.getMaxMsgId(uid, category).toString())
            })
        }
    }

    /** Marks the category read up to readCursor and answers with what stays unread. */
    @QupuModuleMethod(apiName = "markCategoryRead")
    fun markCategoryRead(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        val params = runCatching { JSONObject(value as String) }.getOrElse { JSONObject() }
        val category = params.optString("categoryId")
        // Ids travel as strings. A missing or non-numeric readCursor gives null, and nothing is
        // marked.
        val readMsgId = params.optString("readCursor").toLongOrNull()
        ThreadUtils2.runOnWorkerThread {
            val uid = EnvManager.getUserId()
            // && stops markCategoryRead from being called without an id.
            val marked = readMsgId != null && MessageDao.markCategoryRead(uid, category, readMsgId)
            callback?.invoke(JSONObject().apply {
                put("success", marked)
                put("categoryId", category)
                // Recounted from the stored last-read id, so the count is right even when marking
                // failed.
                put("unreadCount", MessageDao.countUnread(uid, category, MessageDao.getLastReadMsgId(uid, category)))
            })
        }
    }

    /** The message as the page lists it; addtime is in seconds. */
    private fun toJson(msg: MsgEntity, lastReadMsgId: Long): JSONObject = JSONObject().apply {
        put("messageId", msg.msgid.toString())
        put("msgTag", msg.tag)
        put("sourceMsgtype", msg.msgtype)
        put("message", msg.message)
        // Seconds to milliseconds: addtime 1234 gives 1234000.
        put("deliveredAtMs", msg.addtime * 1000)
        put("read", msg.msgid <= lastReadMsgId)
    }
}
