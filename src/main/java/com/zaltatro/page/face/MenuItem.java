/*
 * Menu item contract that is also a click listener and handles skin changes.
 */
package com.zaltatro.page.face;

import android.view.View;

public interface MenuItem extends View.OnClickListener {
    //请设置皮肤
    void onSkinAllChanged();

    interface OnSelectListener {
    }
}
