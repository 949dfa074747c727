/*
 * Fetches first-charge discount data at most once per cold start and, when the app is on an
 * allowed screen, opens a web dialog page. tryShowDialog runs on the caller's thread and checks
 * login, the request interval and the per-launch flag. It then sets requesting and hands off to a
 * pool thread. On that thread, fetchDiscountInfo clears the cached data, calls the protocol,
 * stores the response and posts to the UI thread. There showDialogOnUI checks the current tab and
 * the top activity, then records the request time and starts DialogWebActivity. The two volatile
 * flags and the SettingPrefs keys are the state shared across threads.
 */
package app.firstcharge

import android.content.Intent
import android.os.Bundle
import com.zaltatro.android.app.MediaActivity
import com.zaltatro.android.app.flexowebview.page.DialogWebActivity
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.base.MainFragmentContainer
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.exit.ActivityHolder
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.FlagChangeNotifier
import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.framework.setting.operator.SettingPrefs
import com.zalnelor.common.useraccount.FirstChargeDiscountProtocol
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity
import config3.ConfigManager2
import de.greenrobot.event.EventBus
import user.EnvManager

/**
 * 首充优惠Dialog管理器
 *
 * 职责：
 * - 按 config 配置的频率请求接口获取优惠数据并存储
 * - 当前页面在"发现"或"我的"，且顶层 MediaActivity 有焦点 → 显示首充弹窗
 */
class FirstChargeDiscountManager private constructor() {
    companion object {
        /**
         * The lazy delegate in SYNCHRONIZED mode builds exactly one instance, even when
         * getInstance is first called from several threads.
         */
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FirstChargeDiscountManager() }

        fun getInstance(): FirstChargeDiscountManager {
            return sInstance
        }

        /**
         * 从服务端拉取优惠数据并存储。
         * 有数据（或强制请求）时切回主线程尝试展示弹窗。
         */
        private fun fetchDiscountInfo(manager: FirstChargeDiscountManager, force: Boolean) {
            try {
                // 开始请求时先清空缓存。
                manager.clearCachedData()
                // This is a blocking network call. It runs only on the pool thread submitted by
                // requestDiscountInfo.
                val productResult = FirstChargeDiscountProtocol().fetchFirstCharge()
                // This is set only after the fetch returns without throwing. If it throws,
                // requested stays false, so a later tryShowDialog in the same launch can try
                // again.
                manager.requested = true
                // Without force and with no data, the cache stays cleared and no UI work is
                // posted. The last-request time is also left unchanged, so the interval does not
                // restart.
                if (!force && !productResult.hasData) {
                    if (DebugLog.isLoggable) {
                        DebugLog.log(manager.TAG, "requestDiscountInfo no product_id, skip")
                    }
                } else {
                    // 原样保存响应数据，为空时存空串。
                    manager.saveCachedData(productResult.data ?: "")
                    // The branch is reached only when force is true or hasData is true, so the
                    // re-check in onDiscountInfoFetched always passes when called from here.
                    ThreadUtils2.runOnUiThread { onDiscountInfoFetched(force, productResult, manager) }
                }
            } catch (e: Exception) {
                DebugLog.reportError(e)
            } finally {
                // This resets in finally, so it also runs on both the skip path and the exception
                // path. Without it, every later tryShowDialog would stop at the in-flight check.
                manager.requesting = false
            }
        }

        private fun onDiscountInfoFetched(force: Boolean, productResult: FirstChargeDiscountProtocol.FirstChargeResult, manager: FirstChargeDiscountManager) {
            if (force || productResult.hasData) {
                if (DebugLog.isLoggable) {
                    DebugLog.log(manager.TAG, "requestDiscountInfo success, productId=" + productResult.productId + ", show dialog")
                }
                // This runs on the UI thread, so the fragment, tab and window-focus checks in
                // showDialogOnUI read UI state from the main thread.
                manager.showDialogOnUI()
            }
        }

