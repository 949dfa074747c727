/*
 * Title bar contract giving its Title and Menu, plus a back-click listener.
 */
package com.zaltatro.page.face;

public interface TitleBar {
    Title getTitle();

    Menu getMenu();

    interface OnBackClickListener {
        //工具条回退按钮点击事件
        void onToolbarBackClick();
    }
}
