package com.zaltatro.framework.setting.operator

import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager

/**
 * The login history kept on the device (LoginHistoryUserManager's cache): an account removed here
 * no longer shows among the login page's recent accounts.
 */
object LoginHistoryPrefs {

    fun removeByUserId(userId: Long) {
        val users = LoginHistoryUserManager.getAllHistoryUserCache()
        // Saves the whole list back without the entries for this id. An unknown id saves the list
        // unchanged.
        LoginHistoryUserManager.saveHistoryUsers(users.filter { it.userid != userId })
    }
}
