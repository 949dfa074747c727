/*
 * Builds the web view's menu entries from a bit mask. Each set bit of callFlag adds one item with
 * a fixed id, label string and icon, in ascending bit order. A share item is appended last,
 * depending on two stored preference strings rather than on the mask.
 */
package com.zaltatro.android.app.flexowebview;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import app.AppState;

public class WebViewMenuBuilder {
    public static List<WebViewMenuFactory.MenuItemData> buildMenuItems(int callFlag){
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(callFlag, null, 14590004121612L);
            if (result.isSupported) {
                // The proxy's result is returned as a raw List without checking its element type.
                return (List) result.result;
            }
        }
        List<WebViewMenuFactory.MenuItemData> menuItems = new ArrayList<>();

        // Bit 1 adds id 0, bit 2 adds id 1, bit 4 adds id 2 and bit 8 adds id 3, and higher bits
        // are ignored. For example, callFlag 5 (binary 101) yields ids 0 then 2, and callFlag 0
        // yields at most the share item.
        if ((callFlag & 1) == 1) {
            WebViewMenuFactory.MenuItemData menuItem = new WebViewMenuFactory.MenuItemData(0, R.string.web_menu_refresh, R.drawable.svg_kg_common_menu_ic_refresh_playlist);
            menuItems.add(menuItem);
        }

        if ((callFlag & 2) == 2) {
            WebViewMenuFactory.MenuItemData menuItem = new WebViewMenuFactory.MenuItemData(1, R.string.web_menu_out_open_url, R.drawable.svg_kg_common_ic_menu_bowser);
            menuItems.add(menuItem);
        }

        if ((callFlag & 4) == 4) {
            WebViewMenuFactory.MenuItemData menuItem = new WebViewMenuFactory.MenuItemData(2, R.string.web_menu_copy_url, R.drawable.svg_kg_common_ic_copy_link);
            menuItems.add(menuItem);
        }

        if ((callFlag & 8) == 8) {
            WebViewMenuFactory.MenuItemData  menuItemData =
                    new WebViewMenuFactory.MenuItemData(3, R.string.web_menu_history, com.zaltatro.android.R.drawable.ic_identify_identify_menu);
            menuItems.add(menuItemData);
        }

        // Both keys are read with an empty default, so a missing key counts as empty.
        String hideShare = PreferenceUtils.getString(AppState.getContext(), "kg_felxo_web_fragment_show_hide_share","");
        String hideShareForSv = PreferenceUtils.getString(AppState.getContext(), "kg_felxo_web_fragment_show_hide_share_for_sv","");
        // isHidden is true only when ImageUrlUtils.isEmpty reports both strings empty, so the
        // share item (id 4) is added when either preference holds a value.
        boolean isHidden = ImageUrlUtils.isEmpty(hideShare) && ImageUrlUtils.isEmpty(hideShareForSv);

        if (!isHidden) {
            WebViewMenuFactory.MenuItemData menuItem = new WebViewMenuFactory.MenuItemData(4, R.string.web_menu_share, R.drawable.svg_kg_common_ic_share);
            menuItems.add(menuItem);
        }
        return menuItems;
    }
}
