package com.zaltatro.fanxing.allinone.base.process.entity;

/**
 * A process callback that keeps receiving: unlike a plain FAProcessCallback, which is dropped after
 * its first result, it stays registered for every later result.
 */
public interface FAProcessMultiCallback<T> extends FAProcessCallback<T> {
}
