/*
 * Converts WeChat auth-client results into the account module's own token and user-info types.
 * Either function is answered by SwordProxy instead when SwordSwitches.switches1 is set and the
 * proxy reports support.
 */
@file:JvmName("AccountMapper")

package com.zaltatro.common.useraccount

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import wechat.WeChatAuthClient

// AccountMapper - 数据转换器

internal fun toWechatAccount(entity: WeChatAuthClient.AuthEvent): WeChatAccessToken {
    if (SwordSwitches.switches1 != null) {
        val switchResult = SwordProxy.proxy1Arg(entity, null, 48077864627721L)
        if (switchResult.isSupported) {
            return switchResult.result as WeChatAccessToken
        }
    }
    // The second argument is fixed at 0 rather than taken from the event, and the remaining fields
    // are copied from it in order.
    return WeChatAccessToken(
            entity.accessToken,
            0,
            entity.refreshToken,
            entity.openId,
            entity.unionId,
            entity.code
    )
}

internal fun toWechatUserInfo(userInfo: WeChatAuthClient.WeChatUserInfoResult): WeChatUserInfo {
    if (SwordSwitches.switches1 != null) {
        val switchResult = SwordProxy.proxy1Arg(userInfo, null, 48082159595018L)
        if (switchResult.isSupported) {
            return switchResult.result as WeChatUserInfo
        }
    }
    // Named arguments bind each field regardless of the constructor's parameter order.
    return WeChatUserInfo(
            openId = userInfo.openId,
            nickName = userInfo.nickName,
            avatarUrl = userInfo.avatarUrl,
            unionId = userInfo.unionId
    )
}
