/*
 * Carries one plugin's report request: its type, name and JSON content, optional local files,
 * extra cos files and custom key-value data, plus the handling plugin and a completion callback
 * that are set after construction.
 */
package com.lordaren.fireeye.lib.base.report

import com.lordaren.fireeye.lib.base.plugin.Plugin
import org.json.JSONObject

class Issue(
    //插件类型
    var perfType: String,
    //插件名称
    var perfName: String,
    //上报参数
    val content: JSONObject,
    //对应插件的有本地文件类型的配置文件
    val files: List<IssueFile>? = null,
    //对应插件的附加配置
    var extra: Extra? = null,
    //来源标识
    var sourceVia: String = "",
    //来源版本
    var sourceViaVer: String = "",
    //额外cos文件列表
    val cosFiles:List<CosFile>? = null,
    //自定义数据key-value
    val customData: Map<String, String>? = null
) {
    //执行该issue的plugin
    var plugin: Plugin? = null
    //上报完成回调
    var reportCallback: IReporter.ReportCallback? = null
}
