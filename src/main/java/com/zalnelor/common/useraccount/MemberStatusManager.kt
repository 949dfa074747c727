/*
 * Holds a cached membership state in memory, mirrors it to SettingPrefs under keys suffixed with
 * the current user id, and notifies registered listeners of changes. The cache is filled from
 * prefs once, when the object is first used. After that, setVip, setVipType and clearMemberState
 * all go through saveMemberState, which updates the fields, writes prefs and posts a notification
 * only when the VIP flag or type differs. getVipLevel and the getters read the cached fields, and
 * buildVipUrlWithSource appends a query string to a fixed page address.
 */
package com.zalnelor.common.useraccount

import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.framework.setting.operator.SettingPrefs
import user.EnvManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 普鲁会员状态管理器，使用 KuGou 偏好存储持久化最近一次会员状态
 */
object MemberStatusManager {
    private const val TAG = "PuluMemberStatusManager"

    // 会员状态缓存
    private var isVip = false
    private var vipType = 0
    private var vipExpireTime: Long = 0
    private var annualVip = false

    // 观察者列表，使用 CopyOnWriteArrayList 保证线程安全
    private val observers = CopyOnWriteArrayList<(isVip: Boolean) -> Unit>()

    init {
        loadSettings()
    }

    /**
     * For user 42, "pulu_member_is_vip" becomes "pulu_member_is_vip_42". loadSettings runs only
     * from init, so later saves use the current user id while the cache still holds the values
     * read at first use.
     */
    private fun buildKey(key: String): String = key + "_" + EnvManager.getUserId()

    private fun loadSettings() {
        // 使用 KuGou 偏好进行持久化
        val prefs = SettingPrefs.getInstance()
        isVip = prefs.readBoolean(buildKey("pulu_member_is_vip"), false)
        vipType = prefs.readInt(buildKey("pulu_member_vip_type"), 0)
        vipExpireTime = prefs.readLong(buildKey("pulu_member_vip_expire_time"), 0L)
        annualVip = prefs.readBoolean(buildKey("pulu_member_is_annual_vip"), false)
    }

    // 通过 ThreadUtils2 派发通知
    private fun postNotify(isVip: Boolean) {
        ThreadUtils2.post {
            notifyObservers(isVip)
        }
    }

    private fun notifyObservers(isVip: Boolean) {
        // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during this
        // loop take effect on the next dispatch.
        for (listener in observers) {
            listener(isVip)
        }
    }

    private fun saveMemberState(vip: Boolean, type: Int, expireTime: Long, annual: Boolean) {
        // 检查变化
        val isChanged = (isVip != vip) || (vipType != type)

        isVip = vip
        vipType = type
        vipExpireTime = expireTime
        annualVip = annual

        val prefs = SettingPrefs.getInstance()
        prefs.saveBoolean(buildKey("pulu_member_is_vip"), isVip)
        prefs.saveInt(buildKey("pulu_member_vip_type"), vipType)
        prefs.saveLong(buildKey("pulu_member_vip_expire_time"), vipExpireTime)
        prefs.saveBoolean(buildKey("pulu_member_is_annual_vip"), annualVip)

        // 只有状态真正改变时才通知
        if (isChanged) {
            // The value is captured now, so each queued notification carries the state from its
            // own save.
            postNotify(vip)
        }
    }

    // ==================== Public API ====================

    /**
     * 注册观察者
     * @param observer 回调函数
     */
    fun addObserver(observer: (isVip: Boolean) -> Unit) {
        observers.add(observer)
    }

    /**
     * 把当前缓存的会员状态派发给所有观察者
     */
    fun dispatchCurrentStatus() {
        // Unlike saveMemberState, this posts unconditionally, even if nothing changed.
        postNotify(isVip)
    }

