/*
 * Reuses objects through a list capped at maxSize. acquire pops the most recently released object,
 * or asks the factory for a new one when the list is empty. release stores an object only when it
 * is non-null, not already present by equals, and room remains; otherwise the object is simply
 * dropped.
 */
package com.zaltatro.fanxing.allinone.base.fastream.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个简单的对象池
 *
 */
public class SimplePool<T> {
  public interface PoolObjectFactory<T> {
    T create();
  }

  private final int maxSize;
  private final List<T> pool;
  private final PoolObjectFactory<T> factory;

  public SimplePool(PoolObjectFactory<T> factory, int size) {
    this.factory = factory;
    maxSize = size;
    pool = new ArrayList<>(size);
  }

  public void release(T item) {
    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(item, this, 255344396414491L).isSupported) {
      return;
    }
    if (item == null || pool == null) return;

    // contains 防止重复添加
    if (pool.size() < maxSize && !pool.contains(item)) {
      pool.add(item);
    }
  }

  public T acquire() {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 255340101447194L);
      if (proxyResult.isSupported) {
        return (T) proxyResult.result;
      }
    }
    if (pool.isEmpty()) {
      return factory.create();
    } else {
      // Taking from the end avoids shifting elements; with a size of 0 nothing is ever stored, so
      // every acquire calls the factory.
      return pool.remove(pool.size() - 1);
    }
  }
}
