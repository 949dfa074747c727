/*
 * View that a binding flow uses for its activity and progress dialog.
 */
package com.zaltatro.common.useraccount.app.thirdbind;

import android.app.Activity;

public interface MivaRiaViewInterface {
    Activity getAttachActivity();
    void showProgressDialog();
    void dismissProgressDialog();
}
