/*
 * A single-method callback that takes one value and returns nothing; it can be used as a lambda.
 */
package com.zaltatro.common.useraccount.utils;

@FunctionalInterface
public interface SimpleConsumer<T> {
    void accept(T value);
}
