/*
 * Callback contract with one method that takes no arguments and produces a value of type T.
 */
package com.zaltatro.common.callback;

public interface OnVoidReturnableCallback<T> {

    T call();

}
