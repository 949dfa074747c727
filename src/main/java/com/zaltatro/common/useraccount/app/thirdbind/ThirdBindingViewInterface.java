/*
 * View callbacks for third-party account binding: the host activity, a progress dialog, and the
 * outcome as either an error or a result.
 */
package com.zaltatro.common.useraccount.app.thirdbind;

import android.app.Activity;

public interface ThirdBindingViewInterface {
    Activity getAttachActivity();
    void showProgressDialog();
    void dismissProgressDialog();
    /**
     * 绑定失败
     * @param errCode
     * @param errStr
     */
    void onBindError(int errCode, String errStr);

    void onBindResult2(boolean isSunv, boolean bindInKuGou, int curBindId, String curBindName);
}
