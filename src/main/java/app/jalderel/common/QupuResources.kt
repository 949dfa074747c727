package app.jalderel.common

import app.page.PageUrl

/** QupuCommon 资源 URL */
object QupuResources {
    /** 创建 QupuCommon 资源 URL */
    fun resolve(path: String): PageUrl =
        PageUrl.fromPath("QupuCommon/$path")
}
