/*
 * Callback that receives an OAID value as a string.
 */
package com.zaltatro.common.datacollect;

public interface IOaidResultCallback {
    /**
     * 回调接口
     */
    void onOaidResult(String oaid);
}
