/*
 * Exposes Kotlin calls that send commands to the native module registered as KKFxModule. Most
 * methods pack their arguments into a JsonObject2 under fixed keys, serialize it to a string and
 * pass it to toNative with a native method name. Some forward a caller-built string unchanged or
 * send no payload at all. The native names do not always match the Kotlin names, so the string
 * literal is what the native side sees. Callbacks, where accepted, are passed straight through and
 * may be null.
 */
package app.jalderel.module

import app.json.JsonObject2
import com.tencent.kuikly.core.module.Module

class FxModule : Module() {

    override fun moduleName(): String = "KKFxModule"

    /**
     * Sends theme_type to native changeThemeType, and the optional callback is handed to toNative
     * as is.
     */
    fun changeThemeType(themeType: Int, callback: ((JsonObject2) -> Unit)?) {
        var params = JsonObject2()
        params.put("theme_type", themeType)
        toNative(
            false,
            "changeThemeType",
            params.toString(),
            callback,
            false
        )
    }

    /**
     * 极速模式开关
     */
    fun changeSpeedMode(enable: Int, callback: ((JsonObject2) -> Unit)?) {
        val params = JsonObject2()
        params.put("enable", enable)
        toNative(
            false,
            "changeSpeedMode",
            params.toString(),
            callback,
            false
        )
    }

    /**
     * Keys go out exactly as written, with stdKid sent under std_kid rather than camel case.
     */
    fun followUser(roomId: Long, fxId: Long, stdKid: Long, callback: ((JsonObject2) -> Unit)?) {
        val params = JsonObject2()
        params.put("roomId", roomId)
        params.put("fxId", fxId)
        params.put("std_kid", stdKid)
        toNative(
            false,
            "followUser",
            params.toString(),
            callback,
            false
        )
    }

    /**
     * 跳转至排行H5页面
     */
    fun goToRankH5(callback: ((JsonObject2) -> Unit)?) {
        // Sends no parameters, so null is passed as the payload.
        toNative(
            false,
            "goToRankH5",
            null,
            callback,
            false
        )
    }

    /**
     * 展示用户资料卡
     */
    fun showRankUserDetail(
        isLiving: Boolean,
        roomId: Long,
        fxId: Long,
        callback: ((JsonObject2) -> Unit)?
    ) {
        val params = JsonObject2()
        params.put("isLiving", isLiving)
        params.put("roomId", roomId)
        params.put("fxId", fxId)
        // Dispatches to native rankUserDetail, not showRankUserDetail.
        toNative(
            false,
            "rankUserDetail",
            params.toString(),
            callback,
            false
        )
    }

    /**
     * Forwards params unchanged with a null callback, so the caller must supply the finished
     * payload string and receives no reply.
     */
    fun jumpLink(params: String) {
        toNative(
            false,
            "methodJumpLink",
            params,
            null,
            false
        )
    }

    /**
     * 跳转至修改王昵称页
     */
    fun openModifyKingName(params: String) {
        toNative(
            false,
            "handleOpenModifyKingNamePage",
            params,
            null,
            false
        )
    }

    /**
     * 关闭 PuppyBattle 通知
     */
    fun closePuppyBattleNotice(params: String) {
        toNative(
            false,
            "handlePuppyBattleNoticeClose",
            params,
            null,
            false
        )
    }

    /**
     * 开启 PuppyBattle 通知
     */
    fun startPuppyBattleNotice(roomId: Long, jumpType: Int, jumpH5: String) {
        // Unlike closePuppyBattleNotice, which forwards a raw string, this builds its payload here
        // from roomId, jumpType and jumpH5.
        val params = JsonObject2()
        params.put("roomId", roomId)
        params.put("jumpType", jumpType)
        params.put("jumpH5", jumpH5)
        toNative(
            false,
            "handlePuppyBattleNoticeStart",
            params.toString(),
            null,
            false
        )
    }

    /**
     * 展示toast
     */
    fun showToast(msg: String, callback: ((JsonObject2) -> Unit)?) {
        // The message goes under toast_msg for native showToast.
        val params = JsonObject2()
        params.put("toast_msg", msg)
        toNative(
            false,
            "showToast",
            params.toString(),
            callback,
            false
        )
    }

    /**
     * 更新排行提示
     */
    fun updateRankTip(rankTip: String, callback: ((JsonObject2) -> Unit)?) {
        val params = JsonObject2()
        params.put("rankTip", rankTip)
        toNative(
            false,
            "updateRankTip",
            params.toString(),
            callback,
            false
        )
    }

    fun updateUserHead(userLogo: String, callback: ((JsonObject2) -> Unit)?) {
        val params = JsonObject2()
        params.put("userLogo", userLogo)
        toNative(
            false,
            "updateUserHead",
            params.toString(),
            callback,
            false
        )
    }
}
