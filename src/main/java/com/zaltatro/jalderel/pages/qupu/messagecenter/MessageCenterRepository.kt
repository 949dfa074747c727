/*
 * Declares the message center's data calls; each passes its outcome to an onResult callback
 * holding a Result2 instead of returning it, and fetchMessageCenterInfo's Result2<Unit> carries
 * only success or failure.
 */
package com.zaltatro.jalderel.pages.qupu.messagecenter

import messagecenter.InboxResult
import messagecenter.MessagesResult
import messagecenter.Result2
import messagecenter.UnreadSnapshot

/**
 * 消息中心数据仓库接口
 */
interface MessageCenterRepository {
    fun fetchMessageSummary(onResult: (Result2<InboxResult>) -> Unit)
    fun fetchMessageDetail(messageId: String, type: String, onResult: (Result2<UnreadSnapshot>) -> Unit)
    fun fetchMessageCenterInfo(onResult: (Result2<Unit>) -> Unit)
    fun fetchMessages(type: String, cursor: String?, limit: Int, onResult: (Result2<MessagesResult>) -> Unit)
}
