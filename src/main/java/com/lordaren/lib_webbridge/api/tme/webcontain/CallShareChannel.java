package com.lordaren.lib_webbridge.api.tme.webcontain;

// 调起内容分享渠道
public interface CallShareChannel {
    // 微信
    static final int wechat = 1;
    // 朋友圈
    static final int moment = 2;
    // qq好友
    static final int qq = 3;
    // qq空间
    static final int qzone = 4;
    // 微博
    static final int weibo = 5;
    // 复制链接
    static final int copylink = 6;
    // 短信
    static final int message = 7;
    // 微信状态
    static final int wechatStatus = 14;
    // 发条
    static final int feeds = 13;
}
