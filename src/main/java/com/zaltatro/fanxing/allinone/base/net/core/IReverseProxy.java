package com.zaltatro.fanxing.allinone.base.net.core;

/**
 * @description 反向代理
 */
public interface IReverseProxy {
}
