/*
 * Contract for receiving an avatar bitmap and supplying the host Activity.
 */
package com.zaltatro.common.useraccount.app;

import android.app.Activity;
import android.graphics.Bitmap;

public interface IUpdateAvatarPresenter {
    void setAvatarBitmap(Bitmap bitmap);

    Activity getHostActivity();
}
