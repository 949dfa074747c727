/*
 * Holds a user's profile fields and friend and follow flags as properties backed by Kuikly's
 * observable delegate, so reads and writes go through its reactive handler.
 */
package app.follow2

import com.tencent.kuikly.core.reactive.handler.observable

class UserInfo2(
    val userId: Long,
    nickNameValue: String,
    avatarValue: String,
    descValue: String,
    stateValue: Int,
    isFriendValue: Int,
    isFollowValue: Int,
) {


    var nickName: String by observable(nickNameValue)

    var avatar: String by observable(avatarValue)

    var desc: String by observable(descValue)


    var state: Int by observable(stateValue)


    /**
     * =1：已是好友
     */
    var isFriend: Int by observable(isFriendValue)

    /**
     * 1：当前用户已关注该用户
     */
    var isFollow: Int by observable(isFollowValue)


    /**
     * True when isFollow is 1 or state is 1 or 3; for example, state 2 with isFollow 0 gives
     * false.
     */
    val isConnected: Boolean
        get() = isFollow == 1 || state == 1 || state == 3
}
