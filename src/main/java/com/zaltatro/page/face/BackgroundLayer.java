/*
 * Callback contract letting a background layer react to whole-skin changes.
 */
package com.zaltatro.page.face;

public interface BackgroundLayer {
    //皮肤整体切换时回调
    void onSkinAllChanged();
}
