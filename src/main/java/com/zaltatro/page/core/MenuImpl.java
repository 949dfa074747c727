/*
 * Holds the title bar's menu container, found by id in the parent view, and a list of menu items
 * that it notifies when the skin changes.
 */
package com.zaltatro.page.core;

import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.page.face.Menu;
import com.zaltatro.page.face.MenuItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import resources.R;

public class MenuImpl implements Menu {
    private LinearLayout menuContainer = null;
    private List<MenuItem> menuItems = new ArrayList<>();
    private MenuItem.OnSelectListener selectListener = null;

    @Override
    public void onSkinAllChanged() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 266644455538714L).isSupported) return;
        // Null entries are skipped, and with the initial empty list the loop does nothing.
        for (MenuItem menu : menuItems) {
            if (menu == null) {
                continue;
            }
            menu.onSkinAllChanged();
        }
    }

    public MenuImpl(View parent) {
        menuContainer = parent.findViewById(R.id.framework_title_menu);
    }
}
