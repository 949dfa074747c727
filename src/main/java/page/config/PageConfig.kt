/*
 * Holds a page's execute mode, code path, asset path and load info; equality, hash and text form
 * cover all four fields, while only mode and the two paths have getters.
 */
package page.config

import app.resource.ResLoadInfo
import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteMode

class PageConfig(
    /** 页面运行模式 */

    private val mode:KuiklyRenderCoreExecuteMode,
    /** 代码路径 */
    private val codePath:String = "",
    /** 资源路径 */
    private val assetPath: String? = "",
    private var ctx: ResLoadInfo? = null
) {
    fun getAssetPath() = assetPath
    fun getCodePath() = codePath
    fun getMode() = mode
    companion object {
    }
    /**
     * Two configs are equal only when mode, both paths and ctx all match; a null assetPath equals
     * only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageConfig) return false

        if (mode != other.mode) return false
        if (codePath != other.codePath) return false
        if (assetPath != other.assetPath) return false
        if (ctx != other.ctx) return false

        return true
    }

    /**
     * Uses the same four fields as equals, with a null assetPath or ctx contributing 0, so equal
     * configs hash alike.
     */
    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + codePath.hashCode()
        result = 31 * result + (assetPath?.hashCode() ?: 0)
        result = 31 * result + (ctx?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PageConfig(mode=$mode, codePath=$codePath, assetPath=$assetPath, ctx=$ctx)"
    }
}
