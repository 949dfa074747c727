/*
 * Single-method callback that maps an input of type IN to a result of type OUT.
 */
package com.zaltatro.common.callback;

public interface OnObjWithReturnCallback<OUT, IN> {

    OUT call(IN t);

}
