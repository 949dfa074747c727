/*
 * Callback contract with one method that takes no arguments and returns nothing.
 */
package com.zaltatro.common.callback;

public interface OnVoidCallback {

    void call();

}