    /**
     * 注销时清除会员状态
     */
    fun clearMemberState() {
        // 直接调用内部保存逻辑，状态有变化时会触发 postNotify
        saveMemberState(false, 0, 0L, false)
        // 同时清理 KuGou 偏好中对应的 key，确保完全清除持久化
        val prefs = SettingPrefs.getInstance()
        // saveMemberState has just written the defaults, and these removals then delete the
        // entries, so a later loadSettings falls back to the same defaults.
        prefs.removeKey(buildKey("pulu_member_is_vip"))
        prefs.removeKey(buildKey("pulu_member_vip_type"))
        prefs.removeKey(buildKey("pulu_member_vip_expire_time"))
        prefs.removeKey(buildKey("pulu_member_is_annual_vip"))
    }

    /**
     * 构建 VIP 页面跳转链接
     * @JvmOverloads 生成 Java 重载方法
     */
    @JvmOverloads
    fun buildVipUrl(ffrom: String? = "Yuque", source: String? = "Yuque"): String =
        buildVipUrlWithSource(ffrom, source, null)

    /**
     * 构建VIP跳转链接（带source/sourceId）
     */
    @JvmOverloads
    fun buildVipUrlWithSource(ffrom: String?, source: String?, sourceId: Int? = null): String {
        val base = "https://activity.zaltatro.com/vip/v-0ac3032c/index_android.html"
        val params = StringBuilder()
        if (!ffrom.isNullOrEmpty()) {
            params.append("ffrom=").append(ffrom)
        }
        if (!source.isNullOrEmpty()) {
            if (params.isNotEmpty()) params.append("&")
            params.append("source=").append(source)
        }
        if (sourceId != null) {
            if (params.isNotEmpty()) params.append("&")
            params.append("sourceid=").append(sourceId)
        }
        // With no parameters the base is returned unchanged; ffrom "a", source null and sourceId 5
        // give base + "?ffrom=a&sourceid=5".
        if (params.isEmpty()) return base
        // The separator depends on whether the base already carries a query.
        val separator = if (base.contains("?")) "&" else "?"
        return base + separator + params.toString()
    }

    /**
     * 获取当前普鲁会员等级
     * @return 0=非会员, 1=普鲁VIP, 2=vipType 为 20 的普鲁VIP
     */
    fun getVipLevel(): Int {
        // A logged-out user gets 0 even if the cache still says VIP; when logged in and VIP,
        // vipType 20 gives 2 and any other type gives 1.
        if (!EnvManager.isLoggedIn()) return 0
        if (!isVip) return 0
        return if (vipType == 20) 2 else 1
    }

    fun getVipType(): Int = vipType

    fun isVip(): Boolean = isVip

    /**
     * 刷新会员状态，当前不做任何处理
     */
    fun refresh() {
    }

    /**
     * 移除观察者
     */
    fun removeObserver(observer: (isVip: Boolean) -> Unit) {
        // remove matches by equals, so pass the same function object that was given to
        // addObserver.
        observers.remove(observer)
    }

    fun setVipType(vipType: Int) {
        // vipType == 1 认为是普通VIP
        val vip = vipType == 1
        // Only 1 counts as VIP, so setVipType(20) stores isVip false and type 0; expire time and
        // annual flag are kept.
        val safeVipType = if (vip) vipType else 0
        // 重新调用内部保存方法
        saveMemberState(vip, safeVipType, this@MemberStatusManager.vipExpireTime, this@MemberStatusManager.annualVip)
    }

    fun setVip(joinVip: Boolean) {
        if (joinVip) {
            // Joining keeps an existing nonzero type (20 stays 20) and turns only 0 into 1.
            // Leaving resets all four fields like clearMemberState but keeps the prefs keys.
            val vt = if (this@MemberStatusManager.vipType == 0) 1 else this@MemberStatusManager.vipType
            saveMemberState(true, vt, this@MemberStatusManager.vipExpireTime, this@MemberStatusManager.annualVip)
        } else {
            saveMemberState(false, 0, 0L, false)
        }
    }
}
