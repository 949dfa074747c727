/*
 * Default settings read by XpmPlugin: switch value 2, every flag false and no listeners.
 * Subclasses override members to change them.
 */
package com.lordaren.fireeye.xpm

import com.lordaren.fireeye.lib.base.plugin.IDynamicConfig
import org.json.JSONObject

open class XpmConfig : IDynamicConfig {
    /**
     * 配置XPM的开关状态
     */
    open val switch: Int
        get() = 2

    /**
     * Ignores incoming JSON, so these values change only through subclass overrides or by
     * assigning the two listener properties.
     */
    override fun updateConfig(json: JSONObject?) {
    }

    /**
     * 是否开启原始流程
     */
    open fun openOriginMode(): Boolean {
        return false
    }

    //卡顿监控开关
    open fun openStackMonitor(): Boolean {
        return false
    }

    //是否打开日志
    open fun openDebugLog(): Boolean {
        return false
    }

    /**
     * 是否开启xpm test log
     */
    open fun isXPMTest(): Boolean {
        return false
    }

    //外部传入对XpmClientServiceProvider的监听
    open var reportXpmClientServiceProvider: IXpmClientServiceProvider? = null

    //外部传入对XpmIssueExta的监听
    open var reportXpmIssueExtra: IXpmReportIssueExtra? = null
}
