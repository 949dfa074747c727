/*
 * Builds the ordered entries for the privacy permission list: a blank first entry, then
 * notification, camera, microphone and storage entries. Each entry takes its title, content, link
 * label, detail page address and function text from resources. The last constructor argument of
 * each entry comes from the system state read at call time. The map therefore reflects only the
 * moment it is built and has to be rebuilt to pick up a changed permission.
 */
package com.zaltatro.android.setting.privacy;

import android.content.res.Resources;

import com.zaltatro.android.R;
import com.zaltatro.common.utils.NotificationStatusUtils;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.permission.Permission;

import java.util.LinkedHashMap;

import app.AppState;

public class PrivacyItemFactory {
    /**
     * A LinkedHashMap keeps insertion order, so iteration yields keys 100, 95, 2, 3, 1 rather than
     * numeric order, and callers that list the entries get that order.
     */
    public static LinkedHashMap<Integer, PrivacyItem> createPrivacyItems() {
        Resources r = AppState.getContext().getResources();
        final LinkedHashMap<Integer, PrivacyItem> privacyItemMap = new LinkedHashMap<>();

        final boolean isNotify = NotificationStatusUtils.areNotificationsEnabled(AppState.getContext());
        // Entry with all text empty, stored under key 100 and inserted first so it comes first in
        // iteration.
        privacyItemMap.put(100, new PrivacyItem("", "", "", "", "", 100, 101));

        // Notifications enabled gives 0 as the last argument, and disabled gives 2.
        PrivacyItem postNotification = new PrivacyItem(
                r.getString(R.string.privacy_post_notification_title),
                r.getString(R.string.privacy_post_notification_content),
                r.getString(R.string.find_out_details),
                "https://activity.app-privacy.example/privacy/v-42e9e7e8/index.html",
                r.getString(R.string.privacy_post_notification_fun),
                95,
                isNotify ? 0 : 2);
        privacyItemMap.put(95, postNotification);

        // Camera, microphone and storage use the same 0 or 2 choice, taken from
        // uCantAskMePermissionState: true gives 0 and false gives 2.
        final boolean isCamera = KGPermission.uCantAskMePermissionState(AppState.getContext(), Permission.Group.CAMERA);
        PrivacyItem camera = new PrivacyItem(
                r.getString(R.string.privacy_camera_title),
                r.getString(R.string.privacy_camera_content),
                r.getString(R.string.find_out_details),
                "https://activity.app-privacy.example/privacy/v-7b19d145/index.html",
                r.getString(R.string.privacy_camera_fun),
                2,
                isCamera ? 0 : 2
        );
        privacyItemMap.put(2, camera);

        final boolean isMicrophone = KGPermission.uCantAskMePermissionState(AppState.getContext(), Permission.Group.MICROPHONE);
        PrivacyItem microphone = new PrivacyItem(
                r.getString(R.string.privacy_microphone_title),
                r.getString(R.string.privacy_microphone_content),
                r.getString(R.string.find_out_details),
                "https://activity.app-privacy.example/privacy/v-05b77512/index.html",
                r.getString(R.string.privacy_mircophone_fun),
                3,
                isMicrophone ? 0 : 2
        );
        privacyItemMap.put(3, microphone);

        final boolean isGallery = KGPermission.uCantAskMePermissionState(AppState.getContext(), Permission.Group.STORAGE);
        PrivacyItem gallery = new PrivacyItem(
                r.getString(R.string.privacy_gallery_title),
                r.getString(R.string.privacy_gallery_content),
                r.getString(R.string.find_out_details),
                "https://activity.app-privacy.example/privacy/v-a6c6a42d/index.html",
                r.getString(R.string.privacy_gallery_fun),
                1,
                isGallery ? 0 : 2
        );
        privacyItemMap.put(1, gallery);
        return privacyItemMap;
    }
}
