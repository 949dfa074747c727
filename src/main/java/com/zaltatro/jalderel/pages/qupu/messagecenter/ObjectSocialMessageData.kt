package com.zaltatro.jalderel.pages.qupu.messagecenter

/**
 * 对象社交消息数据接口
 */
interface ObjectSocialMessageData : MessageData {
    /** 操作用户名 */
    val userName: String
    /** 被操作的对象名 */
    val objectName: String
    /** 对象封面图 URL */
    val objectUrl: String?
    /** 操作用户头像 URL */
    val avatarUrl: String?
}
