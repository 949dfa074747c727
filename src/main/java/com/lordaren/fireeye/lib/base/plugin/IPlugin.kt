/*
 * Declares the contract for a monitoring plugin: naming and a support check, setup with the
 * Application, enabling and disabling, foreground changes, issue reporting, config updates and
 * teardown.
 */
package com.lordaren.fireeye.lib.base.plugin

import android.app.Application
import com.lordaren.fireeye.lib.base.report.Issue
import org.json.JSONObject

/**
 * 监控插件接口
 */
interface IPlugin {
    /**
     * 插件名字
     */
    fun pluginName(): String
    /**
     * 是否支持启动该监控
     */
    fun isSupport(): Boolean
    /**
     * 主体初始化
     */
    fun init(application: Application)

    /**
     * 开启监控
     */
    fun enable(): List<String>?
    /**
     * 关闭监控
     */
    fun disable()
    /**
     * 前后台切换回调
     */
    fun onForeground(isForeground: Boolean)
    /**
     * 汇报 @Issue
     */
    fun reportIssue(issue: Issue)

    /**
     * The default batch report does nothing and does not forward to the single-issue version.
     */
    fun reportIssue(issueList: List<Issue>) {

    }
    /**
     * 配置更新回调
     */
    fun updateConfig(config: JSONObject?)
    /**
     * 释放资源
     */
    fun destroy()
}
