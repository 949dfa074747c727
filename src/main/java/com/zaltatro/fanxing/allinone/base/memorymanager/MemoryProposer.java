package com.zaltatro.fanxing.allinone.base.memorymanager;

/**
 * @description 内存对外的接口
 */
public interface MemoryProposer {
}
