/*
 * Contract for a layer that refreshes its content and reports its rectangle.
 */
package com.zaltatro.page.face;

import android.graphics.Rect;

public interface ContentLayer {
    void refreshContent();

    //获取当前界面上的内容矩形框
    Rect getContentRect();

}
