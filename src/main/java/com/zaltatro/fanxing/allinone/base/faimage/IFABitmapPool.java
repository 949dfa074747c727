package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * Bitmap管理类，用于复用bitmap内存，减少回收创建的开销
 */
public interface IFABitmapPool {
}
