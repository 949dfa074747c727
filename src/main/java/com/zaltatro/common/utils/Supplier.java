package com.zaltatro.common.utils;

/**
 * 代替T get()方法, 可以获得值且不能有参数
 */
@FunctionalInterface
public interface Supplier<T> {
    /**
     * Takes no arguments and returns a value.
     */
    T get();
}
