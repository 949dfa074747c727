package com.lordaren.fireeye.lib.base.report

/**
 * 上报额外数据
 * @param crashId 崩溃 id
 * @param perfId 性能 id
 */
class Extra(
    var crashId: String? = null,
    var perfId: String? = null
)
