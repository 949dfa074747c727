package com.tencent.kuikly.core.base

/**
 * Pager标识接口
 */
@Deprecated(message = "该接口已被 PagerScope 替代，请使用 PagerScope 进行新开发")
interface IPagerId : PagerScope {
    /**
     * 所属Pager的名称
     */
    override val pageName: String
}
