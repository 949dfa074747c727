/*
 * Concrete privacy and permission settings page. It returns a fixed page key, a title from
 * resources, and items from PrivacyItemFactory as a map, so the base class always takes the
 * filtered map path. Action clicks are routed by the item's view type to the app settings screen
 * or the system settings screen, while switch clicks do nothing. Each resume rebuilds the items
 * from the factory once the view exists and disables the host's swipe-back gesture; pause turns
 * the gesture back on.
 */
package com.zaltatro.android.setting.privacy;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.utils.SystemUtils;

import java.util.LinkedHashMap;
import java.util.List;

import app.adapter.PermissionRequester;

@PageInfoAnnotation(id = 458041768)
public class PrivacySettingsFragment extends BasePrivacySettingFragment {
    @Override
    public String getPageKey(Bundle bundle) {
        return "setting_permission";
    }

    @Override
    public List<PrivacyItem> getPrivacyItems() {
        // Returning null is harmless because the base class only reads this when getPrivacyItemMap
        // returns null.
        return null;
    }

    @Override
    public LinkedHashMap<Integer, PrivacyItem> getPrivacyItemMap() {
        return PrivacyItemFactory.createPrivacyItems();
    }

    @Override
    public String getTitle(Bundle bundle) {
        return getResources().getString(R.string.st_privacy_permission_setting);
    }

    @Override
    public void onSwitchClick(PrivacyAdapter adapter, PrivacyActionViewHolder holder, PrivacyItem item, View v) {

    }

    @Override
    public void onActionClick(PrivacyAdapter adapter, PrivacyItem item, View view) {
        // Routing uses the view type, not the setting type: 1 to 5, 14, 51 and 52 open app
        // settings, 95 opens system settings, and any other type does nothing.
        switch (item.getViewType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 14:
                PermissionRequester.openAppSettings(getContext());
                break;
            case 95:
                SystemUtils.openSystemSettings(getContext());
                break;
            case 51:
            case 52:
                PermissionRequester.openAppSettings(getContext());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-enables swipe-back when leaving the page, undoing what onResume disables; hosts that
        // are not KGSwipeBackActivity are skipped.
        if (getActivity() instanceof KGSwipeBackActivity) {
            ((KGSwipeBackActivity) getActivity()).setGestureEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The playing bar is hidden on every resume.
        getDelegate().setPlayingBarVisible(false, false);
        // The null check skips the reload when onViewCreated has not yet created the list and
        // adapter.
        if (recyclerView != null && adapter != null) {
            adapter.loadItems(PrivacyItemFactory.createPrivacyItems());
        }

        if (getActivity() instanceof KGSwipeBackActivity) {
            ((KGSwipeBackActivity) getActivity()).setGestureEnabled(false);
        }
    }
}
