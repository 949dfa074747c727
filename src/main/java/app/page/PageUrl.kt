/*
 * Splits a page path into a scheme prefix and a remainder, then rejoins them, replacing the
 * page-name placeholder when the prefix is the placeholder form.
 */
package app.page

/**
 * 页面 URL 管理
 * 负责拼接 URL 和替换页面名占位符
 */
class PageUrl private constructor(private val prefix: String, private val suffix: String) {

    companion object {
        private const val SCHEME_PREFIX = "assets://common/"
        private const val UUID_PLACEHOLDER = "#pageName#"

        /**
         * 工厂方法：从路径构造 PageUrl
         */
        fun fromPath(path: String): PageUrl {
            return if (path.startsWith(SCHEME_PREFIX)) {
                val prefix = path.substring(0, SCHEME_PREFIX.length)
                val suffix = path.substring(SCHEME_PREFIX.length)
                PageUrl(prefix, suffix)
            } else {
                PageUrl("assets://common/", path)
            }
        }
    }

    /**
     * 解析最终 URL
     * 如果前缀是页面名占位符形式，替换为实际页面名
     */
    fun resolve(pageName: String): String {
        val rawUrl = "$prefix$suffix"
        return if (prefix == "assets://#pageName#/") {
            // Replaces every occurrence of the placeholder in the joined URL, suffix included.
            rawUrl.replace(UUID_PLACEHOLDER, pageName)
        } else {
            rawUrl
        }
    }

}
