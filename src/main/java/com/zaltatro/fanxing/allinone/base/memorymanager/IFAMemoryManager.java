package com.zaltatro.fanxing.allinone.base.memorymanager;

/**
 * @description 内存管理器
 */
public interface IFAMemoryManager {}
