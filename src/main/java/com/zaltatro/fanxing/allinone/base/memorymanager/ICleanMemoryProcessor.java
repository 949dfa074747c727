package com.zaltatro.fanxing.allinone.base.memorymanager;

/**
 * 清理内存的接口Processor
 */
public interface ICleanMemoryProcessor {
}
