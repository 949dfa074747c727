/*
 * Wraps one privacy implementation obtained from HiveFactory behind static calls, so callers can
 * initialize it, check agreement or URL permission, and launch its result-returning flow.
 */
package app.launcher

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zaltatro.privacy.api.IPrivacy
import hive.HiveFactory
import kotlin.jvm.JvmStatic

/**
 * 隐私管理器。
 * 封装隐私接口，提供统一的隐私检查、初始化与启动能力。
 */
class PrivacyGuard {
    /**
     * The implementation is created once when the companion loads; if the factory yields null,
     * every check returns false and launchPrivacy returns null.
     */
    companion object {
        /** 隐私接口实例 */
        private val privacy: IPrivacy? = HiveFactory.createImpl(IPrivacy::class.java)

        /** 用户同意隐私条款后才放行，与 [hasAgreed] 的结果相同 */
        @JvmStatic
        fun isAllowed(): Boolean = hasAgreed()

        /** 初始化隐私引擎 */
        fun initPrivacy(app: Application) {
            privacy?.init(app)
        }

        /** 检查指定 URL 是否为隐私允许范围 */
        @JvmStatic
        fun isUrlAllowed(url: String): Boolean = privacy?.isPermissionGranted(url) ?: false

        /** 检查用户是否已同意隐私条款 */
        @JvmStatic
        fun hasAgreed(): Boolean = privacy?.isPrivacyAgreed() ?: false

        /** 启动隐私处理，隐私接口不可用时返回 null */
        @JvmStatic
        fun launchPrivacy(context: Context, intent: Intent?, requestCode: Int) =
            privacy?.launchForResult(context, intent, requestCode)

    }

}
