package com.zaltatro.fanxing.allinone.base.net.service.cache;

/**
 * @description 锁
 */
public interface LockManager$ILock {}
