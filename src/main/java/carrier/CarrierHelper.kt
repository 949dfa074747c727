package carrier

import login.LoginPresenter

/**
 * 运营商相关工具：服务条款标题，以及运营商名称到内部 id 的转换。
 */
object CarrierHelper {

    /**
     * 根据当前运营商返回服务条款标题：
     * - 1 -> 《中国移动认证服务条款》
     * - 2 -> 《中国联通认证服务条款》
     * - 3 -> 《中国电信天翼账号服务条款》
     * 其它 -> 《中国移动认证服务条款》
     */
    @JvmStatic
    fun getTermsTitle(): String {
        // getTermsTitle reads ids 1 to 3, but toCarrierId returns 2 to 4, so an id from
        // toCarrierId selects a different title.
        val carrierId = LoginPresenter.getInstance().carrier
        return when (carrierId) {
            1 -> "《中国移动认证服务条款》"
            2 -> "《中国联通认证服务条款》"
            3 -> "《中国电信天翼账号服务条款》"
            else -> "《中国移动认证服务条款》"
        }
    }

    /**
     * 将字符串运营商名转换为内部 id：
     * - "移动" -> 2
     * - "联通" -> 3
     * - "电信" -> 4
     * 其它（含 null）返回 null
     */
    @JvmStatic
    fun toCarrierId(carrierName: String?): Int? {
        // Only these exact strings match; a null, a blank or a longer name such as with a prefix
        // returns null.
        return when (carrierName) {
            "移动" -> 2
            "联通" -> 3
            "电信" -> 4
            else -> null
        }
    }
}
