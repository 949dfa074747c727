package com.zaltatro.common.useraccount.entity

/**
 * 音乐人修改用户信息
 */
class UpdateMusicianUserInfo: UpdateUserInfo() {
}
