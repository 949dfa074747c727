package com.lordaren.modular.component.webview

/**
 * titleBar控件相关属性
 */
data class TitleBarParams(
    var title: String? = "",
    var bgColor: String? = "",
    var arrow: String? = "",
    var rightText: String? = "",
    var rightEnabled: String? = "",
    var leftEnabled: String? = "",
    var arrowColor: String? = ""
)