        /**
         * The remote config value is a number of days. getRequestIntervalMillis turns it into
         * milliseconds.
         */
        private val requestDiscountInfoKey = ConfigKey("pulu.vip.first_charge_discount.request_interval_days")
    }

    private val TAG = "FirstChargeDiscountManager"

    /**
     * This is written on the caller's thread in tryShowDialog and cleared on the pool thread.
     * Volatile makes the cleared value visible to the next caller.
     */
    @Volatile
    private var requesting = false

    /**
     * This is held in memory only, so a new process starts with it false again. The force debug
     * path ignores it.
     */
    @Volatile
    private var requested = false // 每次冷启动只请求一次

    /**
     * 尝试根据冷启动状态展示首充弹窗。
     *
     * 关键约束：
     * - debug 属性打开时忽略“未登录 / 频率限制 / 本次冷启动只请求一次”限制；
     * - debug 属性关闭时，仍保持原有业务限制；
     * - 拉取数据是网络操作，必须离开主线程执行。
     */
    fun tryShowDialog() {
        // 是否强制请求首充优惠接口。开启后忽略登录、频率和本次冷启动只请求一次的限制，只用于调试调用链。
        val forceShowDebug = isForceShowDebug()

        // 如果不是强制测试，则未登录直接返回
        if (!forceShowDebug && !EnvManager.isLoggedIn()) {
            if (DebugLog.isLoggable) {
                DebugLog.log(TAG, "tryShowDialog not login")
            }
            return
        }

        // 不是强制测试，且未达到请求频率，直接返回
        if (!forceShowDebug && !isRequestIntervalElapsed()) {
            if (DebugLog.isLoggable) {
                DebugLog.log(TAG, "tryShowDialog frequency limit, skip")
            }
            return
        }

        // 不是强制测试、且已请求过一次，直接返回
        if (!forceShowDebug && requested) {
            if (DebugLog.isLoggable) {
                DebugLog.log(TAG, "tryShowDialog already requested this launch, skip")
            }
            return
        }

        // 正在请求中，直接返回
        if (requesting) {
            if (DebugLog.isLoggable) {
                DebugLog.log(TAG, "tryShowDialog already requesting, skip")
            }
            return
        }

        requesting = true
        // 后台线程请求优惠信息
        requestDiscountInfo(forceShowDebug)
    }

    /**
     * 读取系统属性 debug.pulu.show_discount_dialog，值为 "1" 时强制请求；读取失败视为关闭。
     */
    private fun isForceShowDebug(): Boolean {
        return try {
            // This calls SystemProperties.get(key, "0") through reflection. Any failure, such as
            // the class or method not being found, falls to the catch and returns false.
            val value = Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java, String::class.java)
                .invoke(null, "debug.pulu.show_discount_dialog", "0")
            (value as? String) == "1"
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 上次请求接口的时间是否超过频率间隔，超过了则可以再请求一次。
     */
    private fun isRequestIntervalElapsed(): Boolean {
        val sp = SettingPrefs.getInstance()
        val lastTime = sp.readLong("pulu_first_charge_discount_last_request_time", 0L)
        // If no time has been saved, lastTime is 0, so the difference is the current epoch millis
        // and the check passes. The comparison is strict: exactly one interval after the last
        // request is not yet enough.
        return System.currentTimeMillis() - lastTime > getRequestIntervalMillis()
    }

    /**
     * 获取远程配置的请求间隔，单位毫秒。
     */
    private fun getRequestIntervalMillis(): Long {
        val days = ConfigManager2.getInstance().getLong(requestDiscountInfoKey, 7L)
        // A value of zero or less falls back to 7. For example, 3 days gives 3 × 24 × 60 × 60 ×
        // 1000 = 259,200,000 ms.
        return (if (days > 0) days else 7) * 24 * 60 * 60 * 1000L
    }

    /**
     * 记录上次请求时间，在弹窗展示时写入。
     */
    private fun saveLastRequestTime() {
        val sp = SettingPrefs.getInstance()
        sp.saveLong("pulu_first_charge_discount_last_request_time", System.currentTimeMillis())
    }

    /**
     * 清空已缓存的首充优惠 data 字段。
     */
    private fun clearCachedData() {
        val sp = SettingPrefs.getInstance()
        sp.removeKey("pulu_first_charge_discount_data")
    }

    /**
     * 在子线程发起优惠信息拉取。
     */
    private fun requestDiscountInfo(force: Boolean) {
        ThreadPoolManager.getInstance().executeTask {
            fetchDiscountInfo(this, force)
        }
    }

    /**
     * 保存首充优惠的响应数据
     */
    private fun saveCachedData(data: String) {
        val sp = SettingPrefs.getInstance()
        sp.saveString("pulu_first_charge_discount_data", data)
    }

    /**
     * 返回缓存的首充优惠响应数据，为空时返回 null。
     */
    fun getCachedData(): String? {
        val sp = SettingPrefs.getInstance()
        val data = sp.readString("pulu_first_charge_discount_data", "")
        // saveCachedData stores an empty string when the response data is null. This makes a
        // missing key and a null response both come back as null.
        return if (data.isNullOrEmpty()) null else data
    }

    /**
     * 在 UI 线程检查前台页面，页面允许时打开首充优惠 Dialog。
     *
     * 允许场景：发现/我的。
     * 排除场景：其他 Tab、顶层页面无焦点、升级弹窗展示过、当前在账号登录页。
     */
    private fun showDialogOnUI() {
        val fragment: AbsFrameworkFragment? = AgreementPageLauncher.getCurrentFragment()
        if (fragment == null) {
            if (DebugLog.isLoggable) {
                DebugLog.log(TAG, "showDialogOnUI no valid fragment")
            }
            return
        }

        // A true result means the tab is not allowed, so the dialog is skipped.
        if (isCurrentFragmentInValidTab(fragment)) {
            return
        }

        if (isTopActivityBlockingDialog()) {
            return
        }

        // 保存请求时间，避免重复请求
        saveLastRequestTime()

        // 所有条件满足，弹出首充优惠 Dialog 页面
        openDiscountWebDialog(fragment)
    }

    /**
     * 判断当前主 Tab 是否允许展示首充优惠。
     *
     * @return 当前 Tab 不是“发现/我的”时返回 true。
     */
    private fun isCurrentFragmentInValidTab(fragment: AbsFrameworkFragment): Boolean {
        val currentTag: String? = if (fragment is MainFragmentContainer) {
            (fragment as MainFragmentContainer).getCurrentTabTag()
        } else {
            // A fragment that is not a MainFragmentContainer gives a null tag. That fails the
            // check below, so the dialog is skipped.
            null
        }
        // Only these two tab tags allow the dialog.
        val valid = currentTag == "ting" || currentTag == "mine"
        if (!valid) {
            if (DebugLog.isLoggable) {
                DebugLog.log(TAG, "showDialogOnUI current tab=" + currentTag + " not 发现/我的, skip")
            }
            return true
        }
        return false
    }

    /**
     * 判断当前顶层 Activity 是否会遮挡业务 Dialog。
     *
     * @return 顶层不是有焦点的 MediaActivity、升级弹窗已展示或已在登录页时返回 true。
     */
    private fun isTopActivityBlockingDialog(): Boolean {
        val topActivity = ActivityHolder.getInstance().getTopActivity()
        // The smart cast after this check lets the CommonBaseAccountActivity test below run on an
        // activity already known to be a focused MediaActivity.
        if (topActivity !is MediaActivity || !topActivity.hasWindowFocus()) {
            if (DebugLog.isLoggable) {
                DebugLog.log(TAG, "showDialogOnUI activity has no window focus, skip")
            }
            return true
        }
        if (DebugLog.isLoggable) {
            DebugLog.log(TAG, "topActivity is" + topActivity)
        }

        // Any pending change reported by FlagChangeNotifier blocks the dialog for this attempt. No
        // retry is scheduled here.
        if (FlagChangeNotifier.pendingChange) {
            if (DebugLog.isLoggable) {
                DebugLog.log(TAG, "showDialogOnUI upgrade dialog shown this launch, skip")
            }
            return true
        }

        if (topActivity is CommonBaseAccountActivity) {
            if (DebugLog.isLoggable) {
                DebugLog.log(TAG, "showDialogOnUI login page is showing, skip")
            }
            return true
        }
        return false
    }

    /**
     * 通过 DialogWebActivity 打开首充优惠弹窗页面。
     */
    private fun openDiscountWebDialog(fragment: AbsFrameworkFragment) {
        // If the fragment is detached, this returns before any work is done. The request time has
        // already been saved by showDialogOnUI, so the interval still starts.
        val context = fragment.context ?: return
        val bundle = Bundle()
        bundle.putString("web_title", "会员")
        bundle.putString("web_url", "https://activity.example/vip/v-0ac3032c/vipalert_android.html")
        bundle.putBoolean("felxo_fragment_has_playing_bar", false)
        bundle.putBoolean("extra_full_page_transparent", true)
        bundle.putBoolean("extra_full_page_transparent_all", true)
        bundle.putBoolean("extra_dialog_web_transparent_loading", true)
        bundle.putBoolean("extra_first_charge_discount", true)
        val intent = Intent(context, DialogWebActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * 隐藏首充优惠Dialog
     */
    fun hideDialog() {
        if (DebugLog.isLoggable) {
            DebugLog.log(TAG, "hideDialog post CloseFirstChargeDiscountEvent")
        }
        // Nothing is closed here directly. The event is only posted on the default EventBus, and
        // any registered subscriber acts on it.
        EventBus.getDefault().post(CloseFirstChargeDiscountEvent())
    }
}
