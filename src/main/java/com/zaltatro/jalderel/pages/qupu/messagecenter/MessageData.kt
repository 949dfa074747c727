package com.zaltatro.jalderel.pages.qupu.messagecenter

/**
 * 消息数据基础接口
 */
interface MessageData {
    /** 消息标题 */
    val title: String
    /** 消息内容 */
    val content: String
}
