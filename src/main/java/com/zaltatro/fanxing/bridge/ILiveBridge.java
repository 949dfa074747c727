package com.zaltatro.fanxing.bridge;

/**
 * 直播层 Bridge 统一标记接口。
 */
public interface ILiveBridge {
}
