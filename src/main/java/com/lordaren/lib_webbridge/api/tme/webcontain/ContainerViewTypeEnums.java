package com.lordaren.lib_webbridge.api.tme.webcontain;

// 容器视图类型
public interface ContainerViewTypeEnums {
    // 半屏WebView
    static final int halfWebView = 1;
    // 全屏WebView
    static final int fullWebView = 2;
    // 半屏Hippy
    static final int halfHippyView = 3;
    // 全屏Hippy
    static final int fullHippyView = 4;
    // 未知
    static final int unknownView = 5;
}
