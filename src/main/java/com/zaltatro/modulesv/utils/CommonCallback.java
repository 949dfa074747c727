/*
 * Generic two-value callback: onResult receives one value of each type together.
 */
package com.zaltatro.modulesv.utils;

public interface CommonCallback<T, K> {

    void onResult(T t, K k);
}
