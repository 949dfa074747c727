package com.lordaren.lib_webbridge.api.tme.webcontain;

// 悬浮窗类型
public interface FloatWindowType {
    // KTV房
    static final int KtvRoom = 1;
    // 点播页
    static final int SongDetail = 2;
}
