/*
 * Gives implementers a default getPager that resolves their Pager through ModuleRegistry using
 * pageName.
 */
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.pager.IPager
import registry.ModuleRegistry

/**
 * Pager作用域接口
 */
interface PagerScope {
    /**
     * 所属Pager的名称
     */
    val pageName: String

    /**
     * 获取关联的Pager实例
     */
    fun getPager(): IPager {
        return ModuleRegistry.getPager(pageName)
    }
}
