/*
 * Reads the current user's id from the user module of the current pager and returns it as a
 * string.
 */
package app.fenbevo

import app.json.JsonObject2
import app.jalderel.module.UserModule
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.manager.PagerManager

/**
 * [Description("获取userid")]
 *
 */
object UserIdProvider {
    /**
     * Looks the module up by name on the current pager; a missing module gives null, while a
     * module of another type throws, which getUserId catches.
     */
    private fun getUserModule(): UserModule? {
        // 获取用户模块
        val userModule = PagerManager.getCurrentPager().getModule(
            "KKUserModule"
        ) as UserModule?

        return userModule
    }

    /**
     * Falls back to an empty string when the module, the user info or the id is missing, or when
     * any exception occurs; a stored 12345 yields "12345".
     */
    fun getUserId(): String {
        var userId = ""
        try {
            val module: UserModule? = getUserModule()
            val userInfo: JsonObject2? = module?.getUserInfo()
            KLog.d("jalderel userInfo", "userInfo:" + userInfo)
            userInfo?.getLong("kugouID")?.toString()?.let { userId = it }
        } catch (e: Exception) {
        }

        return userId
    }
}
