package com.zaltatro.fanxing.allinone.base.famultitask.core;

import com.zaltatro.fanxing.allinone.base.famultitask.core.collection.SimpleBlockingQueue;

/**
 * 定义一个规范适合配额执行器使用的队列
 */
public interface QuotaTaskExecutor$QuotaBlockQueue<I extends Comparable<I>,T> extends SimpleBlockingQueue<T> {

}
