/*
 * Single-callback contract for a menu reacting to a whole-skin change.
 */
package com.zaltatro.page.face;

public interface Menu {
    //请设置皮肤
    void onSkinAllChanged();
}
