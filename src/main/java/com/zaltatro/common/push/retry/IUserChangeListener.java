/*
 * Callback handed the new UserInfo2 when the current user changes.
 */
package com.zaltatro.common.push.retry;

import app.draravan.UserInfo2;

public interface IUserChangeListener {
    void onUserChanged(UserInfo2 userInfo);
}
