/*
 * Callback contract that receives one value of type T and returns nothing.
 */
package com.zaltatro.common.callback;

public interface OnObjCallback<T> {

    void call(T t);

}
