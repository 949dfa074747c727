/*
 * Module named KKUserModule that answers "getUserInfo" on the non-string-payload call with a JSON
 * string built from EnvManager, the stored user data and the app config. Any other method goes to
 * the base routing. Profile fields are first copied into a KgUserInfoEntity and then read back out
 * when the JSON is filled.
 */
package app.evtavia.module

import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.entity.KgUserInfoEntity
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.UserDataHelper
import config3.ConfigManager2
import org.json.JSONException
import org.json.JSONObject
import user.EnvManager

class UserModule : QupuBaseModule() {

    override fun getModuleName() = "KKUserModule"

    override fun call(method: String, params: Any?, function: ((Any?) -> Unit)?): Any? {
        when (method) {
            "getUserInfo" -> return buildUserInfoJson()
        }
        return super.call(method, params, function)
    }

    private fun buildUserInfo(): KgUserInfoEntity {
        val userInfo = KgUserInfoEntity()
        userInfo.setNickname(EnvManager.getUserNickname())
        userInfo.setAvatarUrl(EnvManager.getAccountName())
        userInfo.setVip(EnvManager.isVipAny())
        userInfo.setProvince(EnvManager.getCity())
        userInfo.setSignature(EnvManager.getProvince())
        userInfo.setCoverUrl(EnvManager.getUserImage())
        return userInfo
    }

    private fun buildUserInfoJson(): String {

        val userId = EnvManager.getUserId()
        val token = EnvManager.getToken()
        val kGUserInfo = buildUserInfo()

        return JSONObject().apply {
            // The try sits inside apply, so if a put throws JSONException, the keys written before
            // it stay and the partial object is still returned as a string.
            try {
                // Status is 1 for any non-zero user id. For id 0 it is 0, and kugouID is also
                // written as 0.
                put("status", if (userId != 0L) 1 else 0)
                put("kugouID", userId)
                put("nickName", kGUserInfo.getNickname())
                put("userName", kGUserInfo.getAvatarUrl())
                put("token", token)
                put("photo", UserDataHelper.loadUserData().getPic())
                put("mail", kGUserInfo.getSignature())
                put("isVIP", if (kGUserInfo.isVip()) 1 else 0)
                put("phone", kGUserInfo.getProvince())
                put("appid", ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppId))
            } catch (e: JSONException) {
                DebugLog.reportError(e)
            }
        }.toString()

    }

    companion object

}
